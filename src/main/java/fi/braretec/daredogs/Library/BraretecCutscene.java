package fi.braretec.daredogs.Library;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

/**
 * A scripted scene of animations and typed text on the GUI. The script is the first child of the
 * cutscene's element in the library file:
 * <pre>
 * &lt;script d="total seconds"&gt;
 *   &lt;anim n="animation" x="" y="" sc="1" ro="0" st="from s" et="until s"/&gt;
 *   &lt;text s="the text" x="" y="" w="width" l="lines" sp="s per letter" st="from s"/&gt;
 * &lt;/script&gt;
 * </pre>
 * An animation plays from its own start while the scene time is between st and et. A text is
 * typed through Textplayback from st on. The scene ends after d seconds or when setAsFinished is
 * called.
 */
public class BraretecCutscene {

	public static boolean skip;

	public final String name;

	private float duration;
	private float time;
	private boolean finished;
	private boolean texturesLoaded;
	private boolean textShown;

	private final Array<Shot> shots = new Array<Shot>(true, 10, Shot.class);
	private final Array<Line> lines = new Array<Line>(true, 10, Line.class);

	private static class Shot {
		String animationName;
		BraretecAnimation animation;
		float x, y, scale, rotation, start, end;
	}

	private static class Line {
		String text;
		float x, y, width, lineCount, speed, start;
		boolean started;
	}

	public BraretecCutscene(String name) {
		this.name = name;
	}

	public void addXML2(XmlReader.Element script) {
		duration = script.getFloat("d", 0);
		for (int i = 0; i < script.getChildCount(); i++) {
			final XmlReader.Element e = script.getChild(i);
			if (e.getName().equals("anim")) {
				final Shot s = new Shot();
				s.animationName = e.getAttribute("n");
				s.x = e.getFloat("x", 400);
				s.y = e.getFloat("y", 240);
				s.scale = e.getFloat("sc", 1);
				s.rotation = e.getFloat("ro", 0);
				s.start = e.getFloat("st", 0);
				s.end = e.getFloat("et", Float.MAX_VALUE);
				shots.add(s);
				if (s.end != Float.MAX_VALUE && s.end > duration) duration = s.end;
			} else if (e.getName().equals("text")) {
				final Line l = new Line();
				l.text = e.getAttribute("s", "");
				l.x = e.getFloat("x", 150);
				l.y = e.getFloat("y", 100);
				l.width = e.getFloat("w", 500);
				l.lineCount = e.getFloat("l", 3);
				l.speed = e.getFloat("sp", 0.03f);
				l.start = e.getFloat("st", 0);
				// Textplayback cannot type an empty text
				if (l.text.length() > 0) lines.add(l);
			}
		}
	}

	/** Takes and loads the animations of the scene. */
	public void loadAllTextures() {
		if (texturesLoaded) return;
		texturesLoaded = true;
		for (int i = 0; i < shots.size; i++) {
			shots.items[i].animation = BraretecAssetLibrary.getAnimation(shots.items[i].animationName, true);
		}
	}

	/** Advances and draws the scene into a begun GUI batch; true once it has ended. */
	public boolean play(float deltaTime, SpriteBatch batch) {
		if (finished) return true;
		time += deltaTime;

		for (int i = 0; i < shots.size; i++) {
			final Shot s = shots.items[i];
			if (s.animation != null && time >= s.start && time < s.end) {
				s.animation.draw(time - s.start, s.x, s.y, s.scale, s.scale, s.rotation, batch);
			}
		}

		for (int i = 0; i < lines.size; i++) {
			final Line l = lines.items[i];
			if (!l.started && time >= l.start) {
				l.started = true;
				textShown = true;
				Textplayback.clear();
				Textplayback.setPosition(l.x, l.y);
				Textplayback.setSize(l.width, l.lineCount);
				Textplayback.setTaken(l.text, l.speed, true);
			}
		}
		if (textShown) {
			Textplayback.update(deltaTime);
			Textplayback.render(150, 100, batch);
		}

		if (time > duration) {
			finished = true;
		}
		return finished;
	}

	/** Ends the scene at the next play (the Skip button). */
	public void setAsFinished() {
		finished = true;
	}

	/** Gives the animations back. */
	public void dispose() {
		for (int i = 0; i < shots.size; i++) {
			if (shots.items[i].animation != null) {
				shots.items[i].animation.releaseAsset();
				shots.items[i].animation = null;
			}
		}
		texturesLoaded = false;
	}
}
