package fi.braretec.daredogs.scoreBoard;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.daredogs.GameProgression;
import fi.braretec.daredogs.Library.BraretecAnimation;
import fi.braretec.daredogs.Library.BraretecAssetLibrary;

/**
 * One star per round of the match, shown one after another: a star for a won round, a perfect star
 * for a perfect one and an empty star for a lost one.
 */
public class Stars implements NewScoreBoard.ScoreBoardEvent {
	private static final float period = 0.5f;
	private static final float spacing = 100;

	private final float x;
	private final float y;
	private final boolean[] won = new boolean[3];
	private final boolean[] perfect = new boolean[3];
	private float time;
	private int shown;

	private BraretecAnimation star;
	private BraretecAnimation starEmpty;
	private BraretecAnimation starPerfect;

	public Stars(float x, float y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public void init() {
		for (int i = 0; i < 3; i++) {
			won[i] = GameProgression.currentGame.playerWonRound(i + 1);
			perfect[i] = GameProgression.currentGame.getPerfectRound(i + 1);
		}
		star = BraretecAssetLibrary.getAnimation("star", true);
		starEmpty = BraretecAssetLibrary.getAnimation("starEmpty", true);
		starPerfect = BraretecAssetLibrary.getAnimation("starPerfect", true);
		time = 0;
		shown = 0;
	}

	/** Returns true once every star is shown; it keeps animating after that. */
	@Override
	public boolean update(float deltaTime) {
		time += deltaTime;
		if (shown < 3 && time > (shown + 1) * period)
			shown++;
		return shown == 3;
	}

	@Override
	public void draw(SpriteBatch gamebatch) {
		for (int i = 0; i < shown; i++) {
			BraretecAnimation a = !won[i] ? starEmpty : perfect[i] ? starPerfect : star;
			// A new star grows from half size to full in a quarter second.
			float scale = 0.5f + 2 * (time - (i + 1) * period);
			if (scale > 1) scale = 1;
			a.draw(time, x + (i - 1) * spacing, y, scale, scale, 0, gamebatch);
		}
	}

	@Override
	public void cleanup() {
		if (star != null) {
			star.releaseAsset();
			starEmpty.releaseAsset();
			starPerfect.releaseAsset();
			star = null;
		}
		shown = 0;
	}
}
