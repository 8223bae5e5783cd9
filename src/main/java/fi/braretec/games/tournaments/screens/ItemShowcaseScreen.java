/*
 * Scene group for the item screen. buildItems and buildBlueprint add item slots, backgrounds and
 * the OK and buy buttons, and showPanel adds a panel showing the animation of
 * TournamentState.lastPlayed, starting from CharacterSelectScreen's cursor or from the left. reset
 * tears the group down once per buildBlueprint call and replaces the panel with one heading back
 * toward the cursor or off to the left. The returning flag, set by startReturn, picks the path in
 * both showPanel and reset; showPanel clears it, so reset only sees it when startReturn comes
 * after showPanel.
 */
package fi.braretec.games.tournaments.screens;

import fi.braretec.framework.assets.AssetLoader;
import fi.braretec.framework.screen.Button;
import fi.braretec.framework.screen.SceneActor;
import fi.braretec.framework.screen.SceneGroup;
import fi.braretec.framework.screen.SceneObject;
import fi.braretec.framework.screen.SmoothValue;
import fi.braretec.framework.screen.SmoothValuePair;
import fi.braretec.games.tournaments.TournamentState;

class ItemShowcaseScreen extends SceneGroup { 
	boolean returning;
	final MenuScreen game;
	private SceneObject panel;
	/**
	 * Guards reset: false at construction and after buildBlueprint, true once reset has run.
	 */
	private boolean initialized;

	ItemShowcaseScreen(MenuScreen menuScreen) {
		super();
		game = menuScreen;
	}

	public void buildItems() {
		// SPECIAL
		Button button = new Button(0,0,"itemBox");
		// x keeps 130 at both ends of its SmoothValue, while y goes from -100 to 60.
		ItemSlot slot = new ItemSlot(game,
				new SmoothValuePair(
						new SmoothValue(130,130,3),
						new SmoothValue(-100,60,3)), null,null,button,null, game,
						ItemType.SPECIAL);
		actors.add(slot); 
		
		// PLANE
		button = new Button(0,0,"itemBox");
		slot = new ItemSlot(game,
				new SmoothValuePair(
						new SmoothValue(1300,360,3), 
						new SmoothValue(190,190,3)),null,null,button,null, game,
						ItemType.PLANE);
		actors.add(slot);
				
		// WEAPON
		button = new Button(0,0,"itemBox");
		slot = new ItemSlot(game, new SmoothValuePair(
				new SmoothValue(1500,610,3),
				new SmoothValue(65,65,3)), null,null,button,null, game,
				ItemType.WEAPON);
		// Set before the sort, so the weapon slot takes its place by this depth.
		slot.depth = 20;
		actors.add(slot);
		actors.sort();
	}
 

	public void showPanel() { 
		float x, y,s;
		// The panel starts at the cursor position and scale unless a return was requested, in
		// which case it starts at (-400, 240) with scale 1.
		if(!returning){
			x = CharacterSelectScreen.cursorX;
			y = CharacterSelectScreen.cursorY;
			s = CharacterSelectScreen.cursorScale;
		}
		else{
			x = -400;
			y = 240;
			s = 1;
		}
		// Only this method clears the flag; reset reads it without clearing it.
		returning = false;
		SmoothValuePair location = new SmoothValuePair(
				new SmoothValue(x,130,3),
				new SmoothValue(y,240,3));

		panel = new SceneObject(location, new SmoothValue(s,.8f,3), null,
				AssetLoader.load(TournamentState.lastPlayed.getAnimation(),true));
		panel.depth= 10;
		actors.add(panel);
	} 
	public void startReturn(){
		returning = true;
	}

	public void buildBlueprint() {
		// Arms the next reset so its teardown runs once more.
		initialized = false;
		//BLUEPRINT 
		SceneObject actor = new SceneObject(
				new SmoothValuePair( 
						new SmoothValue(1500,530,3), 
						new SmoothValue(190,190,3)), 
						null,null,AssetLoader.load("BluePrintBg",true));
		actor.depth= 0;
		actors.add(actor); 

		
		//LEFT_BACKGROUND
		actor = new SceneObject(
				new SmoothValuePair( 
						new SmoothValue(130,130,3), 
						new SmoothValue(-200,190,3)), 
						null,null,AssetLoader.load("leftBG",true));
		actor.depth= 0;
		actors.add(actor);  
						
		//BLUEPRINT_ENGINE
		Button button = new Button(0,0,"itemBox");
		ItemSlot engine = new ItemSlot(game, new SmoothValuePair(
				new SmoothValue(1500,610,3),
				new SmoothValue(315,315,3)), null,null,button,null, game,
				ItemType.ENGINE);
		engine.depth = 9;
		actors.add(engine);
		
		//BLUEPRINT_ARMOR
		button = new Button(0,0,"itemBox");
		engine = new ItemSlot(game, new SmoothValuePair(
				new SmoothValue(1500,610,3),
				new SmoothValue(190,190,3)), null,null,button,null, game,
				ItemType.ARMOR);
		engine.depth = 9;
		actors.add(engine);
		
		//BUTTON_OK 
		SceneActor okActor = new SceneActor(
				new SmoothValuePair(
						new SmoothValue(1600,747,3),
						new SmoothValue(78,78,3)), 
				null,null,game.okButton, null, game);
		// OK and buy share their x values and differ in y (78 and 194); depths 212 and 222 put
		// them above every slot and the panel in this group.
		okActor.depth = 212;
		actors.add(okActor);
		
		//BUTTON_BUY
		SceneActor buyActor = new SceneActor(
				new SmoothValuePair(
						new SmoothValue(1600,747,3),
						new SmoothValue(194,194,3)), 
				null,null,game.shopButton, null, game);
		buyActor.depth = 222;
		actors.add(buyActor);
	}

	
	@Override
	public void reset() {
		// only tear the panel down once per build
		if(!initialized){
			initialized = true;
			super.reset();

			// Needs showPanel to have run, since panel is read here; its current position becomes
			// the start of the replacement.
			float x = panel.posX;
			float y = panel.posY;
			
			// Compared by identity, so only this panel instance is removed.
			actors.removeValue(panel, true);
			panel.dispose();
			
			SceneObject actor; 
			// The replacement heads back to the cursor at scale 0.8, or after startReturn slides
			// toward (-400, 240).
			if(!returning){
				actor = new SceneObject(
						new SmoothValuePair(
								new SmoothValue(x,CharacterSelectScreen.cursorX,3),
								new SmoothValue(y,CharacterSelectScreen.cursorY,3)), 
								new SmoothValue(.8f,.8f,3), null,
						AssetLoader.load(TournamentState.lastPlayed.getAnimation(),true)); 
			}
			else{
				actor = new SceneObject(
						new SmoothValuePair( 
								new SmoothValue(x,-400,3),
								new SmoothValue(y,240,3)), 
						null,null,AssetLoader.load(TournamentState.lastPlayed.getAnimation(),true)); 
			}
			// One 0.015 step is applied right away, before the actor joins the group.
			actor.update(0.015f);
			actor.depth = 10;
			actors.add(actor);
		}
	}

	
	
}
