/*
 * Stores a level's overlays in a column-by-row grid of cell buffers and drives their drawing,
 * updating and disposal. Each advance marks the 3x3 block of cells around the player and the one
 * around the opponent with pooled GridCell markers. It then updates every overlay in those cells
 * and frees the markers, so only objects near the two craft step forward. render draws overlays
 * within two cells of the camera's cell, passing in the running elapsed time. The pool and the
 * active list are static, so every TileGrid shares them.
 */
package fi.braretec.games.tournaments.levels;

import java.util.Iterator;

import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.geometry.CellBuffer;
import fi.braretec.framework.graphics.CameraRenderer;
import fi.braretec.games.tournaments.overlays.Overlay;

/**
 * A [column][row] grid, where the level's game objects are stored.
 * 
 */
public class TileGrid extends fi.braretec.framework.geometry.TileGrid<Overlay>
{

    public TileGrid(final int levelWidth, final int levelHeight, final int cellWidth, final int cellHeight,
            final CellBuffer<Overlay>[][] grid)
    {
        super(levelWidth, levelHeight, cellWidth, cellHeight, grid, false, false);
        if( cellPool == null )
        {
            // The static pool is made once, by the first grid built, and that grid stays the owner
            // passed to every cell it creates later.
            cellPool = new CellPool(this);
        }
        if( activeCells == null )
        {
            activeCells = new Array<GridCell>(16);
        }
        // Frees markers left over from an earlier grid, so their coordinates are not treated as
        // active in this one.
        TileGrid.recycleCells();
    }

    // Memory pool for grid cells
    private static CellPool cellPool;
    private static Array<GridCell> activeCells;

    /**
     * Disposes every object in the grid and recycles the active cells.
     */
    public void disposeItems()
    {
        // Dispose every object of every cell
        for( int x = 0; x < columns; x++ )
        {
            for( int y = 0; y < rows; y++ )
            {
                final Overlay[] items = cellItems(x, y);
                final int itemCount = cellCount(x, y);
                for( int j = 0; j < itemCount; j++ )
                {
                    items[j].dispose();
                }
            }
        }
        recycleCells();
    }

    /**
     * Renders objects in the cells around the camera.
     */
    public void render(final CameraRenderer renderer)
    {
        // The camera's cell is the center; the loop covers it plus two cells on each side, a 5x5
        // block, and skips cells off the grid.
        final int minColumn = columnOf(renderer.getCameraX());
        final int minRow = rowOf(renderer.getCameraY());
        int column;
        int row, i;
        Overlay[] items;
        int itemCount;
        for( int x = -2; x <= 2; x++ )
            for( int y = -2; y <= 2; y++ )
            {
                column = minColumn + x;
                row = minRow + y;
                if( contains(column, row) )
                {
                    items = cellItems(column, row);
                    itemCount = cellCount(column, row);
                    for( i = 0; i < itemCount; i++ )
                    {
                        // Render
                        items[i].draw(renderer, elapsedTime);
                    }
                }
            }
    }

    /**
     * Sum of every timeElapsed passed to advance; render hands this total to each overlay's draw.
     */
    private float elapsedTime;

    private static void recycleCells()
    {
        // Guards calls made before a constructor has created the pool and the list.
        if( activeCells == null || cellPool == null )
        {
            return;
        }
        for( final GridCell c : activeCells )
        {
            cellPool.free(c);
        }
        activeCells.clear();
    }

    private static boolean cellAt(final int x, final int y)
    {
        boolean exists = false;
        // A linear scan over the active markers; at most 18 exist at once, two 3x3 blocks.
        for( final GridCell c : activeCells )
        {
            if( c.matches(x, y) )
            {
                exists = true;
                break;
            }
        }
        return exists;
    }

    private void markNeighbors(final int column, final int row)
    {
        final int startX = column;
        final int startY = row;
        GridCell cell;
        for( int x = -1; x <= 1; x++ )
            for( int y = -1; y <= 1; y++ )
            {
                final int column1 = startX + x;
                final int row1 = startY + y;
                // The cellAt check keeps overlapping player and opponent blocks from adding a cell
                // twice, so no cell updates twice in one tick.
                if( contains(column1, row1) && !cellAt(column1, row1) )
                {
                    cell = cellPool.obtain();
                    cell.column = column1;
                    cell.row = row1;
                    activeCells.add(cell);
                }
            }
    }

    private void updateCells(final int column, final int row, final float delta)
    {
        Overlay[] items;
        int itemCount;
        items = cellItems(column, row);
        itemCount = cellCount(column, row);

        for( int i = 0; i < itemCount; i++ )
        {
            items[i].update(delta);
        }
    }

    /**
     * Update simulation
     * 
     * @param timeElapsed Elapsed time.
     */
    public void advance(final float timeElapsed)
    {
        // The running total is used only by render; the updates get just this tick's timeElapsed.
        elapsedTime += timeElapsed;
        GridCell c;

        // Cell where player is
        final int playerColumn = columnOf(DaredogsLevel.player.getX());
        final int playerRow = rowOf(DaredogsLevel.player.getY());

        // Cell of the opponent
        final int sceneColumn = columnOf(DaredogsLevel.opponent.getX());
        final int sceneRow = rowOf(DaredogsLevel.opponent.getY());

        // Objects update only in the 3x3 blocks around the player and the opponent; every other cell
        // stays frozen this tick.
        markNeighbors(playerColumn, playerRow);
        // When both are in the same cell, the second block would match the first exactly, so it is
        // skipped.
        if( sceneColumn != playerColumn || sceneRow != playerRow )
        {
            markNeighbors(sceneColumn, sceneRow);
        }
        final Iterator<GridCell> i = activeCells.iterator();
        while (i.hasNext())
        {
            c = i.next();
            updateCells(c.column, c.row, timeElapsed);
            // Each marker goes back to the pool right after its cell updates, and clear then
            // empties the list so the next tick starts from nothing.
            cellPool.free(c);
        }
        activeCells.clear();
    }

    @Override
    public boolean contains(final int column, final int row)
    {
        // Checks bounds on both axes, so negative indices from the camera or from neighbor offsets
        // return false.
        return this.columns > column && column >= 0 && this.rows > row && row >= 0;
    }
}
