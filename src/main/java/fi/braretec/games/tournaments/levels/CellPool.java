package fi.braretec.games.tournaments.levels;

import com.badlogic.gdx.utils.Pool;

/**
 * An object pool for grid cells
 * 
 */
class CellPool extends Pool<GridCell>
{
    /**
     * The grid each new cell is bound to.
     */
    final TileGrid grid;

    @Override
    protected GridCell newObject()
    {
        // Delegates to createCell, so a subclass can change how cells are built without overriding
        // the pool hook.
        return createCell();
    }

    /**
     * Init a cell pool
     * 
     * @param grid The owning grid
     */
    public CellPool(final TileGrid grid)
    {
        super(10);
        this.grid = grid;
    }

    /**
     * Creates a new GridCell
     * 
     * @return The newly created GridCell object.
     */
    protected GridCell createCell()
    {
        return new GridCell(grid);
    }

}
