/*
 * Holds level-wide state as statics: map, spawn positions, bounds, parallax lanes, the running
 * mode, the opponent and the player. start records the end criteria and, for the criteria that use
 * a map, builds one through LevelFactory and then replaces the running mode: the old mode is
 * disposed, a new one is created for the criteria, the score display is reset and the mode is
 * started. The static initializer tunes the seven lanes that Cloud reads. update reapplies the
 * stored positions to the opponent and the player.
 */
package fi.braretec.games.tournaments.levels;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.geometry.ParallaxLanes;
import fi.braretec.games.tournaments.TournamentState;
import fi.braretec.games.tournaments.background.ScoreDisplay;
import fi.braretec.games.tournaments.characters.Player;
import fi.braretec.games.tournaments.levels.gamemodes.CrossingLandMode;
import fi.braretec.games.tournaments.levels.gamemodes.CrossingLandMode2;
import fi.braretec.games.tournaments.levels.gamemodes.FlagDogFightMode;
import fi.braretec.games.tournaments.levels.gamemodes.HindenburgGameMode;
import fi.braretec.games.tournaments.levels.gamemodes.OnThePlainsMode;
import fi.braretec.games.tournaments.levels.gamemodes.RabbitMode;
import fi.braretec.games.tournaments.levels.gamemodes.TotalDestructionMode;
import fi.braretec.games.tournaments.overlays.Overlay;
import fi.braretec.games.tournaments.overlays.RaceOverlay;
import fi.braretec.games.tournaments.screens.Character;
import fi.braretec.games.tournaments.weapons.Jumper;
import fi.braretec.games.tournaments.weapons.WeaponFactory;

public class DaredogsLevel {
    public static TileGrid map;
    public static float playerX, playerY;
    public static float enemyX, enemyY;
    public static float cameraX, cameraY;
    public static float hindenX, hindenY;

    public static int spawnCount;

    public static int levelHeight;
    public static int levelWidth;
    public static int levelCount;
    // Horizontal bounds of the play area and its top; the modes that scroll move them each frame.
    public static int viewLeft, viewRight, worldTop;
    public static int borderMargin, targetScore;
    public static float centerX, centerY, groundY;

    public static DaredogsLevel.EndCriteria endCriteria;
    public static Jumper opponent;
    public static Player player;

    /**
     * The seven lanes are indexed 0 to 6, and Cloud uses its layer number as the lane index.
     */
    public static ParallaxLanes lanes = new ParallaxLanes(7);
    public static LevelMode mode;
    public static float timer;

    public static RaceOverlay findCannonAt(Vector2 position, float direction) {
        // The search starts at the column 300 units ahead of the position; the result of the row
        // lookup is discarded.
        int startX = map.columnOf(position.x + 300);
        map.rowOf(position.y);
        int distance;
        int end;
        // the search always runs forward; direction is not used
        if (1.0F > 0.0F) {
            distance = 1;
            end = 4;
        } else {
            distance = -1;
            end = -4;
        }

        // Columns startX+1 to startX+3 are scanned over every row, so a start column of 10 checks
        // 11, 12 and 13. Only the first cellCount entries of a cell are read, and the first whose
        // class is exactly RaceOverlay is returned, so subclasses never match.
        for (int x = distance; x != end; x += distance) {
            for (int y = 0; y < map.rows; y++) {
                if (map.contains(startX + x, y)) {
                    Overlay[] cannons = map.cellItems(startX + x, y);
                    int occupants = map.cellCount(startX + x, y);
                    for (int i = 0; i < occupants; i++) {
                        if (cannons[i].getClass() == RaceOverlay.class) return (RaceOverlay) cannons[i];
                    }
                }
            }
        }
        return null;
    }

    public static void setOpponent(Character character) {
        // The current opponent has bounceOffSides called on it before it is replaced.
        if (opponent != null) opponent.bounceOffSides();
        // The new opponent is built from the character and the current level index.
        opponent = WeaponFactory.createOpponent(character, TournamentState.getLevelIndex());
    }

    static {
        // initFactors runs first so the calls below replace its values: lanes 5 and 6 change in x,
        // lanes 1 to 6 in y, and lane 0 keeps its initial factors.
        lanes.initFactors();
        lanes.setFactorX(5, 0.8f);
        lanes.setFactorX(6, 0.94f);
        lanes.setFactorY(1, 0.5f);
        lanes.setFactorY(2, 0.1f);
        lanes.setFactorY(3, 0.15f);
        lanes.setFactorY(4, 0.2f);
        lanes.setFactorY(5, 0.25f);
        lanes.setFactorY(6, 0.3f);
    }

    private static void createGameMode() {
        // The previous mode is disposed before any replacement is built.
        if (mode != null) mode.dispose();
        switch (DaredogsLevel.endCriteria) {
            case DOGFIGHT:
                mode = new FlagDogFightMode();
                break;
            case RACE:
                mode = new RabbitMode();
                break;
            case CTF:
                mode = new CrossingLandMode();
                break;
            case HINDENHEIST:
                mode = new HindenburgGameMode();
                break;
            case BOSSFIGHT:
                mode = new TotalDestructionMode();
                break;


            case SHEEPABDUCTION:
                mode = new CrossingLandMode2();
                break;

            case PIRATESREVENGE:
                mode = new OnThePlainsMode();
                break;

            default:
                break;
        }
        // The score display is reset before the new mode starts.
        ScoreDisplay.reset();
        mode.start();

    }


    public static void start(DaredogsLevel.EndCriteria criteria, Campaign campaign) {
        DaredogsLevel.endCriteria = criteria;
        // Only RACE, HINDENHEIST, CTF, DOGFIGHT, SHEEPABDUCTION and PIRATESREVENGE load a map and
        // create a mode. Every other criteria only prints.
        if (DaredogsLevel.endCriteria == DaredogsLevel.EndCriteria.RACE) {
            loadMap(DaredogsLevel.endCriteria, TournamentState.getCurrentLevel());
        } else if (DaredogsLevel.endCriteria == DaredogsLevel.EndCriteria.HINDENHEIST) {
            loadMap(DaredogsLevel.endCriteria, TournamentState.getCurrentLevel());
        } else if (DaredogsLevel.endCriteria == DaredogsLevel.EndCriteria.CTF || DaredogsLevel.endCriteria == DaredogsLevel.EndCriteria.DOGFIGHT) {
            loadMap(DaredogsLevel.endCriteria, TournamentState.getCurrentLevel());
        } else if (DaredogsLevel.endCriteria == DaredogsLevel.EndCriteria.SHEEPABDUCTION || DaredogsLevel.endCriteria == DaredogsLevel.EndCriteria.PIRATESREVENGE) {
            loadMap(DaredogsLevel.endCriteria, TournamentState.getCurrentLevel());
        } else {
            System.out.println("level height:" + DaredogsLevel.levelHeight + " hindenX:" + hindenX + " hindenY:" + hindenY);
        }

    }

    private static void loadMap(DaredogsLevel.EndCriteria criteria, int level) {
        // The map is stored before createGameMode, so the new mode is created and started with it
        // in place.
        map = LevelFactory.createLevel(criteria, level);
        createGameMode();
    }

    public static void update() {
        // Each entity is reset first and is then placed at its static coordinates. The player's aim
        // input is applied last.
        opponent.reset();
        opponent.setPosition(enemyX, enemyY);
        player.reset();
        player.launch(playerX, playerY);
        player.aimInput.updateAim();
    }

    /**
     * start loads a map for six of these; createGameMode has a mode for seven, every one except
     * TUTORIAL.
     */
    public enum EndCriteria {
        DOGFIGHT,
        RACE,
        CTF,
        HINDENHEIST,
        BOSSFIGHT,
        TUTORIAL,
        SHEEPABDUCTION,
        PIRATESREVENGE
    }

    public enum ScoreModifier {
        /**
         * Each constant is a single shared instance, so a multiplier stays in effect for every
         * user until it is set again.
         */
        Perfect("Perfect +", 100), CaughtRabbit("Rabbit +", 300), MoneyBags("Bags +", 30);
        private int diamonds;
        private int multiplier;
        private final String text;

        ScoreModifier(String text, int diamonds) {
            this.diamonds = diamonds;
            this.multiplier = 1;
            this.text = text;
        }

        public void setMultiplier(int multiplier) {
            this.multiplier = multiplier;
        }

        public int getScore() {
            // The score is the base diamonds times the multiplier: CaughtRabbit with a multiplier
            // of 3 gives 900.
            return diamonds * multiplier;
        }

        public String getText() {
            return text;
        }
    }
}
