package fi.braretec.framework.effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.Display;
import fi.braretec.framework.SoundHandle;
import fi.braretec.framework.SoundManager;

/**
 * One line of speech typed out a character at a time, with a blip sound while it types. It is
 * shared by everything that speaks, so a user saves the state it found and restores it later.
 */
public class SpeechText {

	private static BitmapFont font;
	private static final Color color = new Color(1, 1, 1, 1);
	private static float x, y;
	private static float width = 400, margin;
	private static String soundName;
	private static float soundInterval;
	private static SoundHandle sound;
	private static String text = "";
	private static float secondsPerChar;
	private static boolean withSound;
	private static float elapsed;
	private static float soundTimer;

	public static void setFont(BitmapFont newFont) {
		font = newFont;
	}

	public static void setColor(float r, float g, float b, float a) {
		color.set(r, g, b, a);
	}

	/**
	 * Where the text starts, relative to the point draw is given.
	 */
	public static void setPosition(float newX, float newY) {
		x = newX;
		y = newY;
	}

	/**
	 * Lines wrap at width less the margin on both sides.
	 */
	public static void setLayout(float newWidth, float newMargin) {
		width = newWidth;
		margin = newMargin;
	}

	/**
	 * The sound (sounds/name) blips every interval seconds while text is typed.
	 */
	public static void setSound(String name, float interval) {
		if (!name.equals(soundName))
			sound = null;
		soundName = name;
		soundInterval = interval;
	}

	/**
	 * Starts typing the text, one character per secondsPerChar, with the blip if withSound.
	 */
	public static void show(String newText, float newSecondsPerChar, boolean newWithSound) {
		text = newText;
		secondsPerChar = newSecondsPerChar;
		withSound = newWithSound;
		elapsed = 0;
		soundTimer = 0;
	}

	public static void clear() {
		text = "";
		elapsed = 0;
	}

	private static int visibleCount() {
		if (secondsPerChar <= 0)
			return text.length();
		return Math.min(text.length(), (int)(elapsed / secondsPerChar));
	}

	public static boolean isDone() {
		return visibleCount() >= text.length();
	}

	public static void update(float delta) {
		if (isDone())
			return;
		elapsed += delta;
		if (withSound && soundName != null) {
			soundTimer -= delta;
			if (soundTimer <= 0) {
				soundTimer = soundInterval;
				if (sound == null)
					sound = SoundManager.load("sounds/" + soundName + Display.soundExtension);
				SoundManager.play(sound, false, 1);
			}
		}
	}

	/**
	 * Draws the typed part with its top left at the position plus originX, originY.
	 */
	public static void draw(SpriteBatch batch, float originX, float originY) {
		if (font == null || text.length() == 0)
			return;
		Color previous = font.getColor();
		float r = previous.r, g = previous.g, b = previous.b, a = previous.a;
		font.setColor(color);
		font.drawWrapped(batch, text.substring(0, visibleCount()), originX + x + margin, originY + y - margin, width - 2 * margin);
		font.setColor(r, g, b, a);
	}

	public static SpeechState saveState() {
		SpeechState state = new SpeechState();
		state.font = font;
		state.color.set(color);
		state.x = x;
		state.y = y;
		state.width = width;
		state.margin = margin;
		state.soundName = soundName;
		state.soundInterval = soundInterval;
		state.text = text;
		state.secondsPerChar = secondsPerChar;
		state.withSound = withSound;
		state.elapsed = elapsed;
		return state;
	}

	public static void restoreState(SpeechState state) {
		font = state.font;
		color.set(state.color);
		setPosition(state.x, state.y);
		setLayout(state.width, state.margin);
		if (state.soundName != null)
			setSound(state.soundName, state.soundInterval);
		else
			soundName = null;
		text = state.text;
		secondsPerChar = state.secondsPerChar;
		withSound = state.withSound;
		elapsed = state.elapsed;
	}
}
