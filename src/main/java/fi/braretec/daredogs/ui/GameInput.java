/*
 * Tracks a fixed number of active touch pointers and turns them into game actions each frame.
 * Pointer ids fill pointers[0..size) with their x and y at positions[2i] and positions[2i+1], kept
 * packed by add and free. CheckTouch tests every stored position against the on-screen buttons,
 * steering and weapon controls, then UpdateMovement fires each button left touched and rotates the
 * player. openIngameMenu and back switch the shared static Game state.
 */
package fi.braretec.daredogs.ui;

import com.badlogic.gdx.Gdx;

import fi.braretec.daredogs.Assets;
import fi.braretec.daredogs.Assets.ActionMovement;
import fi.braretec.daredogs.Game;
import fi.braretec.daredogs.GameState;
import fi.braretec.daredogs.Settings;
import fi.braretec.daredogs.levels.DaredogsLevel;
import fi.braretec.daredogs.managers.MusicManager;
import fi.braretec.daredogs.managers.SoundManager;
import fi.braretec.daredogs.runmodes.Tutorial;

public class GameInput {
	protected final int[] pointers;
	protected final float[] positions;
	protected int size;
	
	/**
	 * Static and shared by all instances; setGame must run before actions that call game methods.
	 */
	protected static Game game;
	
	public GameInput(int maxInputs){
		pointers = new int[maxInputs];
		positions = new float[maxInputs*2];
		size = 0;
	}
	
	public void setGame(Game game){GameInput.game = game;}
	
		/**
		 * Searches only live slots; -1 means the pointer is not held.
		 */
		protected int findPointer(int find){
			for(int i=0; i<size; i++) if(pointers[i] == find) return i;
			return -1;
		}

		protected void update(int pointer, float x, float y){
			int pos = findPointer(pointer);
			// Moves of unknown pointers, including ones add dropped when full, are ignored.
			if(pos >= 0){
				int index = pos*2;
				positions[index]  = x;
				positions[index+1] = y;
			}
		}

		protected void add(int pointer, float x, float y){
			// Once all maxInputs slots are taken, new pointers are dropped.
			if(size < pointers.length){
				int index = size*2;
				positions[index] = x;
				positions[index+1] = y;
				pointers[size++] = pointer;
			}
		}

		protected void free(int to_free){
			int free = findPointer(to_free);
			// Swaps the last live slot into the freed one, so order is not kept: freeing 4 from
			// 4,7,9 leaves 9,7.
			if(free >= 0){
				//free = the location of the one we want to remove
				size--;
				//put the last valid one in its place
				pointers[free] = pointers[size];
				//reset the old position
				pointers[size] = -1;
				//put the last position in its place
				positions[free*2] = positions[size*2];
				positions[free*2+1] = positions[size*2+1];
			}
		}

	//--- Position methods
	protected float getPositionX(int location){ return positions[location*2];};
	
	protected float getPositionY(int location){ return positions[location*2 +1];};
	//--------------------------------------------------------------------------------------------------------
	
	
	
	
	
	private void UpdateMovement(){
		// Any element still marked touched after this frame's tests fires its action once and is
		// then cleared.
		for(int i=0; i<Assets.uiElements.size; i++){
			UIelement<ActionMovement> b = Assets.uiElements.items[i];
			
			if(b.getTouching()){
				switch(b.getAction()){
					case Skip:
						DaredogsLevel.cs.setAsFinished();
						Settings.globals.csSkipped++;
						break;
					case Continue:
						game.continueFromPause();
						break;
					case ToggleMusic:
						Settings.toggleMusic();
						break;
					case ToggleSound:
						Settings.toggleSound();
						break;
					case TutorialContinue:
						Tutorial.pause = false;
						Tutorial.setButtons();
						Assets.clearGUI();
						MusicManager.Play(MusicManager.screenMusic.tutorial);
						break;
					default:
				}
				// A StageButton that fired is locked for half a second, since canTouch clears its
				// touch while touchTimer is above zero.
				if(b.getClass() == StageButton.class)
					((StageButton)b).touchTimer = 0.5f;
				b.setTouched(false);
			}
		}
		Game.player.rotatePlayer(Game.steering.getValue());
	}

	//---------------------------------------------------------------------------------------------------------------
	private void checkButtons(float positionX, float positionY){
		for(int i=0; i<Assets.uiElements.size; i++){
			UIelement<ActionMovement> b = Assets.uiElements.items[i];
		
			// Hits show the pressed texture for the next 30 getTexture calls; for StageButtons,
			// canTouch may undo the touch straight after.
			if(b.testOverlapPoint(positionX, positionY)){
				b.setTouched(true);
				b.setTextureTime(30);
			}
			if(b.getClass() == StageButton.class){
				StageButton s = (StageButton) b;
				s.canTouch(Gdx.graphics.getDeltaTime());
				// Music and sound icons show their setting through the drawing state time: 0.5
				// when off, 0 when on.
				if(s.getAnimationName().equals("musicIcon"))
					if(!Settings.musicEnabled) ((StageButton) b).setStateTime(0.5f);
					else 					   ((StageButton) b).setStateTime(0);
				else if(s.getAnimationName().equals("soundIcon")){
					if(!Settings.soundEnabled) ((StageButton) b).setStateTime(0.5f);
					else 					   ((StageButton) b).setStateTime(0);
				}
			}
		}
	}
	
	/**Checks for touches and moves changes the buttons touch position if touched*/
	public void CheckTouch(){
		for(int i=0; i<size; i++){
			// Only the buttons get y flipped against the screen height; steering and weapons
			// receive the raw y.
			checkButtons(getPositionX(i), Gdx.graphics.getHeight()-getPositionY(i));
			Game.steering.checkTouch(getPositionX(i), getPositionY(i));
			Game.weaponsControll.checkTouch(getPositionX(i), getPositionY(i));
		}
		UpdateMovement();
	}
	
	//--------------------------------------------------------------------------------------------------------
	
	/**Pauses or continues the game depending wheter the game is running or paused*/
	protected void openIngameMenu(){
		if(Game.canOpenIngameMenu){
			SoundManager.stopAll();
			
			if(Game.gameState == GameState.RUNGAME){
				Game.gameState = GameState.PAUSE;
				Game.runMode = Game.gameSwitch;
				Game.player.getPlane().stopSound();
				Gdx.graphics.setContinuousRendering(true);
				Assets.ingameMenu();
			}
			else if(Game.gameState == GameState.TUTORIAL && !Tutorial.pause){
				Tutorial.pause = true;
				Game.player.getPlane().stopSound();
				MusicManager.Pause();
				Game.weaponsControll.disableButtonShoot(true);
				Game.weaponsControll.disableButtonSpecial(true);
				Assets.ingameMenu();
			}
			else if(Game.gameState == GameState.TUTORIAL){
				Tutorial.pause = false;
				Tutorial.setButtons();
				Assets.clearGUI();
				MusicManager.Play(MusicManager.screenMusic.tutorial);
			}
			else game.continueFromPause();
		}
	}
	
	protected void back(){
		if(Game.gameState == GameState.MENU){
			// Leaving the menu needs game.menu.shouldExit to agree.
			if(game.menu.shouldExit())
				Game.gameState = GameState.EXIT;
		}
		else if(Game.gameState == GameState.INAPPPURCHASE){
			game.backFromIap();
		}
		else if(Game.gameState == GameState.SHOP){
			Game.gameState = GameState.FADEOUT;
			Game.nextState = GameState.CHOOSECHAR;
		}
		else{
			// Other states pass through WAITDUALTHREAD with continuous rendering on, heading to
			// LOADING from play or get-ready and to MENU otherwise.
			if(Game.gameState == GameState.RUNGAME || Game.gameState == GameState.GETREADY)
				Game.nextState = GameState.LOADING;
			else
				Game.nextState = GameState.MENU;

			Game.runMode = Game.gameSwitch;
			Gdx.graphics.setContinuousRendering(true);
			Game.gameState = GameState.WAITDUALTHREAD;
		}
	}
	//--------------------------------------------------------------------------------------------------------
	public void clearAll(){size = 0;}

}
