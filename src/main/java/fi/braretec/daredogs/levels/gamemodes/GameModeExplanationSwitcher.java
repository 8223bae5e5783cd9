package fi.braretec.daredogs.levels.gamemodes;

/**
 * Calls back every period seconds so an info screen can show its next explanation. Around each
 * switch the card flips (explScaleY goes 1 to 0 before the switch and 0 to 1 after) and, with
 * fade on, fades out and in.
 */
public class GameModeExplanationSwitcher {

	public interface CallBack {
		public void switchExplanation();
	}

	private static final float flipTime = 0.3f;

	public float explScaleY = 1;
	private final float period;
	private final CallBack cb;
	private final boolean fade;
	private float timer;

	public GameModeExplanationSwitcher(float period, CallBack cb) {
		this(period, cb, true);
	}

	public GameModeExplanationSwitcher(float period, CallBack cb, boolean fade) {
		this.period = period;
		this.cb = cb;
		this.fade = fade;
		// the first card starts fully shown
		timer = flipTime;
	}

	public void update(float deltaTime) {
		timer += deltaTime;
		if (timer >= period) {
			timer -= period;
			cb.switchExplanation();
		}

		if (timer > period - flipTime) {
			explScaleY = (period - timer) / flipTime;
		} else if (timer < flipTime) {
			explScaleY = timer / flipTime;
		} else {
			explScaleY = 1;
		}
	}

	public float getAlpha() {
		return fade ? explScaleY : 1;
	}
}
