package fi.braretec.daredogs.levels;

import com.badlogic.gdx.math.MathUtils;

import fi.braretec.daredogs.Library.BraretecMapElement;
import fi.braretec.daredogs.Library.BraretecMapElementEndzone;
import fi.braretec.daredogs.Library.BraretecMapElementSpeedBoost;
import fi.braretec.daredogs.Library.MapElement;
import fi.braretec.daredogs.physics.Rectangle;
import fi.braretec.daredogs.random;

import java.lang.reflect.Array;

/**
 * Maps that are generated instead of read from main.tpdg: the race track and the tutorial's open
 * sky. They set all of DaredogsLevel's level fields themselves.
 */
public class ProceduralMap {

	private static final int cellSize = 1000;

	private static final int raceWidth = 16000;
	private static final int raceHeight = 1200;
	/** The end zone is the last stretch before the right edge. */
	private static final int endzoneWidth = 1000;
	private static final int speedBoostSpacing = 2000;

	private static final int tutorialWidth = 4000;
	private static final int tutorialHeight = 1200;

	public static GameMap genMap(DaredogsLevel.EndCriteria crit) {
		if (crit == DaredogsLevel.EndCriteria.RACE) {
			return genRace();
		}
		return genTutorial();
	}

	/** A long track flown left to right, with speed boosts on the way and the end zone last. */
	private static GameMap genRace() {
		setLevel(raceWidth, raceHeight);
		DaredogsLevel.playerStartX = 400;
		DaredogsLevel.playerStartY = 600;
		DaredogsLevel.enemyStartX = 400;
		DaredogsLevel.enemyStartY = 400;
		final int endzoneStart = raceWidth - endzoneWidth;

		MapElement<BraretecMapElement>[][] cells = makeCells(raceWidth, raceHeight, 10);

		for (int x = speedBoostSpacing; x < endzoneStart - speedBoostSpacing / 2; x += speedBoostSpacing) {
			float y = 300 + random.rand.nextInt(600);
			add(cells, new BraretecMapElementSpeedBoost(x, y, 1, 0, 1, 5), x, y);
		}

		// the end zone sets DaredogsLevel.EndzoneX to its centre
		Rectangle area = new Rectangle(endzoneStart, 0, endzoneWidth, raceHeight);
		add(cells, new BraretecMapElementEndzone(1, area), endzoneStart, 0);

		return new GameMap(raceWidth, raceHeight, cellSize, cellSize, cells);
	}

	/** Open sky wide enough for the tutorial's balloons and rabbit; the tasks place the rest. */
	private static GameMap genTutorial() {
		setLevel(tutorialWidth, tutorialHeight);
		DaredogsLevel.playerStartX = 400;
		DaredogsLevel.playerStartY = 500;
		DaredogsLevel.enemyStartX = tutorialWidth - 400;
		DaredogsLevel.enemyStartY = 500;

		return new GameMap(tutorialWidth, tutorialHeight, cellSize, cellSize, makeCells(tutorialWidth, tutorialHeight, 1));
	}

	private static void setLevel(int width, int height) {
		DaredogsLevel.width = width;
		DaredogsLevel.height = height;
		DaredogsLevel.cameraFloor = 0;
		DaredogsLevel.cameraLeft = 0;
		DaredogsLevel.flagX = width / 2;
		DaredogsLevel.flagY = height / 2;
		DaredogsLevel.hindenX = width / 2;
		DaredogsLevel.hindenY = height / 2;
	}

	@SuppressWarnings("unchecked")
	private static MapElement<BraretecMapElement>[][] makeCells(int width, int height, int capacity) {
		int[] dimensions = { MathUtils.ceil((float) width / cellSize), MathUtils.ceil((float) height / cellSize) };
		MapElement<BraretecMapElement>[][] cells = (MapElement<BraretecMapElement>[][]) Array.newInstance(MapElement.class, dimensions);
		for (int i = 0; i < dimensions[0]; i++) {
			for (int j = 0; j < dimensions[1]; j++) {
				cells[i][j] = new MapElement<BraretecMapElement>(capacity, BraretecMapElement.class);
			}
		}
		return cells;
	}

	private static void add(MapElement<BraretecMapElement>[][] cells, BraretecMapElement element, float x, float y) {
		cells[MathUtils.floor(x / cellSize)][MathUtils.floor(y / cellSize)].add(element);
	}
}
