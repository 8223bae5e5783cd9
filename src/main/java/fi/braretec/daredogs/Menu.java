/*
 * Runs the title menu: an animated sky, island and plane flybys behind two swappable button sets,
 * the main menu and the tournament picker. drawTheseButtons points at the active set, and each
 * set's init unregisters the other set's buttons. buttonTouched forwards every name to that set
 * before handling the sound and music icons. loadCustom must run before draw, since it loads the
 * animations and selects the main set.
 */
package fi.braretec.daredogs;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.daredogs.Library.BraretecAnimation;
import fi.braretec.daredogs.Library.BraretecAssetLibrary;
import fi.braretec.daredogs.Library.BraretecUnbakedAnimation;
import fi.braretec.daredogs.Library.Frame;
import fi.braretec.daredogs.ui.ScrollList;
import fi.braretec.daredogs.ui.ScrollListItem;
import fi.braretec.daredogs.ui.StageButton;

public class Menu extends Screen {

	private StageButton career;	
	private StageButton storeButton;	
	private StageButton credits;
	private StageButton appWall;
	private StageButton music;
	private StageButton sound;

	/**
	 * These three share one spot at (150,75); the picker adds and draws at most one of them per
	 * frame, depending on the save state.
	 */
	private final StageButton continueButton;	
	private final StageButton newGameButton;
	private final StageButton playAgainButton;

	/**
	 * Drives the opening flyby; update clamps it at 18 seconds, and cleanupCustom resets it so the
	 * intro replays on the next load.
	 */
	private  float stateTime = 0;
	private boolean saveGameExists;

	private BraretecAnimation completed;
	private BraretecAnimation tournamentFrame;
	private BraretecAnimation tournamentBoxBG;

	private BraretecUnbakedAnimation topdogText;
	private BraretecUnbakedAnimation plane;
	private BraretecUnbakedAnimation sky;
	private BraretecUnbakedAnimation island;

	private BraretecUnbakedAnimation propel;
	private BraretecUnbakedAnimation parent;
	private BraretecUnbakedAnimation parent2;
	private BraretecUnbakedAnimation parent3;

	/**
	 * Both follow stateTime for the first 18 seconds, then advance on their own in update.
	 */
	private float islandTime;
	private float skyTime;

	private final ScrollList tournaments;

	private final buttonsToDraw main;
	private final buttonsToDraw tournamentSelect;

	private buttonsToDraw drawTheseButtons;



	/**
	 * Back navigation: from the picker it returns to the main set and returns false; from the main
	 * set it re-enables the career and credits buttons and returns true.
	 */
	public boolean shouldExit() {
		if(drawTheseButtons == tournamentSelect) {			
			drawTheseButtons = main;
			main.init();
			return false;
		} else {		
			career.setStateTime(0.0f);
			credits.setCanTouch(true);
			career.setCanTouch(true);
			return true;
		}
	}

	public Menu() {

		career = new StageButton(180,300,"Career");
		career.setBoundingShape(80,250,200,100);

		storeButton = new StageButton(220,187,"storeButton");
		storeButton.setBoundingShape(70,137,300,100);

		credits = new StageButton(260,75,"credits");
		credits.setBoundingShape(160,25,200,100);

		appWall = new StageButton(70,75,"AppWallButton");
		appWall.setBoundingShape(-30,25,200,100);

		music = new StageButton(600,80,"musicIcon");
		music.setBoundingShape(550,15,100,100);
		// music and sound are registered only here and neither init removes them, so they stay
		// touchable in both sets.
		addButton(music);

		sound = new StageButton(730,80,"soundIcon");
		sound.setBoundingShape(680,15,100,100);
		addButton(sound);

		continueButton = new StageButton(150,75, "Continue");
		continueButton.setBoundingShape(50,25,200,100);

		newGameButton = new StageButton(150,75, "NewGame");
		newGameButton.setBoundingShape(0,25,300,100);

		playAgainButton = new StageButton(150,75, "playAgain");
		playAgainButton.setBoundingShape(0,25,300,100);

		main = new buttonsToDraw() {

			@Override
			public void draw(SpriteBatch gamebatch) {
				career.draw(0,0,gamebatch);
				appWall.draw(0,0,gamebatch);
				credits.draw(0,0,gamebatch);
				storeButton.draw(0,0,gamebatch);
			}

			@Override
			public void checkButton(String name) {
				// Career swaps to the picker; the store sets MENU as nextState so the purchase
				// screen comes back here.
				if(name.equals("credits")) {
					Game.gameState = GameState.LAUNCHCREDITS;
				} else if(name.equals("AppWallButton")) {	
					Game.iCPC.showAppWall();
				} else if(name.equals("Career")) {
					drawTheseButtons = tournamentSelect;
					tournamentSelect.init();		        	        		
				} else if(name.equals("storeButton")) {		
					Game.gameState = GameState.INAPPPURCHASE;
					Game.nextState = GameState.MENU;
				}
			}

			@Override
			public void init() {
				removeButton(continueButton);
				removeButton(newGameButton);
				removeButton(playAgainButton);
				addButton(career);
				addButton(credits);
				addButton(storeButton);
				addButton(appWall);
			}

		};

		tournaments = new ScrollList(5,400f);
		// Only the "Bravos Takeoff" entry is matched by name in the picker; every other entry gets
		// the placeholder campaign text and no action button.
		tournaments.addItemToList(new ScrollListItem("BravoTournament","Bravos Takeoff"),true);
		tournaments.addItemToList(new ScrollListItem("inDevelopment","Second Wind"),false);
		tournaments.addItemToList(new ScrollListItem("inDevelopment","Witty Whiskers"),false);
		tournaments.addItemToList(new ScrollListItem("inDevelopment","Jetwind Turmoil"),false);

		tournamentSelect = new buttonsToDraw() {

			public void draw(SpriteBatch gamebatch) {	

				tournamentBoxBG.draw(0, 400, 280, 0.5f,0.5f, 0,gamebatch);
				tournaments.drawAllWithScissors(295,200,215,200,gamebatch);

				Assets.white.setColor(0.796875f, 0.49609375f, 0.1953125f,1f);

				// Picks the action button from the selection and the save: no save gives NewGame,
				// progress other than 100 gives Continue, and exactly 100 gives PlayAgain plus the
				// completed badge at the item's position, clipped to the list's scissor rectangle.
				boolean bravos = tournaments.getCurrentSelectedItem().name.equals("Bravos Takeoff");
				if(bravos) {
					if(!saveGameExists) {
						addButton(newGameButton);
						newGameButton.draw(0,0,gamebatch);
					} else {
						int progress = GameProgression.getProgress(GameProgression.Campaign.takeoff);
						if(progress != 100) {
							addButton(continueButton);
							continueButton.draw(0,0,gamebatch);
						} else {
							addButton(playAgainButton); 
							playAgainButton.draw(0,0,gamebatch);
							float compX = tournaments.getCurrentSelectedItem().x;
							float compY = tournaments.getCurrentSelectedItem().y;
							completed.drawWithScissors(0,compX,compY,gamebatch,295,200,215,200);							
						}
					}	
				} else {
					removeButton(continueButton);
					removeButton(newGameButton);
					removeButton(playAgainButton);
				}
				tournamentBoxBG.draw(0, 400, 160, 0.7f, 0.3f, 0, gamebatch);
				tournaments.drawCurrentItemPositionName(400, 195, Assets.white, gamebatch);

				if(bravos) {

					int progress = 0;
					if(saveGameExists)
						progress = GameProgression.getProgress(GameProgression.Campaign.takeoff);
					String s = "Campaign " + progress + " %";
					// Centred on x 400: a string 120 pixels wide starts at x 340.
					BitmapFont.TextBounds b = Assets.white.getBounds(s);
					Assets.white.draw(gamebatch, s, 400 - b.width/2,165 - b.height/2);
				} else {
					String s = "Campaign coming...";
					BitmapFont.TextBounds b = Assets.white.getBounds(s);
					Assets.white.draw(gamebatch,s, 400 - b.width/2,165 - b.height/2);
				}

				// Assets.white is a shared font, so the orange tint set above is reset to white
				// for later drawing.
				Assets.white.setColor(1f,1f,1f,1f);

			}
			@Override
			public void checkButton(String name) {
				// Continue fades to INIT with the loaded game, NewGame resets progression first,
				// and playAgain asks for confirmation under id 2, which popupClosed answers.
				if(name.equals("Continue")) {
					Game.gameState = GameState.FADEOUT;
					Game.nextState = GameState.INIT;
				} else if(name.equals("NewGame")) {
					newGame();
				} else if(name.equals("playAgain")) {
					openPopup("Are you sure you want to play this tournamnet again?",2);
				} else if(name.equals("storeButton")) {
					Game.gameState = GameState.INAPPPURCHASE;
					Game.nextState = GameState.MENU;
				}
			}

			@Override
			public void init() {
				removeButton(career);
				removeButton(appWall);
				removeButton(credits);
				removeButton(storeButton);
			}			
		};			
	}	

	@Override
	public void draw() {

		SpriteBatch gamebatch = gameGfx.beginGuiBatching();

		// Layers are drawn back to front: sky, third flyby, island, first and second flybys, then
		// buttons and the title on top.
		Frame frame = sky.getFrame(skyTime);
		frame.drawFrame(Settings.width/2-1300, Settings.height/2-100, 1, 1, 0, gamebatch);

		// The third flyby plays from skyTime 45 for the length of parent3's animation; propeller
		// and plane frames are placed relative to the parent frame passed as toFollow.
		if(skyTime > 45 && skyTime < 45 + parent3.totalAnimationTime) {
			float time3 = skyTime-45;
			if(time3 < parent3.totalAnimationTime) {
				Frame toFollow = parent3.getFrame(time3);


				frame = propel.getFrame(time3);

				frame.drawFrame(Settings.width/2, Settings.height/2, 35, 0, 1, 1, 0, gamebatch,toFollow);

				frame = plane.getFrame(time3);
				frame.drawFrame(Settings.width/2, Settings.height/2, 0, 0, 1, 1, 0, gamebatch,toFollow);
			}			
		}


		//island fly in
		frame = island.getFrame(islandTime);
		frame.drawFrame(Settings.width/2, Settings.height/2+120, 1, 1, 0, gamebatch);

		//flyby
		if(stateTime < parent.totalAnimationTime) {

			Frame toFollow = parent.getFrame(stateTime);

			frame = propel.getFrame(stateTime);
			frame.drawFrame(Settings.width/2, Settings.height/2, 85, 0, 1, 1, 0, gamebatch,toFollow);

			frame = plane.getFrame(stateTime);
			frame.drawFrame(Settings.width/2, Settings.height/2, 50, 0, 1, 1, 0, gamebatch,toFollow);
		}


		// The second flyby covers skyTime 20 to 40, with its own clock starting at 0.
		if(skyTime > 20 && skyTime < 40) {

			float time2 = skyTime-20;
			Frame toFollow = parent2.getFrame(time2);

			frame = propel.getFrame(time2);
			frame.drawFrame(Settings.width/2, Settings.height/2, 35, -6, -1, -1, 0, gamebatch,toFollow);

			frame = plane.getFrame(time2);
			frame.drawFrame(Settings.width/2, Settings.height/2, 0, 0, 1, 1, 0, gamebatch,toFollow);

		}

		music.draw(0,0,gamebatch);
		sound.draw(0,0,gamebatch);
		drawTheseButtons.draw(gamebatch);


		frame = topdogText.getFrame(0);
		frame.drawFrame(400, 400, 1, 1, 0, gamebatch);

		gameGfx.endBatching();
	}

	@Override
	protected void loadCustom() {		

		// The save is loaded here so the picker can read campaign progress.
		saveGameExists = GameProgression.ContinueGameExists();
		if(saveGameExists) GameProgression.loadGame();

		topdogText = BraretecAssetLibrary.getUnbakedAnimation("TopDogText");
		topdogText.loadAllTextures();

		sky = BraretecAssetLibrary.getUnbakedAnimation("sunriseSky");
		sky.loadAllTextures();

		island = BraretecAssetLibrary.getUnbakedAnimation("IslandOnly");
		island.loadAllTextures();

		parent = BraretecAssetLibrary.getUnbakedAnimation("ParentFlyBy5");
		parent.loadAllTextures();

		parent2 = BraretecAssetLibrary.getUnbakedAnimation("ParentFlyBy6");
		parent2.loadAllTextures();

		parent3 = BraretecAssetLibrary.getUnbakedAnimation("ParentFlyBy7");
		parent3.loadAllTextures();

		plane = BraretecAssetLibrary.getUnbakedAnimation("newFlybyBrown");
		plane.loadAllTextures();

		propel = BraretecAssetLibrary.getUnbakedAnimation("PropelOnly");
		propel.loadAllTextures();

		completed = BraretecAssetLibrary.getAnimation("completed",true);
		tournamentFrame = BraretecAssetLibrary.getAnimation("tournamentFrame",true);
		tournamentBoxBG = BraretecAssetLibrary.getAnimation("selectWeaponPopupBG", true);

		// State time 0.0 marks an icon as enabled and 0.5 as disabled; update and drag keep it in
		// step with Settings.
		if(!Settings.soundEnabled) sound.setStateTime(0.5f);
		else sound.setStateTime(0.0f);

		if(!Settings.musicEnabled)  music.setStateTime(0.5f);
		else music.setStateTime(0.0f);

		credits.setCanTouch(true);
		career.setCanTouch(true);

		tournaments.loadAllItems();
		tournaments.sort(300,280);

		// Every load starts on the main set, even if the picker was open at cleanup.
		drawTheseButtons = main;
		main.init();

	}

	@Override
	protected void cleanupCustom() {		
		topdogText.dispose();
		plane.dispose();
		sky.dispose();
		island.dispose();
		propel.dispose();
		parent.dispose();
		parent2.dispose();
		parent3.dispose();
		stateTime = 0;

		completed.releaseAsset();
		tournamentFrame.releaseAsset();
		tournamentBoxBG.releaseAsset();

		tournaments.disposeAllItems();

		career.dispose();
		continueButton.dispose();
		credits.dispose();
		storeButton.dispose();
		appWall.dispose();
		newGameButton.dispose();
		playAgainButton.dispose();
	}

	@Override
	public void buttonTouched(String name) {
		// The active set sees the name first; the icon names are handled below whichever set is
		// active.
		drawTheseButtons.checkButton(name);

		if(name.equals("soundIcon")) {
			if(!Settings.toggleSound())
				sound.setStateTime(0.5f);  

			else sound.setStateTime(0.0f);
		} else if(name.equals("musicIcon")) {
			if (!Settings.toggleMusic())
				music.setStateTime(0.5f);
			else music.setStateTime(0.0f);
		}  


	}

	@Override
	protected void update(float deltaTime) {
		stateTime += deltaTime;




		tournaments.updatePositions();


		// Timeline: after 18 seconds stateTime stays at 18 and skyTime runs on from 18 to 90, then
		// jumps to 220, advances to 300 and drops back to 220, so the sky loops that segment. The
		// island stops once skyTime passes 62.
		if(stateTime > 18) {
			stateTime = 18;

			if(skyTime < 90 || (skyTime > 150 && skyTime < 300))
				skyTime+=deltaTime;
			else skyTime = 220;

			if(skyTime < 62) islandTime += deltaTime;

		} else {
			skyTime = stateTime;
			islandTime = stateTime;
		}

		// Re-synced every frame so sound and music changes made elsewhere show on the icons.
		if(Settings.soundEnabled) sound.setStateTime(0.0f);
		else sound.setStateTime(0.5f);

		if(Settings.musicEnabled)  music.setStateTime(0.0f);  
		else music.setStateTime(0.5f);

	}

	@Override
	protected void touchUpCustom(float x, float y) {
		tournaments.touchUp(x,y);
	}

	@Override
	protected void touchDownCustom(float x, float y) {
		tournaments.touchDown(x,y);
	}

	@Override
	public void touchDraggedCustom(float x, float y) {
		tournaments.touchDragged(x,y);		

		if(Settings.soundEnabled) sound.setStateTime(0.0f);
		else sound.setStateTime(0.5f);


		if(Settings.musicEnabled)  music.setStateTime(0.0f);  
		else music.setStateTime(0.5f);
	}

	@Override
	protected void popupClosed(boolean answer, int id) {
		// Only a yes to the replay prompt (id 2) acts: it resets the campaign round, sets the
		// takeoff level to 0 and fades to INIT.
		if(id == 2 && answer) {
			GameProgression.currentGame.resetCampaignRound();
			GameProgression.currentGame.setLevel(GameProgression.Campaign.takeoff, 0);
			Game.gameState = GameState.FADEOUT;
			Game.nextState = GameState.INIT;			
		}
	}

	/**
	 * One button set: draw renders it, checkButton handles its button names, and init registers or
	 * unregisters buttons when it becomes active.
	 */
	private interface buttonsToDraw {

		void draw(SpriteBatch gamebatch);
		void checkButton(String name);
		void init();

	}

	private void newGame() {
		Game.gameState = GameState.FADEOUT;
		Game.nextState = GameState.INIT;
		GameProgression.newGame();
	}

}
