/*
 * Scene group that builds the main menu's title image and its three buttons, each wrapped in an
 * actor placed by SmoothValue pairs.
 */
package fi.braretec.games.tournaments.screens;

import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.screen.SceneActor;
import fi.braretec.framework.screen.SceneGroup;
import fi.braretec.framework.screen.SceneObject;
import fi.braretec.framework.screen.SmoothValue;
import fi.braretec.framework.screen.SmoothValuePair;

class TitleLayer extends SceneGroup {
	private SceneObject titleSprite;
	final MainMenuScreen menu; 

	TitleLayer(MainMenuScreen mainMenuScreen) {
		super();
		menu = mainMenuScreen;
	}

	public void buildTitle() {
		// The title keeps x 400, while its y values are 900 and 400.
		titleSprite = new SceneObject(
				new SmoothValuePair(
						new SmoothValue(400,400,3), 
						new SmoothValue(900,400,3)), 
						null, null, AssetLoader.getAnimation("daredogsTitle",true));
		actors.add(titleSprite);
		
		// The play button stays at (400, 240); its third argument carries the values 0 and 1.
		SceneActor actor = new SceneActor(
				new SmoothValuePair(
						new SmoothValue(400,400,3), 
						new SmoothValue(240,240,3)), 
						new SmoothValue(0, 1,3), null, menu.playButton, null, menu.self);
		actors.add(actor);
		
		// The music and sound buttons share the y pair -500 and 50 and sit at x 700 and 600.
		actor = new SceneActor(
				new SmoothValuePair(
						new SmoothValue(700,700,3), 
						new SmoothValue(-500,50,3)), 
						null, null, menu.musicButton, null, menu.self);
		actors.add(actor);
		

		actor = new SceneActor(
				new SmoothValuePair(
						new SmoothValue(600,600,3), 
						new SmoothValue(-500,50,3)), 
						null, null, menu.soundButton, null, menu.self);
		actors.add(actor);
		// Called after every asset request this method makes.
		AssetLoader.finishLoading();
	}
	
}
