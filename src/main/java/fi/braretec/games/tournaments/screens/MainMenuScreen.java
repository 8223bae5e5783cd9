/*
 * Title screen whose play, music and sound buttons are laid out by a TitleLayer. load resets the
 * start state and builds the title. onUpdate keeps the two toggle buttons in line with the display
 * settings and, once play has set started, runs a short delay and fade before isFinished reports
 * true.
 */
package fi.braretec.games.tournaments.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.Display;
import fi.braretec.framework.Game;
import fi.braretec.framework.MusicPlayer;
import fi.braretec.framework.screen.BaseScreen;
import fi.braretec.framework.screen.Button;
import fi.braretec.framework.screen.Lifecycle;
import fi.braretec.framework.screen.ListContainer;

public class MainMenuScreen extends BaseScreen implements ListContainer {
	private final TitleLayer title; 
	/**
	 * Passed to the TitleLayer's actors as their BaseScreen.
	 */
	final BaseScreen self = this; 
	final Button playButton, musicButton, soundButton;

	boolean started;
	private boolean finished;
	float startTimer;
	private float fadeTimer;
	 
	public MainMenuScreen() {
		super();

		playButton = new Button(0,0,"playButton");
		playButton.setClickListener(new PlayButtonListener(this));
		
		musicButton = new Button(0,0,"musicButton"); 
		musicButton.setClickListener(new MusicButtonListener(this)); 
		
		soundButton = new Button(0,0,"soundButton");
		soundButton.setClickListener(new SoundButtonListener(this));
		
		title = new TitleLayer(this); 
	} 
	  
	@Override
	public void onBackKey() {
		title.reset();
		Game.post(new MainMenuStartTask(this)); 
	}
	
	@Override
	protected void unload() { 
		title.dispose();
	}

	
	@Override
	protected void draw() {
		SpriteBatch batch = graphics.beginBatch();
		title.draw(batch);
		graphics.endBatch();
	}

	@Override
	public Lifecycle getBackground() {
		// Fire up the Main Menu background animation
		BackgroundType.MainMenu.getInstance().onPauseChange(false);
		return BackgroundType.MainMenu.getInstance();
	}

	@Override
	public int getOrder() {
		return 100;
	}

	@Override
	public boolean isFinished() {
		return finished;
	}

	@Override
	protected void load() {
		finished = false;
		started = false;
		fadeTimer = 0;
		startTimer = 0;
		title.buildTitle();
		
		CharacterSelectScreen.cursorX = -150;
		CharacterSelectScreen.cursorY = 210;
	}

	@Override
	protected void onResume(boolean reload, int replyCode) { 
	}

	@Override
	public void onActivated() {
		Game.getInstance().platform.getServices().onMenuClosed();
		MusicPlayer.play("menu",true);
	}

	@Override
	protected void onTouchDown(float x, float y) {
	}

	@Override
	protected void onTouchDragged(float x, float y) {
	}

	@Override
	protected void onTouchUp(float x, float y) {
	}

	@Override
	protected void onUpdate(float deltaTime) { 
		// A timer of 0.5 marks a setting as off and 0 as on, the same values the listeners set on
		// click; repeating this each frame keeps the buttons in line with Display's flags however
		// they change.
		if(Display.soundOn){
			soundButton.setTimer(0);
		}
		else{
			soundButton.setTimer(.5f);
		}
		if(Display.musicOn){
			musicButton.setTimer(0);
		}
		else{
			musicButton.setTimer(.5f);
		}
		
		title.update(deltaTime);
		if (started){
			startTimer+=deltaTime;
			// PlayButtonListener sets startTimer to 2, so this test passes on the first update
			// after a click; fadeTimer then needs a further 0.5 seconds, with title.reset called
			// every frame meanwhile, before finished turns true.
			if(startTimer>.5f){ 
				title.reset();
				fadeTimer+=deltaTime;
				if(fadeTimer>.5f){
					finished = true;
				}
			}
		}
	}
}
