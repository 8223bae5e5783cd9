/*
 * A pooled marker for one grid column and row; matches compares both coordinates exactly.
 */
package fi.braretec.games.tournaments.levels;

class GridCell
{
    int column, row;
    final TileGrid grid;

    GridCell(final TileGrid grid)
    {
        this.grid = grid;
    }

    public boolean matches(final int column, final int row)
    {
        return this.column == column && this.row == row;
    }
}
