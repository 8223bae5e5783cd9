/*
 * Loading screen that shows the logo animation while loading. load creates the animation, render
 * draws it only once it exists, and unload stops and frees it.
 */
package fi.braretec.games.tournaments;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.LoadingScreen;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.graphics.GraphicsContext;

import java.io.FileNotFoundException;

class LogoSplash implements LoadingScreen {

	private Animation braretecLogo;

	@Override
	public void unload() {
		if (braretecLogo != null) {
			braretecLogo.stop();
			braretecLogo.dispose();
			braretecLogo = null;
		}
	}

	@Override
	public void render() {
        if (braretecLogo != null ) {
        SpriteBatch batch = GraphicsContext.instance.beginBatch();
        braretecLogo.draw( 0, 400, 240, batch);
        GraphicsContext.instance.endBatch();
        }
	}

	@Override
	public String getAnimationFolder() {
		return "animations";
	}

	@Override
	public String getTextureFolder() {
		return "textures";
	}

	@Override
	public void load() {
		try {
			// A missing file is only printed. The field then stays null, so render draws nothing
			// and unload does nothing.
			braretecLogo = Animation.load("braretecLogo.png", true);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

	}

	@Override
	public boolean isEnabled() {
		return true;
	}

}
