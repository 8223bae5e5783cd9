/*
 * Plays the closing credits. When the progression level is 26 it first plays a news cutscene;
 * otherwise it goes straight to the scroll. The lines come from the text attribute of each child
 * in credits.xml and appear as a moving window of seven lines over a background and a panel of
 * translucent boxes. update moves the window and, two seconds after the last line has scrolled
 * past 800, fades out to the menu and cleans up. draw switches from the cutscene to the scroll as
 * soon as drawCutscene reports that it has finished.
 */
package fi.braretec.daredogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

import fi.braretec.daredogs.Library.BraretecAnimation;
import fi.braretec.daredogs.Library.BraretecAssetLibrary;
import fi.braretec.daredogs.levels.DaredogsLevel;

import java.io.IOException;

public class Credits extends Screen{
	public Credits(){
		// Only level 26 gets the news cutscene. Any earlier cutscene in the shared
		// DaredogsLevel.cs slot is disposed before it is replaced, and cleanupCustom disposes and
		// nulls it again.
		if (GameProgression.getLevel()==26){
			if (DaredogsLevel.cs!=null)DaredogsLevel.cs.dispose();
			DaredogsLevel.cs = BraretecAssetLibrary.getCutscene("news8");
			Assets.cutsceneUI();
			Settings.globals.totalcs+=1;
		}else
			endingNewsRendered=true;
		creditsTexts = new Array<String>(false,20,String.class);
		col = new Color(0,0,0, 0.1f);
	}

	@Override
	public void buttonTouched(String id) {
		
		
	}
	@Override
	protected void update(float gameTime) {
		if (endingNewsRendered){
			// Scrolls 60 units a second. When ypos passes 500, it drops back to 450 and the window
			// steps on by one line. That 50-unit jump equals the line spacing in draw, so the text
			// moves smoothly. Once no lines remain, it scrolls on to 800 and waits two more
			// seconds.
			ypos += 60*gameTime;
			if(ypos>500 && creditsTexts.size>creditTextPosition){
				ypos=450;
				creditTextPosition+=1;
			}else if(ypos>800){
				endTimer+=gameTime;
				if (endTimer>2){
					Game.gameState= GameState.FADEOUT;
					Game.nextState=GameState.MENU;
					ended = true;
					cleanup();
				}
			}
		}
	}
	private BraretecAnimation background;
	private BraretecAnimation teamPic;
	private int creditTextPosition;
	private final Array<String> creditsTexts;
	private Color col;
	private boolean endingNewsRendered;
	private float endTimer;
	@Override
	protected void loadCustom() {
		background= BraretecAssetLibrary.getAnimation("islandSunriseBG",true);
		teamPic= BraretecAssetLibrary.getAnimation("teamsTogether",true);
		XmlReader xml = new XmlReader();
		try {
			XmlReader.Element e = xml.parse(Gdx.files.internal("credits.xml"));
			for (int i=0;i<e.getChildCount();i++){
				XmlReader.Element text = e.getChild(i);
				creditsTexts.add(text.getAttribute("text"));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The window starts on the first seven lines. With ypos at 100, the top line begins in the
		// fade-in band below 200.
		if (creditsTexts.size>7){
			creditTextPosition=7;
		}
		ypos=100;
	}
	@Override
	protected void cleanupCustom() {
		background.releaseAsset();
		teamPic.releaseAsset();
		creditsTexts.clear();
		if (DaredogsLevel.cs!=null){
			DaredogsLevel.cs.dispose();
			DaredogsLevel.cs=null;
		}
	}

	@Override
	protected void touchUpCustom(float x, float y) {
		
		
	}

	@Override
	protected void touchDownCustom(float x, float y) {
		
		
	}
	private float ypos;
	@Override
	protected void popupClosed(boolean answer, int id) {
		
	}

	@Override
	public void touchDraggedCustom(float x, float y) {
		
		
	}
private boolean ended;
	@Override
	public void draw() {
		if (!ended){
			if (endingNewsRendered){
			SpriteBatch gamebatch = gameGfx.beginGuiBatching();
				background.draw(0, 400, 480*0.5f, 1.1f, 1.1f, 0, gamebatch);
				gameGfx.endBatching();
				
				// Ten boxes at 0.1 alpha are stacked, each one unit narrower on both sides. The
				// panel is darkest where all ten overlap, between x = 209 and 591, and lighter
				// towards its edges.
				for(int i=0;i<10;i+=1){
					GameGFX.basicRenderer.drawBox(i+200, 100, 400-i*2, 400, col);
				}
				gamebatch = gameGfx.beginGuiBatching();
				final float red = 204/256.0f;
				final float green = 127/256.0f;
				final float blue = 50/256.0f;
				Assets.white.setColor(red, green, blue, 1);
				int shift = 0;
				for (int i=creditTextPosition-7;i<creditTextPosition;i+=1){
					float y = ypos-shift*50;
					float alpha = 1;
					// Squaring three times gives the eighth power. Above 430, (1.86 - y/500)^8 is
					// 1 at y = 430 and about 0.30 at y = 500. Below 200, (y/200)^8 is about 0.0039
					// at y = 100.
					if (y>430){
						alpha = 1.86f-y/500;
						alpha*=alpha;
						alpha*=alpha;
						alpha*=alpha;
					}else if(y<200){
						alpha = y/200;
						alpha*=alpha;
						alpha*=alpha;
						alpha*=alpha;
					}
					Assets.white.setColor(red, green, blue, alpha);
					BitmapFont.TextBounds bounds = Assets.white.getBounds(creditsTexts.items[i]);
					// Each line is centred on x = 400, the middle of the box panel (200 + 400/2).
					Assets.white.draw(gamebatch, creditsTexts.items[i], 400 -bounds.width/2, y);
					Assets.white.setColor(red, green, blue, 1);
					shift+=1;
				}
				Assets.white.setColor(1, 1, 1, 1);
				teamPic.draw(0, 320, 90, 1.05f, 1.05f, 0, gamebatch);
				gameGfx.endBatching();
			}else
				endingNewsRendered = gameGfx.drawCutscene(Gdx.graphics.getDeltaTime());
		}
	}
}
