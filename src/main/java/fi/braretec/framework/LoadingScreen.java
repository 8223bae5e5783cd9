package fi.braretec.framework;

/**
 * Splash that Game draws while the game loads. The folders name where the game's art is kept.
 */
public interface LoadingScreen {
	void load();

	void unload();

	void render();

	boolean isEnabled();

	String getAnimationFolder();

	String getTextureFolder();
}
