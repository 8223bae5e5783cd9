/*
 * Runs the tutorial as a run mode. The constructor loads tutorial.xml and installs a placeholder
 * task, a no-op game mode and the TUTORIAL end criteria. Each run() freezes game time while a
 * popup, camera focus, the intro zoom or pause is active, and otherwise moves on to the next
 * scripted task once the current one reports completion. updateLogic advances the world once per
 * DrawBuffer handshake. Tasks call back through TutorialTask.cback to open text popups from the
 * XML and to pan the camera.
 */
package fi.braretec.daredogs.runmodes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.XmlReader;

import fi.braretec.daredogs.Entity;
import fi.braretec.daredogs.Game;
import fi.braretec.daredogs.GameGFX;
import fi.braretec.daredogs.GameLogic;
import fi.braretec.daredogs.GameRoundAndOpponentIntroduction;
import fi.braretec.daredogs.Library.BraretecAssetLibrary;
import fi.braretec.daredogs.Screen;
import fi.braretec.daredogs.characters.SpecialAbility;
import fi.braretec.daredogs.graphics.DrawBuffer;
import fi.braretec.daredogs.items.Bullet;
import fi.braretec.daredogs.levels.DaredogsLevel;
import fi.braretec.daredogs.managers.BulletManager;
import fi.braretec.daredogs.managers.EffectManager;
import fi.braretec.daredogs.managers.PopupManager;
import fi.braretec.daredogs.random;
import fi.braretec.daredogs.runmodes.tutorialTask.FirstFlyingTask;
import fi.braretec.daredogs.runmodes.tutorialTask.FirstShootingTask;
import fi.braretec.daredogs.runmodes.tutorialTask.FoolmeOnceTask;
import fi.braretec.daredogs.runmodes.tutorialTask.SpecialWeaponIntro;
import fi.braretec.daredogs.runmodes.tutorialTask.TutorialFinished;
import fi.braretec.daredogs.runmodes.tutorialTask.TutorialPopup;
import fi.braretec.daredogs.runmodes.tutorialTask.TutorialTask;
import fi.braretec.daredogs.runmodes.tutorialTask.WelcomeTask;

import java.io.IOException;

public class Tutorial extends Screen implements Game.RunMode, TutorialTask.TaskCallback {
	private float cameraStartX, cameraStartY, cameraEndX, cameraEndY, cameraFocusTime, zoom;
	private boolean cameraFocusOfPlayer, cameraFocusBack;
	private boolean lastTaskStarted;
	/**
	 * Static so that setButtons can reach it without an instance; it holds the task of the most
	 * recently built Tutorial.
	 */
	private static  TutorialTask currentTask;
	private int task;
	private final Game game;
	private final GameGFX gameGfx;
	private final TutorialPopup popupWindow;
	private boolean zoomInDone, switchTask, hasMoreChildren;
	private float alpha = 1;
	private XmlReader.Element tutorialXmlData;
	public static boolean pause = false;
	
	public Tutorial(GameLogic l, GameGFX g, Game game){
		pause = false;
		gameGfx = g;
		this.game = game;
		// updateLogic only runs while this flag is true and clears it after each step, so it must
		// start true.
		DrawBuffer.logicCanAdvance.set(true);
		
		Game.clouds.setSpeed(random.rand.nextInt(100)-50) ;		
		task = 0;
		
		XmlReader xml = new XmlReader();
		// A failed parse is retried once; if both attempts fail, tutorialXmlData stays null.
		try {
				tutorialXmlData = xml.parse(Gdx.files.internal("tutorial.xml"));
		} catch (IOException e1) {
			
			//second chance to load
			try {
				tutorialXmlData = xml.parse(Gdx.files.internal("tutorial.xml"));
			} catch (IOException e) {
				e1.printStackTrace();
			}
		}
		
		popupWindow = new TutorialPopup();
		
		TutorialTask.cback = this;
		// Placeholder for task 0. It never reports completion, and because switchTask starts true,
		// nextTask replaces it with the first real task as soon as the zoom ends.
		currentTask = new TutorialTask(false, false, false, "") {
			
			@Override
			public String[] getAnimations() {
				return null;
			}
			
			@Override
			protected void drawCustom(SpriteBatch gamebatch) {
		
				
			}
			
			@Override
			protected void disposeCustom() {
			
				
			}
			
			@Override
			public boolean update(float deltaTime) {
				return false;
			}
		};
		
		loadAll();
		
		
		zoomInDone = false;
		switchTask = true;
		zoom = 2.5f;
		
		// Replaces the level's game mode with one whose hooks do nothing and which never finishes
		// the level, so only the tasks drive progress.
		DaredogsLevel.gameMode = new DaredogsLevel.GameMode(){

			@Override
			public void update(float deltaTime) {}

			@Override
			public void bulletHit(Bullet b, Entity e) { }

			@Override
			public void saveWeaponChoice(int weaponID) {}

			@Override
			public void makeWeapons() {}

			@Override
			public void makeGameModeAvailableWeapons() {}

			@Override
			public void newGame() {}

			@Override
			public void drawInfoScreen(float screenAlfa,float VX,float VY, GameRoundAndOpponentIntroduction opponent, SpriteBatch gamebatch) {}

			@Override
			public Music getGameModeMusic() { return null; 	}

			@Override
			public boolean levelIsFinished() {	return false;}

			@Override
			public float getEndTime() {	return 0;	}

			@Override
			public void drawWinOrLoseText() { }

			@Override
			public void incrementGameModesPlayedAndSetPerfect() {	}

			@Override
			public void disposeInfo() {	}

			@Override
			public void dispose() {	}

			@Override
			public int getWinner() {return 0;}};
			
			
			DaredogsLevel.levelEndCriteria = DaredogsLevel.EndCriteria.TUTORIAL;
	}
	
	@Override
	public void run() {

		// Unlike GameSwitch, which loads one queued asset per frame, this drains the whole queue
		// every frame.
		BraretecAssetLibrary.loadAllFromQueue(); //loading assets in tutorial
		
		float delta = Gdx.graphics.getDeltaTime(); //delta is used to determine if game updates or is paused some other way
		
		// A zero delta freezes the world but still runs updateLogic, so the frame is built and
		// drawn; the intro zoom and the camera pan use the real frame time and keep moving.
		if(popupActive || cameraFocusOfPlayer || !zoomInDone || pause){
			delta = 0;
		} else if(switchTask && zoomInDone){
			if(nextTask()){
				return;
			}
		}
			
		updateLogic(delta);
		
		gameGfx.render();
		
		
		if(!cameraFocusOfPlayer)
			currentTask.draw(gameGfx);

		super.updateScreen(Gdx.graphics.getDeltaTime());
		
		// Fades a dark overlay out as the intro zoom proceeds, with alpha falling from 1 toward 0.
		if(!zoomInDone) 
			gameGfx.renderTransparentBox(alpha);
			
		
		if(pause){
			gameGfx.renderTransparentBox(0.7f);
			gameGfx.renderGUI();
		}
		
		
	}

	
	/**
	 * Disposes the current task and builds the next one by number: 1 to 5 are the scripted tasks,
	 * and 6 shows TutorialFinished. The call after that stops the plane sound, ends the tutorial
	 * and returns true, so run() skips the rest of that frame.
	 */
	private boolean nextTask() {
		currentTask.dispose();
		task++;
		
		switchTask = false;
		
		switch(task){
		case 1: currentTask = new WelcomeTask();		break;
		case 2: currentTask = new FirstFlyingTask();	break;
		case 3: currentTask = new FirstShootingTask();	break;
		case 4: currentTask = new SpecialWeaponIntro(); break;
		case 5: currentTask = new FoolmeOnceTask(); break;
		default: if(!lastTaskStarted){ lastTaskStarted = true;  currentTask = new TutorialFinished();   }else{ 
				Game.player.getPlane().stopSound();
				game.endTutorial();
				return true;
				}
				break;
		}
		
		BraretecAssetLibrary.performSanityCheck();
		return false;
	}

	@Override
	protected void loadCustom() {


		
	}

	
	/**
	 * Advances one step only when DrawBuffer allows it. It fills the draw buffer in a fixed order
	 * (reset, map, player, enemy, bullets, effects, clearRest) and then hands the turn to the
	 * renderer.
	 */
	private void updateLogic(float deltatime){
		if(DrawBuffer.logicCanAdvance.get()){
			
			DrawBuffer.resetArrayPointer();
			
			Game.clouds.update(deltatime);
			DaredogsLevel.map.updateMap(deltatime);
			// The map is drawn at the previous step's camera position, before the player update
			// moves the camera.
			DaredogsLevel.map.drawMap(
					DrawBuffer.getCameraX(),
					DrawBuffer.getCameraY());
			
			
			
			Game.player.update(deltatime);
			DrawBuffer.setCameraPos(Game.player.getCameraPosition());
			if (DaredogsLevel.enemy != null) {
				DaredogsLevel.enemy.update(deltatime);
				SpecialAbility.update(deltatime);
				SpecialAbility.draw(DaredogsLevel.enemy.getPosition());
				BulletManager.checkCollision(DaredogsLevel.enemy);
				BulletManager.checkCollision(Game.player);

				//check the plane is colliding with other planes
				//or not.
				if (!Game.player.getDied()) {
					if (!DaredogsLevel.enemy.getDied()) {
						// On contact each plane is bumped with the other's speed. Both scales are
						// 1, so the speeds pass unchanged: an enemy moving at (10, -2) bumps the
						// player with (10, -2).
						if (Game.player.bShape
								.overlapPoint(DaredogsLevel.enemy.bShape)) {
							float eScale = 1f;
							float pScale =  1f;
							float eSx = DaredogsLevel.enemy.getPlane().getSpeedX() * pScale;
							float eSy = DaredogsLevel.enemy.getPlane().getSpeedY() * pScale;

							float pSx = Game.player.getPlane().getSpeedX() * eScale;
							float pSy = Game.player.getPlane().getSpeedY() * eScale;

							Game.player.getPlane()
									.bump(eSx, eSy, DaredogsLevel.enemy);
							DaredogsLevel.enemy
									.getPlane().bump(pSx, pSy,
											Game.player);
						}
					}
				}
			}
			BulletManager.updateBullets(deltatime);
			PopupManager.updatePopups(deltatime);
			
			
			Game.ui.CheckTouch();
			Game.steering.update(deltatime);
			Game.weaponsControll.update(deltatime);
		
			
			EffectManager.updateEffects(deltatime);
			
			// A task is updated only until it reports completion; after that, run() calls nextTask
			// once time is running again.
			if(!switchTask){
				if(currentTask.update(deltatime)){
					switchTask = true;
				}
			}
			
			if(cameraFocusOfPlayer){
				if(!popupActive){
					if(cameraFocusBack){
						// Each frame closes 3*dt of the remaining gap, which eases the motion; at
						// 60 fps that is about 5% of the distance.
						cameraStartX += (Game.player.getPositionX() - cameraStartX)*Gdx.graphics.getDeltaTime()*3;
						cameraStartY += (Game.player.getPositionY() - cameraStartY)*Gdx.graphics.getDeltaTime()*3;
						
						if( Math.abs(Game.player.getPositionX() - cameraStartX) < 5 && Math.abs(Game.player.getPositionY() - cameraStartY) < 5 ){
							cameraFocusOfPlayer = false;
						}
					} else{
					
						cameraStartX += (cameraEndX - cameraStartX)*Gdx.graphics.getDeltaTime()*3;
						cameraStartY += (cameraEndY - cameraStartY)*Gdx.graphics.getDeltaTime()*3;
				
	
						
						// Within 5 units on both axes the camera holds. After 0.6 s of holding it
						// heads back, and the focus ends within 5 units of the player.
						if( Math.abs(cameraEndX - cameraStartX) < 5 && Math.abs(cameraEndY - cameraStartY) < 5 ){
							
							cameraFocusTime += Gdx.graphics.getDeltaTime();
							if(cameraFocusTime > 0.6f){
								cameraFocusBack = true;
							}
						}
					}
				}
				
				// While focused, this overrides the player camera set above, even when an open
				// popup halts the pan.
				DrawBuffer.setCameraPos(cameraStartX, cameraStartY);
			}
			
			// intro zoom
			if(!zoomInDone){
				// The zoom uses the real frame time because delta stays zero until zoomInDone.
				// Starting at 2.5 and dropping 0.2 per second, it crosses 1.5 after about 5 s,
				// while alpha = zoom - 1.5 falls from 1 to about 0.
				DrawBuffer.setCameraPos(Game.player.getPosition(), zoom);
				zoom -= (0.2f)*Gdx.graphics.getDeltaTime();
				alpha = zoom-1.5f;
				
				if(zoom < 1.5f){
					zoomInDone = true;
				}
			}
			
			
			DrawBuffer.clearRest();
			DrawBuffer.incrementLogicReference();
			
			// Hands the turn to the renderer; logic waits until logicCanAdvance is true again.
			DrawBuffer.logicCanAdvance.set(false);
			DrawBuffer.renderCanAdvance.set(true);
			
		
			Gdx.graphics.requestRendering();
		}
	}
	
	
	@Override
	public void buttonTouched(String name) {
		
	}
	@Override
	protected void update(float deltaTime) {
		 
		
	}
	@Override
	protected void cleanupCustom() {	
		
	}
	@Override
	protected void touchUpCustom(float x, float y) {}
	@Override
	protected void touchDownCustom(float x, float y) { }
	@Override
	public void touchDraggedCustom(float x, float y) {}
	@Override
	public void draw() {}
	@Override
	protected void popupClosed(boolean answer, int id) {
		currentTask.popupClosed(answer, id);
	}


	@Override
	public void openPop(String name, int id) {
		
		
		// Ignored while a popup is open. Otherwise it finds the XML element named name and shows
		// the text attribute of its child at index id.
		if(!popupActive){
			for(int i = 0; i < tutorialXmlData.getChildCount(); i++){
				XmlReader.Element tutorialStrings = tutorialXmlData.getChild(i);
				if(tutorialStrings.getName().equals(name)){
					XmlReader.Element textId = tutorialStrings.getChild(id);
					
					Game.player.getPlane().stopSound();
					
					openCustomPopup( textId.getAttribute("text"), id, popupWindow);
					
					// With 3 children, id 1 gives 3 > 2, so more text follows; id 2 gives false.
					if(tutorialStrings.getChildCount() > id+1){
						hasMoreChildren = true;
					} else{
						hasMoreChildren = false;
					}
				}
			}
		}
		
	}
	
	@Override 	public boolean hasMoreChildren(){
		return hasMoreChildren;
	}
	
	@Override
	public boolean popupActive(){
		// A camera pan counts as an active popup here, the same condition run() uses to freeze
		// time.
		return popupActive || cameraFocusOfPlayer;
	}
	
	@Override
	public void setCameraFocusSlide(float x, float y){
		cameraFocusOfPlayer = true;
		
		cameraEndX = x;
		cameraEndY = y;
		
		cameraStartX = Game.player.getPositionX();
		cameraStartY = Game.player.getPositionY();
		cameraFocusTime = 0;
		cameraFocusBack = false;
	}
	
	@Override
	public void setCameraFocus(float x, float y){
		cameraFocusOfPlayer = true;
		
		cameraEndX = x;
		cameraEndY = y;
		
		// Unlike setCameraFocusSlide, the camera starts at the target itself, so it holds there
		// for 0.6 s and then slides back to the player.
		cameraStartX = x;
		cameraStartY = y;
		cameraFocusTime = 0;
		cameraFocusBack = false;
	}
	
	public static void setButtons(){
		// Acts on the static current task, so it needs no Tutorial reference.
		currentTask.setButtonsActive();
	}
	
}
