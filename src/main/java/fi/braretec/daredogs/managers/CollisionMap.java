package fi.braretec.daredogs.managers;

import com.badlogic.gdx.utils.Array;

/**
 * Holds a grid of square cells over the level, so collision tests only look at the cells around
 * a point.
 */
public class CollisionMap<T> {

	/** Side of one cell in level units. */
	public static final int cellSize = 200;

	public Grid<T> map;

	public void makeNewMap(int width, int height) {
		map = new Grid<T>(width / cellSize + 1, height / cellSize + 1);
	}

	public static class Grid<T> {

		public final int sizeX;
		public final int sizeY;
		// the cells hold Object arrays, so read them with get(i), not items
		private final Array<T>[][] cells;

		@SuppressWarnings("unchecked")
		public Grid(int sizeX, int sizeY) {
			this.sizeX = sizeX;
			this.sizeY = sizeY;
			cells = new Array[sizeX][sizeY];
			for (int i = 0; i < sizeX; i++) {
				for (int j = 0; j < sizeY; j++) {
					cells[i][j] = new Array<T>(false, 4);
				}
			}
		}

		/** Cell column of x; positions outside the level fall in the edge cells. */
		public int getXIndex(float x) {
			int i = (int) (x / cellSize);
			if (i < 0) return 0;
			if (i >= sizeX) return sizeX - 1;
			return i;
		}

		public int getYIndex(float y) {
			int j = (int) (y / cellSize);
			if (j < 0) return 0;
			if (j >= sizeY) return sizeY - 1;
			return j;
		}

		public Array<T> getCell(int x, int y) {
			return cells[x][y];
		}

		public void add(int x, int y, T item) {
			cells[x][y].add(item);
		}

		public void remove(int x, int y, T item) {
			cells[x][y].removeValue(item, true);
		}

		/** Moves the item to its new cell when the cell changed. */
		public void validatePosition(int oldX, int oldY, int newX, int newY, T item) {
			if (oldX != newX || oldY != newY) {
				remove(oldX, oldY, item);
				add(newX, newY, item);
			}
		}

		public void clear() {
			for (int i = 0; i < sizeX; i++) {
				for (int j = 0; j < sizeY; j++) {
					cells[i][j].clear();
				}
			}
		}
	}
}
