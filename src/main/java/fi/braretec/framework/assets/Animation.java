package fi.braretec.framework.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import java.io.FileNotFoundException;

/**
 * A named sequence of frames, each shown for frameDuration seconds and repeated in a loop. The
 * frames lie side by side in one image; an optional text file of the same name gives the frame
 * count, the duration and the anchor points. Frames are drawn centred on the given point. The
 * image is loaded by load(), or by the first draw, and released by dispose().
 */
public class Animation {

	public final String name;
	public final SpriteRegion[] frames;
	public final float frameDuration;

	private final String imagePath;
	private Texture texture;
	private boolean stopped;

	protected Animation(String name, String imagePath) {
		this.name = name;
		this.imagePath = imagePath;

		int count = 1;
		float duration = 0.1f;
		Array<Vector2> points = new Array<Vector2>(false, 4, Vector2.class);
		// "name.png" is described by "name.txt": lines "frames 4", "duration 0.05", "point 10 -5"
		FileHandle descriptor = Gdx.files.internal(imagePath.substring(0, imagePath.lastIndexOf('.')) + ".txt");
		if (descriptor.exists()) {
			for (String line : descriptor.readString().split("\n")) {
				String[] words = line.trim().split("\\s+");
				if (words[0].equals("frames"))
					count = Integer.parseInt(words[1]);
				else if (words[0].equals("duration"))
					duration = Float.parseFloat(words[1]);
				else if (words[0].equals("point"))
					points.add(new Vector2(Float.parseFloat(words[1]), Float.parseFloat(words[2])));
			}
		}
		frameDuration = duration;
		frames = new SpriteRegion[count];
		Vector2[] anchors = points.toArray();
		for (int i = 0; i < count; i++) {
			frames[i] = new SpriteRegion(i / (float)count, 0, (i + 1) / (float)count, 1, anchors);
		}
	}

	/**
	 * Loads the image file (name with extension) from the folder that the flag picks, as
	 * AssetLoader does.
	 */
	public static Animation load(String file, boolean texture) throws FileNotFoundException {
		String path = AssetLoader.folder(texture) + file;
		if (!Gdx.files.internal(path).exists())
			throw new FileNotFoundException(path);
		Animation animation = new Animation(file, path);
		animation.load();
		return animation;
	}

	public void load() {
		AssetLoader.pending.removeValue(this, true);
		if (texture == null) {
			texture = new Texture(Gdx.files.internal(imagePath));
			texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			for (SpriteRegion frame : frames) {
				frame.bind(texture);
			}
		}
	}

	public void dispose() {
		AssetLoader.pending.removeValue(this, true);
		if (texture != null) {
			texture.dispose();
			texture = null;
		}
	}

	/**
	 * A stopped animation shows its first frame.
	 */
	public void stop() {
		stopped = true;
	}

	public void start() {
		stopped = false;
	}

	public void restart() {
		stopped = false;
	}

	public int getFrameIndex(float time) {
		if (stopped)
			return 0;
		int index = (int)(time / frameDuration) % frames.length;
		if (index < 0)
			index += frames.length;
		return index;
	}

	public SpriteRegion getFrame(float time) {
		if (texture == null)
			load();
		return frames[getFrameIndex(time)];
	}

	public float getWidth(int frame) {
		if (texture == null)
			load();
		return frames[frame].getRegionWidth();
	}

	public float getHeight(int frame) {
		if (texture == null)
			load();
		return frames[frame].getRegionHeight();
	}

	public void draw(float time, float x, float y, SpriteBatch batch) {
		SpriteRegion.draw(getFrame(time), x, y, 1, 1, 0, batch);
	}

	public void draw(float time, float x, float y, float scale, float rotation, SpriteBatch batch) {
		SpriteRegion.draw(getFrame(time), x, y, scale, scale, rotation, batch);
	}

	public void draw(float time, float x, float y, float scaleX, float scaleY, float rotation, SpriteBatch batch) {
		SpriteRegion.draw(getFrame(time), x, y, scaleX, scaleY, rotation, batch);
	}
}
