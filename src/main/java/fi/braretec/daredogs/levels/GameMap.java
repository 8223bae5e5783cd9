package fi.braretec.daredogs.levels;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import fi.braretec.daredogs.Library.BraretecMapElement;
import fi.braretec.daredogs.Library.MapElement;

/**
 * The level's map elements in a grid of cells. Only the cells around the camera are drawn, and an
 * element's draw(time) is also where it does its per-frame work (spawning, boosting); the race
 * checks its end zone itself every frame, wherever the camera is.
 */
public class GameMap {

	/** How far from the camera centre cells are still drawn. */
	private static final float viewX = 1000;
	private static final float viewY = 700;

	public final int sizeX;
	public final int sizeY;
	private final int cellW;
	private final int cellH;
	private final MapElement<BraretecMapElement>[][] cells;
	private float mapTime;

	@SuppressWarnings("unchecked")
	public GameMap(int width, int height, int cellW, int cellH, MapElement[][] cells) {
		this.cellW = cellW;
		this.cellH = cellH;
		this.cells = cells;
		sizeX = cells.length;
		sizeY = (sizeX > 0) ? cells[0].length : 0;
	}

	public void updateMap(float deltaTime) {
		mapTime += deltaTime;
	}

	public void drawMap(Vector2 position) {
		drawMap(position.x, position.y);
	}

	public void drawMap(float cameraX, float cameraY) {
		int startX = MathUtils.clamp(getXIndex(cameraX - viewX), 0, sizeX - 1);
		int endX = MathUtils.clamp(getXIndex(cameraX + viewX), 0, sizeX - 1);
		int startY = MathUtils.clamp(getYIndex(cameraY - viewY), 0, sizeY - 1);
		int endY = MathUtils.clamp(getYIndex(cameraY + viewY), 0, sizeY - 1);

		for (int i = startX; i <= endX; i++) {
			for (int j = startY; j <= endY; j++) {
				BraretecMapElement[] elements = cells[i][j].getData();
				int size = cells[i][j].getSize();
				for (int k = 0; k < size; k++) {
					elements[k].draw(mapTime);
				}
			}
		}
	}

	/** Starts the map clock from time; called once the collision maps exist. */
	public void initMap(int time) {
		mapTime = time;
	}

	public void dispose() {
		for (int i = 0; i < sizeX; i++) {
			for (int j = 0; j < sizeY; j++) {
				BraretecMapElement[] elements = cells[i][j].getData();
				for (int k = 0; k < cells[i][j].getSize(); k++) {
					elements[k].dispose();
				}
			}
		}
	}

	public void sanityCheck() {
		for (int i = 0; i < sizeX; i++) {
			for (int j = 0; j < sizeY; j++) {
				BraretecMapElement[] elements = cells[i][j].getData();
				for (int k = 0; k < cells[i][j].getSize(); k++) {
					elements[k].sanityCheck();
				}
			}
		}
	}

	/** The column of x; it may lie outside the grid, see validXY. */
	public int getXIndex(float x) {
		return MathUtils.floor(x / cellW);
	}

	public int getYIndex(float y) {
		return MathUtils.floor(y / cellH);
	}

	public boolean validXY(int x, int y) {
		return x >= 0 && x < sizeX && y >= 0 && y < sizeY;
	}

	public BraretecMapElement[] getXY(int x, int y) {
		return cells[x][y].getData();
	}

	public int getXYSize(int x, int y) {
		return cells[x][y].getSize();
	}
}
