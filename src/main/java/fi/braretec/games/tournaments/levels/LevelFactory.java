/*
 * Builds a level's overlay grid and stores the shared static level values in DaredogsLevel for the
 * chosen end criterion. createLevel picks one builder per criterion. Each builder sets size, view
 * and spawn values, makes 512-by-512 cells of temporary buffers and may place overlays in them.
 * copyGrid then repacks those buffers and wraps them in a TileGrid. CTF and sheep abduction share
 * one builder.
 */
package fi.braretec.games.tournaments.levels;

import com.badlogic.gdx.math.MathUtils;

import fi.braretec.framework.Game;
import fi.braretec.framework.geometry.CellBuffer;
import fi.braretec.framework.motion.Rectangle;
import fi.braretec.games.tournaments.levels.DaredogsLevel.EndCriteria;
import fi.braretec.games.tournaments.overlays.FinishFlagOverlay;
import fi.braretec.games.tournaments.overlays.Overlay;
import fi.braretec.games.tournaments.overlays.RaceOverlay;

/**
 * A factory for creating levels.
 * 
 */
public class LevelFactory
{
    /**
     * Creates a new level.
     * 
     * @param endCriteria The end crit.
     * @param difficulty The difficulty.
     * @return The grid of the newly created level.
     */
    public static TileGrid createLevel(final EndCriteria endCriteria, final int difficulty)
    {

        TileGrid grid = null;
        switch( endCriteria )
        {
        case DOGFIGHT:
            grid = createDogfightLevel(difficulty);
            break;
        case RACE:
            grid = createRaceLevel(difficulty);
            break;
        case CTF:
        case SHEEPABDUCTION:
            grid = createCtfLevel(difficulty);
            break;
        case HINDENHEIST:
            grid = createHindenheistLevel(difficulty);
            break;
        case PIRATESREVENGE:
            grid = createPiratesLevel(difficulty);
            break;
        }
        // These run after the builder, so they copy the width and height that builder has just
        // stored.
        DaredogsLevel.viewRight = DaredogsLevel.levelWidth;
        DaredogsLevel.worldTop = DaredogsLevel.levelHeight;
        return grid;
    }

    private static TileGrid createRaceLevel(final int difficulty)
    {
        final int topY = 200;
        // Width grows by 500 per difficulty step: difficulty 0 gives 20000 and difficulty 4 gives
        // 22000.
        DaredogsLevel.levelWidth = 20000 + difficulty * 500;
        DaredogsLevel.levelHeight = 650;
        // playerX and enemyX each fall in 50..249.
        DaredogsLevel.playerX = Game.random.nextInt(200) + 50;
        DaredogsLevel.enemyX = Game.random.nextInt(200) + 50;
        DaredogsLevel.viewLeft = 0;
        // nextInt(325) + 250 gives 250..574 for each start y.
        DaredogsLevel.playerY = Game.random.nextInt(DaredogsLevel.levelHeight / 2) + 250;
        DaredogsLevel.enemyY = Game.random.nextInt(DaredogsLevel.levelHeight / 2) + 250;
        DaredogsLevel.borderMargin = 100;

        // Cells are 512 units on a side, rounded up: a 20000-wide level needs ceil(39.06) = 40
        // columns, and the height of 650 needs 2 rows.
        final int columns = MathUtils.ceil(DaredogsLevel.levelWidth / 512.0f);
        final int rows = MathUtils.ceil(DaredogsLevel.levelHeight / 512.0f);

        final CellBuffer<Overlay>[][] grid = new CellBuffer[columns][rows];

        // Init cells
        for( int x = 0; x < columns; x++ )
        {
            for( int y = 0; y < rows; y++ )
            {
                // Each temporary buffer is made with size 50; copyGrid later repacks it to its
                // exact count.
                grid[x][y] = new CellBuffer<Overlay>(50, Overlay.class);
            }
        }

        // Place race overlays along a winding track
        float xx = 0;
        // The track starts at height topY, which is 200.
        float y = topY;
        RaceOverlay r;
        float angle = 0;
        // The test runs before the step of 1100 to just under 1400 is added, so the last gate
        // lands short of levelWidth and its column stays inside the grid.
        while (xx < DaredogsLevel.levelWidth - 1400)
        {
            xx += Game.random.nextFloat() * 300 + 1100;
            // angle is in degrees, and y moves by at most 50 per gate.
            y += 50 * Math.sin(angle * MathUtils.degreesToRadians);
            // Angle grows by 10 to just under 50 degrees per gate, so y rises and falls in a wave.
            angle += (Game.random.nextFloat() * 40 + 10);
            // Both edges are clamped: y stays between 100 and levelHeight - 100, which is 550 here.
            if( y > DaredogsLevel.levelHeight - 100 )
            {
                y = DaredogsLevel.levelHeight - 100;
            }
            if( y < 100 )
            {
                y = 100;
            }
            r = new RaceOverlay(xx, y, 1, 0, 1, 10);
            // Ceil minus one maps a position to its cell: xx 1200 gives ceil(2.34) - 1 = 2. An
            // exact multiple of 512 falls in the lower cell. Since xx is always above 1100, the
            // index is never negative.
            final int column = MathUtils.ceil(xx / 512.0f) - 1;
            // With y clamped to 100..550, row is 0 or 1, which fits the 2 rows of a 650-high
            // level.
            final int row = MathUtils.ceil(y / 512.0f) - 1;
            grid[column][row].add(r);
        }
        // Add finish flag to the right
        final Rectangle finishArea = new Rectangle(DaredogsLevel.levelWidth - 50, 0, 50, DaredogsLevel.levelHeight);
        // The finish area is a 50-wide strip at the right edge that spans the full height, and it
        // is stored in the last column's row 0.
        final FinishFlagOverlay f = new FinishFlagOverlay(1, finishArea);
        grid[columns - 1][0].add(f);

        // Work out race timer based on level width
        DaredogsLevel.timer = DaredogsLevel.levelWidth;

        // At this point the temporary buffers hold the gates and the flag.
        return copyGrid(grid, columns, rows);
    }

    private static TileGrid createDogfightLevel(final int difficulty)
    {
        DaredogsLevel.levelWidth = 3000;
        DaredogsLevel.levelHeight = 800;
        DaredogsLevel.viewLeft = 0;
        DaredogsLevel.borderMargin = 100;
        DaredogsLevel.groundY = 380;
        // centerX is the horizontal middle, which is 1500 for this 3000 width.
        DaredogsLevel.centerX = DaredogsLevel.levelWidth / 2.0f;
        DaredogsLevel.centerY = 300;
        // The player and enemy start 200 from opposite edges, sides picked at random: 200 and 2800,
        // or the reverse.
        if( Game.random.nextBoolean() )
        {
            DaredogsLevel.playerX = 200;
            DaredogsLevel.enemyX = DaredogsLevel.levelWidth - 200;
        }
        else
        {
            DaredogsLevel.playerX = DaredogsLevel.levelWidth - 200;
            DaredogsLevel.enemyX = 200;
        }
        // nextInt(400) + 250 gives a start y of 250..649 for the 800 height.
        DaredogsLevel.playerY = Game.random.nextInt(DaredogsLevel.levelHeight / 2) + 250;
        DaredogsLevel.enemyY = Game.random.nextInt(DaredogsLevel.levelHeight / 2) + 250;

        // A width of 3000 rounds up to 6 columns, and a height of 800 to 2 rows.
        final int columns = MathUtils.ceil(DaredogsLevel.levelWidth / 512.0f);
        final int rows = MathUtils.ceil(DaredogsLevel.levelHeight / 512.0f);

        final CellBuffer<Overlay>[][] grid = new CellBuffer[columns][rows];
        // Init cells
        for( int x = 0; x < columns; x++ )
        {
            for( int y = 0; y < rows; y++ )
            {
                grid[x][y] = new CellBuffer<Overlay>(50, Overlay.class);
            }
        }

        // No overlays are placed, so every repacked buffer is empty.
        return copyGrid(grid, columns, rows);
    }

    /**
     * Creates a new Capture the flag level.
     * 
     * @param difficulty The difficulty.
     * @return The newly created Capture the flag level grid.
     */
    private static TileGrid createCtfLevel(final int difficulty)
    {
        // Same values as dogfight but 3500 wide; both start x values fall in 50..249 instead of
        // opposite edges.
        DaredogsLevel.levelWidth = 3500;
        DaredogsLevel.levelHeight = 800;
        DaredogsLevel.viewLeft = 0;
        DaredogsLevel.borderMargin = 100;
        DaredogsLevel.groundY = 380;
        DaredogsLevel.centerX = DaredogsLevel.levelWidth / 2.0f;
        DaredogsLevel.centerY = 300;
        DaredogsLevel.playerX = Game.random.nextInt(200) + 50;
        DaredogsLevel.enemyX = Game.random.nextInt(200) + 50;
        DaredogsLevel.playerY = Game.random.nextInt(DaredogsLevel.levelHeight / 2) + 250;
        DaredogsLevel.enemyY = Game.random.nextInt(DaredogsLevel.levelHeight / 2) + 250;

        // A width of 3500 gives 7 columns and a height of 800 gives 2 rows.
        final int columns = MathUtils.ceil(DaredogsLevel.levelWidth / 512.0f);
        final int rows = MathUtils.ceil(DaredogsLevel.levelHeight / 512.0f);

        final CellBuffer<Overlay>[][] grid = new CellBuffer[columns][rows];
        // Init cells
        for( int x = 0; x < columns; x++ )
        {
            for( int y = 0; y < rows; y++ )
            {
                grid[x][y] = new CellBuffer<Overlay>(50, Overlay.class);
            }
        }

        return copyGrid(grid, columns, rows);
    }

    private static TileGrid createHindenheistLevel(final int difficulty)
    {
        // 1024 is exactly two 512 cells, so columns is 2 with no partial cell.
        DaredogsLevel.levelWidth = 1024;
        DaredogsLevel.levelHeight = 800;
        DaredogsLevel.viewLeft = 0;
        DaredogsLevel.borderMargin = 100;
        DaredogsLevel.groundY = 380;
        DaredogsLevel.playerX = Game.random.nextInt(200) + 50;
        DaredogsLevel.enemyX = Game.random.nextInt(200) + 50;
        DaredogsLevel.playerY = Game.random.nextInt(DaredogsLevel.levelHeight / 2) + 250;
        DaredogsLevel.enemyY = Game.random.nextInt(DaredogsLevel.levelHeight / 2) 
        + 250;

        final int columns = MathUtils.ceil(DaredogsLevel.levelWidth / 512.0f);
        final int rows = MathUtils.ceil(DaredogsLevel.levelHeight / 512.0f);

        final CellBuffer<Overlay>[][] grid = new CellBuffer[columns][rows];
        // Init cells
        for( int x = 0; x < columns; x++ )
        {
            for( int y = 0; y < rows; y++ )
            {
                grid[x][y] = new CellBuffer<Overlay>(50, Overlay.class);
            }
        }

        return copyGrid(grid, columns, rows);
    }

    /**
     * An empty level for the scrolling mode, which moves viewLeft and viewRight itself. Its carts,
     * ship and start heights reach y 1200.
     */
    private static TileGrid createPiratesLevel(final int difficulty)
    {
        // Only size, view and margin are set here; spawn, ground and center values keep whatever
        // an earlier level stored in the static fields.
        DaredogsLevel.levelWidth = 3000;
        DaredogsLevel.levelHeight = 1400;
        DaredogsLevel.viewLeft = 0;
        DaredogsLevel.borderMargin = 100;

        // A height of 1400 gives 3 rows, and a width of 3000 gives 6 columns.
        final int columns = MathUtils.ceil(DaredogsLevel.levelWidth / 512.0f);
        final int rows = MathUtils.ceil(DaredogsLevel.levelHeight / 512.0f);

        final CellBuffer<Overlay>[][] grid = new CellBuffer[columns][rows];
        // Init cells
        for( int x = 0; x < columns; x++ )
        {
            for( int y = 0; y < rows; y++ )
            {
                grid[x][y] = new CellBuffer<Overlay>(50, Overlay.class);
            }
        }

        return copyGrid(grid, columns, rows);
    }

    /**
     * Repacks each temporary buffer into a new one sized to its count, keeping insertion order.
     * The result is wrapped in a TileGrid using the current static width and height, so it must
     * run after the builder sets them.
     */
    private static TileGrid copyGrid(final CellBuffer<Overlay>[][] grid, final int columns, final int rows)
    {
        // Copy to tilegrid-cells sized to their content
        final CellBuffer<Overlay>[][] cells = new CellBuffer[columns][rows];
        // Init cells
        for( int x = 0; x < columns; x++ )
        {
            for( int y = 0; y < rows; y++ )
            {
                cells[x][y] = new CellBuffer<Overlay>(grid[x][y].getCount(), Overlay.class);
                final Overlay[] g = grid[x][y].getItems();
                // Only the first getCount slots of the backing array hold live items; later slots
                // are ignored.
                for( int i = 0; i < grid[x][y].getCount(); i++ )
                {
                    cells[x][y].add(g[i]);
                }
            }
        }

        // The cell size of 512 must match the 512 used above to count columns and rows and to
        // index overlays.
        return new TileGrid(DaredogsLevel.levelWidth, DaredogsLevel.levelHeight, 512,
                512, cells);
    }

}
