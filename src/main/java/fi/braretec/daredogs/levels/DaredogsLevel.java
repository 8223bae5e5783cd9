/*
 * Builds the current level into static state shared with the rest of the game. makeLevel picks a
 * random XML level whose EC value matches the end criteria, reads start points for player, enemy,
 * flag and hinden, sorts map elements into a grid of cells wrapped in a GameMap, then creates the
 * game mode; races get a procedural map instead. makeCollisionMaps sizes the popup and bullet maps
 * from width and height, so it follows makeLevel, and cleanup releases the map, cutscene and
 * enemy.
 */
package fi.braretec.daredogs.levels;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.XmlReader;

import fi.braretec.daredogs.Entity;
import fi.braretec.daredogs.Game;
import fi.braretec.daredogs.GameProgression;
import fi.braretec.daredogs.GameRoundAndOpponentIntroduction;
import fi.braretec.daredogs.Library.BraretecAnimation;
import fi.braretec.daredogs.Library.BraretecAssetLibrary;
import fi.braretec.daredogs.Library.BraretecCutscene;
import fi.braretec.daredogs.Library.BraretecMapElement;
import fi.braretec.daredogs.Library.BraretecMapElementAnimation;
import fi.braretec.daredogs.Library.BraretecMapElementEndzone;
import fi.braretec.daredogs.Library.BraretecMapElementObstacle;
import fi.braretec.daredogs.Library.BraretecMapElementPopup;
import fi.braretec.daredogs.Library.BraretecMapElementPopupArea;
import fi.braretec.daredogs.Library.BraretecMapElementRegion;
import fi.braretec.daredogs.Library.BraretecMapElementSpeedBoost;
import fi.braretec.daredogs.Library.BraretecTextureRegion;
import fi.braretec.daredogs.Library.MapElement;
import fi.braretec.daredogs.enemies.Enemy;
import fi.braretec.daredogs.enemies.EnemyFactory;
import fi.braretec.daredogs.graphics.GameModeStatus;
import fi.braretec.daredogs.items.Bullet;
import fi.braretec.daredogs.levels.gamemodes.BossFight;
import fi.braretec.daredogs.levels.gamemodes.CTF;
import fi.braretec.daredogs.levels.gamemodes.DogFight;
import fi.braretec.daredogs.levels.gamemodes.HindenHeist;
import fi.braretec.daredogs.levels.gamemodes.Race;
import fi.braretec.daredogs.managers.BulletManager;
import fi.braretec.daredogs.managers.PopupManager;
import fi.braretec.daredogs.physics.Rectangle;
import fi.braretec.daredogs.random;

import java.lang.reflect.Array;

public class DaredogsLevel {

	public static float playerStartX, playerStartY, EndzoneX;
	/** The race's end zone, whose centre is EndzoneX. */
	public static BraretecMapElementEndzone endzone;
	public static float flagX, flagY;
	public static float hindenX, hindenY;

	public static float enemyStartX, enemyStartY;

	public static int width;
	public static int height;

	public static int cameraFloor;
	public static int cameraLeft;

	/** The map with map elements to draw, acts as level background. */
	public static GameMap map;

	/** The enemy that the player will fight. */
	public static Enemy enemy;

	public static BraretecCutscene cs;
	public static GameMode gameMode;

	public static EndCriteria levelEndCriteria;

	public static void makeLevel(EndCriteria crit) {
		levelEndCriteria = crit;

		// load cutscene
		if (GameProgression.currentGame.getCurrentRound() == 1) {
			cs = BraretecAssetLibrary.getCutscene(GameProgression.getLevel());
		}
		// make level
		if (levelEndCriteria != EndCriteria.RACE) {
			// Levels are matched by enum ordinal against their EC attribute (DOGFIGHT 0, RACE 1,
			// CTF 2 and so on), and boss fights reuse dogfight maps.
			int ECToFind = levelEndCriteria.ordinal();
			if (levelEndCriteria == EndCriteria.BOSSFIGHT) {
				ECToFind = EndCriteria.DOGFIGHT.ordinal();
			}

			int[] dimensions = new int[2];

			// Search for a level with the correct end criteria
			XmlReader.Element level = FindAMap(ECToFind);

			width = Integer.parseInt(level.getAttribute("width"));
			height = Integer.parseInt(level.getAttribute("height"));
			cameraFloor = Integer.parseInt(level.getAttribute("floor"));
			cameraLeft = 0;

			// Every level needs player, enemy, flag and hinden children, since all four are read
			// whatever the mode.
			XmlReader.Element player = level.getChildByName("player");
			playerStartX = player.getFloat("x");
			playerStartY = player.getFloat("y");

			XmlReader.Element e = level.getChildByName("enemy");
			enemyStartX = e.getFloat("x");
			enemyStartY = e.getFloat("y");

			XmlReader.Element flag = level.getChildByName("flag");
			flagX = Float.parseFloat(flag.getAttribute("x"));
			flagY = Float.parseFloat(flag.getAttribute("y"));

			XmlReader.Element hinden = level.getChildByName("hinden");
			hindenX = Float.parseFloat(hinden.getAttribute("x"));
			hindenY = Float.parseFloat(hinden.getAttribute("y"));

			// map
			XmlReader.Element map2d = level.getChildByName("map");
			// mapX and mapY are the cell width and height; e.g. width 5000 with mapX 1000 gives 5
			// columns, and ceil keeps a partial last column.
			int mapX = Integer.parseInt(map2d.getAttribute("x"));
			int mapY = Integer.parseInt(map2d.getAttribute("y"));
			int sizeX = MathUtils.ceil((float) width / mapX);
			dimensions[0] = sizeX;
			int sizeY = MathUtils.ceil((float) height / mapY);
			dimensions[1] = sizeY;

			// java.lang.reflect.Array, not the libGDX one, builds the two-dimensional cell array
			// from the dimensions.
			MapElement[][] tempMap = (MapElement[][]) Array.newInstance(MapElement.class, dimensions);

			int i;

			for (i = 0; i < sizeX; i++) {
				for (int j = 0; j < sizeY; j++) {
					tempMap[i][j] = new MapElement<BraretecMapElement>(50, BraretecMapElement.class);
				}
			}

			Rectangle temp;
			for (i = 0; i < map2d.getChildCount(); i++) {
				BraretecTextureRegion region;

				XmlReader.Element child = map2d.getChild(i);
				// x, y, sc and rot are parsed before the tag is checked, so every child needs
				// them, even kinds that ignore scale or rotation.
				float xfloat = Float.parseFloat(child.getAttribute("x"));
				float yfloat = Float.parseFloat(child.getAttribute("y"));
				float scale = Float.parseFloat(child.getAttribute("sc"));
				float rot = Float.parseFloat(child.getAttribute("rot"));

				// An element goes only into the cell holding its origin, even if it spans further;
				// e.g. x 2500 with mapX 1000 lands in column 2. Coordinates must be non-negative
				// and below width and height, or the index falls outside the grid.
				int X = MathUtils.floor(xfloat / mapX);
				int Y = MathUtils.floor(yfloat / mapY);

				// Children with any other tag name are skipped.
				if (child.getName().equals("animation")) {

					BraretecMapElementAnimation animationElement = new BraretecMapElementAnimation(xfloat, yfloat, scale, rot);
					animationElement.setAnimation(BraretecAssetLibrary.getAnimation(child.getAttribute("name"), false));
					tempMap[X][Y].add(animationElement);
				} else if (child.getName().equals("region")) {
					region = BraretecAssetLibrary.getDaredogsTextureRegion(child.getAttribute("name"));
					BraretecMapElementRegion r = new BraretecMapElementRegion(xfloat, yfloat, scale, rot);
					r.setTextureRegion(region);
					tempMap[X][Y].add(r);

				} else if (child.getName().equals("popup")) {
					BraretecAnimation animation = BraretecAssetLibrary.getAnimation(child.getAttribute("name"), false);
					BraretecMapElementPopup p = new BraretecMapElementPopup(xfloat, yfloat, scale, rot, child.getInt("t"), animation);
					tempMap[X][Y].add(p);

				} else if (child.getName().equals("popupArea")) {

					BraretecAnimation animation = BraretecAssetLibrary.getAnimation(child.getAttribute("name"), false);

					temp = new Rectangle(xfloat, yfloat, child.getFloat("w"), child.getFloat("h"));

					BraretecMapElementPopupArea pa = new BraretecMapElementPopupArea(temp, scale, child.getFloat("s"), child.getInt("m"), child.getBoolean("as"), child.getInt("t"), animation);

					tempMap[X][Y].add(pa);

				} else if (child.getName().equals("ez")) {

					temp = new Rectangle(xfloat, yfloat, child.getFloat("w"), child.getFloat("h"));

					BraretecMapElementEndzone ez = new BraretecMapElementEndzone(1, temp);
					tempMap[X][Y].add(ez);

				} else if (child.getName().equals("ob")) {

					temp = new Rectangle(xfloat, yfloat, child.getFloat("w"), child.getFloat("h"));

					BraretecMapElementObstacle ob = new BraretecMapElementObstacle(1, temp);
					tempMap[X][Y].add(ob);

				} else if (child.getName().equals("speed")) {

					int seg = child.getInt("seg");
					int dir = child.getInt("dir");

					BraretecMapElementSpeedBoost sb = new BraretecMapElementSpeedBoost(xfloat, yfloat, scale, rot, dir, seg);
					tempMap[X][Y].add(sb);

				}
			} // load map elements
			// A second pass copies each cell's first getSize entries into a bucket built with that
			// count instead of 50.
			int[] mapDimensions = {sizeX, sizeY};
			MapElement[][] mapElements = (MapElement[][]) Array.newInstance(MapElement.class, mapDimensions);
			for (i = 0; i < sizeX; i++) {
				for (int j = 0; j < sizeY; j++) {
					mapElements[i][j] = new MapElement<BraretecMapElement>(tempMap[i][j].getSize(), BraretecMapElement.class);
					MapElement<BraretecMapElement> temp2 = tempMap[i][j];
					BraretecMapElement[] element = temp2.getData();
					for (int k = 0; k < tempMap[i][j].getSize(); k++) {
						mapElements[i][j].add(element[k]);
					}
				}

			}
			map = new GameMap(width, height, mapX, mapY, mapElements);
			makeGameMode();
		} else {
			makeProceduralRaceMap(levelEndCriteria);
		}
	}

	private static XmlReader.Element FindAMap(int ECToFind) {
		// The scan starts at a random level and wraps past the end; e.g. with 5 levels starting at
		// 3, it tries 3, 4, 0, 1 until one matches. The loop ends only on a match, so at least one
		// level must carry the wanted EC value.
		int levelNumber = random.rand.nextInt(BraretecAssetLibrary.levels.size);
		boolean foundLevel = false;
		XmlReader.Element level = null;
		while (!foundLevel) {
			level = BraretecAssetLibrary.levels.items[levelNumber];
			// A level without an EC attribute counts as 0, the DOGFIGHT ordinal.
			int end = level.getInt("EC", 0);
			if (end == ECToFind) {
				foundLevel = true;
			} else {
				levelNumber++;
				if (levelNumber == BraretecAssetLibrary.levels.size) {
					levelNumber = 0;
				}
			}
		}
		return level;
	}

	private static void makeProceduralRaceMap(EndCriteria crit) {
		map = ProceduralMap.genMap(crit);
		makeGameMode();
	}

	private static void makeGameMode() {
		// The previous mode and its info screen are disposed before it is replaced.
		if (gameMode != null) {
			gameMode.dispose();
			clearInfos();
		}
		switch (levelEndCriteria) {
		case DOGFIGHT:
			gameMode = new DogFight();
			break;
		case RACE:
			gameMode = new Race();
			break;
		case CTF:
			gameMode = new CTF();
			break;
		case HINDENHEIST:
			gameMode = new HindenHeist();
			break;
		case BOSSFIGHT:
			gameMode = new BossFight();
			break;
		default:
			break;
		}
		// GameModeStatus is reset before newGame, and infosCleared is cleared after it, so the new
		// mode's info can be disposed once through clearInfos.
		GameModeStatus.reset();
		gameMode.newGame();
		infosCleared = false;
	}

	/**
	 * Makes clearInfos call disposeInfo at most once per game mode.
	 */
	private static boolean infosCleared;

	public static void clearInfos() {
		if (!infosCleared) {
			gameMode.disposeInfo();
			infosCleared = true;
		}
	}

	/*** Method which will create collision maps for popups and bullets. */
	public static void makeCollisionMaps() {
		// make collision map for popups
		PopupManager.popupMap.makeNewMap(width, height);

		// make collision map for bullets
		BulletManager.bulletMap.makeNewMap(width, height);

		// Runs after both managers' maps are rebuilt for the current width and height.
		map.initMap(0);

	}

	@Deprecated
	public static void resetPopups() {
		// clean popup map of any bullet collisions
		PopupManager.cleanup();

		map.initMap(0);
	}

	public static void cleanup() {
		// The popup and bullet managers are cleaned only when a map exists; nulling map, cs and
		// enemy makes a second call skip them.
		if (map != null) {
			map.dispose();

			PopupManager.cleanup();
			BulletManager.cleanup();
			map = null;
		}
		if (cs != null) {
			cs.dispose();
			cs = null;
		}

		if (enemy != null) {
			enemy.dispose();
			enemy = null;
		}
	}

	public static void makeEnemy() {
		// The enemy is picked by the level index from GameProgression, the same index used for the
		// cutscene.
		XmlReader.Element e = BraretecAssetLibrary.enemies.items[GameProgression.getLevel()];
		enemy = EnemyFactory.makeEnemy(e);
	}

	public static boolean isABossFight() {
		// Decides from the name of the enemy at the current level index, without building it.
		return EnemyFactory.isABoss(BraretecAssetLibrary.enemies.items[GameProgression.getLevel()].getAttribute("name"));
	}

	public static void setStartPositions() {
		// The enemy is optional, but Game.player must exist; each is reset before its start is
		// set, and the steering controls are reset last.
		if (enemy != null) {
			enemy.reset();
			enemy.setStart(enemyStartX, enemyStartY);
		}

		Game.player.reset();
		Game.player.setStart(playerStartX, playerStartY);

		Game.steering.resetControlls();

	}

	/** Searches the map ahead of the position for the nearest available speedboost. */
	public static BraretecMapElementSpeedBoost findSpeedBoostForRace(Vector2 position, float speedX) {

		// The search starts from the column 300 units ahead of the position.
		int x = map.getXIndex(position.x + 300f);
		map.getYIndex(position.y);

		int dir;

		if (1f > 0) {
			dir = 1;
		} else {
			dir = -1;
		}

		// dir is always 1 here, so i takes 1, 2 and 3; e.g. if getXIndex gives 1, columns 2, 3 and
		// 4 are searched, each over every row.
		int end = 4 * dir;

		// loop has 3 cycles
		for (int i = dir; i != end; i = i + dir) {
			for (int j = 0; j < map.sizeY; j++) {
				if (map.validXY(x + i, j)) {

					BraretecMapElement[] box = map.getXY(x + i, j);
					int size = map.getXYSize(x + i, j);

					for (int k = 0; k < size; k++) {
						// An exact class match, so subclasses are not returned; the first found in
						// column-then-row order wins, and null means none in range.
						if (box[k].getClass() == BraretecMapElementSpeedBoost.class) {
							return (BraretecMapElementSpeedBoost) box[k];
						}
					}
				}

			}
		}
		return null;

	}

	/**
	 * Level XML stores EC as these ordinals, so reordering the constants changes which maps match.
	 */
	public enum EndCriteria {
		DOGFIGHT, RACE, CTF, HINDENHEIST, BOSSFIGHT, TUTORIAL
	}

	/**
	 * Per-mode rules that makeGameMode creates; it calls newGame right after creation, and
	 * disposeInfo and dispose when the mode is replaced.
	 */
	public interface GameMode {
		public void newGame();

		public int getWinner();

		public void saveWeaponChoice(int c);

		public void bulletHit(Bullet b, Entity e);

		public void incrementGameModesPlayedAndSetPerfect();

		public void drawWinOrLoseText();

		public void update(float delta);

		public void drawInfoScreen(float time, float timeLeft, float transparency, GameRoundAndOpponentIntroduction info, SpriteBatch spriteBatch);

		public boolean levelIsFinished();

		public float getEndTime();

		public void disposeInfo();

		public void dispose();

		public Music getGameModeMusic();

		public void makeGameModeAvailableWeapons();
		
		public void makeWeapons();
	}

}
