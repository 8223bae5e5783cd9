package fi.braretec.framework.geometry;

import com.badlogic.gdx.math.MathUtils;

/** Responsible of splitting the world into tiles for fast querying of contained items */
public class TileGrid<T> {
	/** @param width width of the world.
	 * @param height height of the world.
	 * @param tileWidth width of an individual tile
	 * @param tileHeight height of an individual tile.
	 * @param cells content buffers of the tiles, indexed [column][row]
	 * @param wrapX whether to wrap around on x
	 * @param wrapY whether to wrap around on y */
	public TileGrid (int width, int height, int tileWidth, int tileHeight, CellBuffer<T>[][] cells, boolean wrapX, boolean wrapY) {
		// columns and rows are derived from the world and tile sizes here and never change
		// afterwards.
		this.width = width;
		this.height = height;
		this.tileWidth = tileWidth;
		this.tileHeight = tileHeight;
		this.columns = MathUtils.ceil(width / (float)tileWidth);
		this.rows = MathUtils.ceil(height / (float)tileHeight);
		this.cells = cells;
		this.wrapX = wrapX;
		this.wrapY = wrapY;
	}

	/**
	 * Wrapped axes are reduced modulo the grid size, e.g. column 12 on a 10-column grid reads
	 * column 2. Unwrapped indices go straight to the array.
	 */
	private CellBuffer<T> cellAt (int x, int y) {
		if (wrapX) {
			x = x % columns;
		}
		if (wrapY) {
			y = y % rows;
		}
		return cells[x][y];
	}
	/** @return column index in which the coordinate is located */
	public final int columnOf (float x) {
		return cellOf(x, tileWidth);
	}
	/** Array of cell items. Beware, this might be a larger array, check amount of cell by {@link #cellCount}
	 * @param col column index
	 * @param row row index
	 * @return items of the cell */
	public T[] cellItems (int col, int row) {
		return cellAt(col, row).getItems();
	}
	/** Get the content count. Use this to iterate contents in {@link #cellItems}.
	 * @param col column index
	 * @param row row index
	 * @return count of items */
	public int cellCount (int col, int row) {
		return cellAt(col, row).getCount();
	}
	/** @return row index in which the coordinate is located */
	public final int rowOf (float y) {
		return cellOf(y, tileHeight);
	}
	/** Whether the cell lies inside the grid, taking wrapping into account. */
	public boolean contains(int col, int row) {
		if(col < 0 || row < 0)
			return false;
		// A wrapped axis accepts any non-negative index, so only the other axis needs its bound.
		// With both axes wrapped, every non-negative cell counts.
		if(wrapX && wrapY || wrapX && row < rows || wrapY && col < columns)
			return true;
		return col < columns && row < rows;
	}
	public final int width, height, tileWidth, tileHeight, columns, rows;
	public final CellBuffer<T>[][] cells;
	private final boolean wrapX, wrapY;
	private static final int cellOf (float value, float cellSize) {
		return MathUtils.floor(value / cellSize);
	}
}
