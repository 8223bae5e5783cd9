package fi.braretec.framework.effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**
 * The settings and text of SpeechText at one moment, for restoreState.
 */
public class SpeechState {

	BitmapFont font;
	final Color color = new Color();
	float x, y;
	float width, margin;
	String soundName;
	float soundInterval;
	String text;
	float secondsPerChar;
	boolean withSound;
	float elapsed;
}
