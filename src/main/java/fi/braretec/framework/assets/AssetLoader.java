package fi.braretec.framework.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.graphics.FrameSequence;

/**
 * Gives the Animation called name: the image "name.png" (with an optional "name.txt") in the
 * texture folder when the flag is true (menu art) or in the animation folder when it is false
 * (game sprites). Every call gives a new Animation that its caller disposes.
 */
public class AssetLoader {

	private static String animationFolder = "animations/";
	private static String textureFolder = "textures/";

	/**
	 * Handed out by getAnimation and not loaded yet.
	 */
	static final Array<Animation> pending = new Array<Animation>(false, 16, Animation.class);

	/**
	 * Game sets the folders that its LoadingScreen names.
	 */
	public static void setFolders(String animations, String textures) {
		animationFolder = animations + "/";
		textureFolder = textures + "/";
	}

	static String folder(boolean texture) {
		return texture ? textureFolder : animationFolder;
	}

	/**
	 * Loaded at once.
	 */
	public static Animation load(String name, boolean texture) {
		Animation animation = new Animation(name, folder(texture) + name + ".png");
		animation.load();
		return animation;
	}

	/**
	 * Loaded by its load(), by finishLoading() or by its first draw.
	 */
	public static Animation getAnimation(String name, boolean texture) {
		Animation animation = new Animation(name, folder(texture) + name + ".png");
		pending.add(animation);
		return animation;
	}

	/**
	 * The frames are loaded by prepare().
	 */
	public static FrameSequence loadFrames(String name) {
		return new FrameSequence(name, animationFolder + name + ".png");
	}

	public static boolean hasAnimation(String name) {
		return Gdx.files.internal(animationFolder + name + ".png").exists()
				|| Gdx.files.internal(textureFolder + name + ".png").exists();
	}

	/**
	 * Loads every Animation that getAnimation handed out and that is not loaded yet.
	 */
	public static void finishLoading() {
		while (pending.size > 0) {
			pending.peek().load();
		}
	}
}
