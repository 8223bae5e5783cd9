/*
 * Runs the end-of-match money tally. init reads the collected gold, works out a 200-per-win star
 * bonus and a 300-per-perfect-round bonus, and adds both bonuses to the current game's gold.
 * update then counts four displayed totals up one after another at 1000 per second. draw reveals
 * each row only once the row before it has finished counting. update returns true when the grand
 * total is reached, so the owning scoreboard can move to its next event, and cleanup must run
 * before the next init because only it and the constructor reset the counters.
 */
package fi.braretec.daredogs.scoreBoard;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.daredogs.GameProgression;
import fi.braretec.daredogs.Library.BraretecAnimation;
import fi.braretec.daredogs.Library.BraretecAssetLibrary;

public class CashCollected implements NewScoreBoard.ScoreBoardEvent {
	private int cash;
	private int stars;
	private int perfect;
	private final float x;
	private final float y;
	private int perfectTallied;
	private int totalTallied;
	private BraretecAnimation collected;
	private BraretecAnimation gold;
	private BraretecAnimation total;
	private BraretecAnimation perfectWins;
	private BraretecAnimation flawlessVictory;
	private BraretecAnimation starsAnimation;

	private int starsTallied;

	private int cashTallied;
	
	
	private float perfectOffset;
	private float totalOffset;
	private float starOffset;
	private float goldOffset;
	
	public CashCollected(float x,float y) {
		this.x=x;
		this.y=y;
		
		// -1 means not started: draw hides the number, and even a zero target is still counted up
		// to 0, so every row gets shown.
		perfectTallied = -1;
		totalTallied = -1;
		starsTallied = -1;
		cashTallied = -1;
	}
	
	@Override
	public void init(){
		// Each call adds the star and perfect bonuses to the game's gold again, so init should run
		// once per result screen.
		cash = GameProgression.getGoldCollected();
		stars = (GameProgression.countWins())*200;
		GameProgression.currentGame.gold+= stars;
		
		collected = BraretecAssetLibrary.getAnimation("CollectedText",true);
		gold = BraretecAssetLibrary.getAnimation("GoldText",true);
		total = BraretecAssetLibrary.getAnimation("TotalText",true);
		starsAnimation = BraretecAssetLibrary.getAnimation("StarsText",true);
		perfect = 0;
		
		// Rounds 1 to 3 each add 300, so perfect ends as 0, 300, 600 or 900.
		if(GameProgression.currentGame.getPerfectRound(1))
		{
			perfect+=300;
		}
		
		if(GameProgression.currentGame.getPerfectRound(2))
		{
			perfect+=300;
		}
		
		if(GameProgression.currentGame.getPerfectRound(3))
		{
			perfect+=300;
		}
		
		GameProgression.currentGame.gold+=perfect;
		
		
		perfectWins = BraretecAssetLibrary.getAnimation("PerfectWinsText",true);
		flawlessVictory= BraretecAssetLibrary.getAnimation("FlawlessVictoryText",true);	
		CustomNumberText.initNumbers();
		perfectOffset = 0;
		totalOffset = 0;
		starOffset = 0; 
		goldOffset = 0;
	}
	
	@Override
	public void draw(SpriteBatch gamebatch) {
		
		gold.draw(0, x+50, y, gamebatch);
		
		if(cashTallied>=0){
			collected.draw(0, x, y-50, gamebatch);
			// The value drawNumber returns shifts the next frame's number left from x+170, so
			// later draws use the width of the previous one.
			goldOffset = CustomNumberText.drawNumber(cashTallied, x+170-goldOffset, y-50, gamebatch);
		}
		
		if(	cash== cashTallied ){
			starsAnimation.draw(0, x, y-90, gamebatch);
			
			if(starsTallied>=0){
				starOffset = CustomNumberText.drawNumber(starsTallied, x+170-starOffset, y-90, gamebatch);	
			}	
		}
		
		if(	stars== starsTallied ){
			perfectWins.draw(0, x, y-130, gamebatch);	
		
			if(perfectTallied >=0){
				perfectOffset = CustomNumberText.drawNumber(perfectTallied , x+170- perfectOffset, y-130, gamebatch);
			}
		
		}
	
		
		if(	perfect== perfectTallied ){
			total.draw(0, x, y-170, gamebatch);
		
			if(totalTallied>=0){
				totalOffset = CustomNumberText.drawNumber(totalTallied, x+170-totalOffset, y-170, gamebatch);
			}	
		}
		
		// Reached only when all three rounds were perfect (3 × 300).
		if(perfectTallied ==900)
		{
			flawlessVictory.draw(0,x+50,y-210,gamebatch);
		}
	}
	
	@Override
	public boolean update(float deltaTime) {
		
		if(cashTallied	<cash)
		{
			// Compound assignment truncates back to int: at deltaTime 0.016 the first frame gives
			// (int)(-1 + 16) = 15. The clamp below lands exactly on the target so the equality
			// checks in draw can fire.
			cashTallied+= 1000*deltaTime;
			
			if(cashTallied	>cash)
			{
				cashTallied=cash;	
			}
		} else if (	starsTallied<stars)
		{
			starsTallied+= 1000*deltaTime;
			
			if(starsTallied>stars)
			{
				starsTallied=stars;	
			}
	
		} else if (perfectTallied<perfect)
		{
			perfectTallied+= 1000*deltaTime;
			
			if(perfectTallied>perfect)
			{
				perfectTallied=perfect;	
			}
	
		}else if (totalTallied<(stars+cash+perfect))
		{
			totalTallied+= 1000*deltaTime;
		
			if(totalTallied>(stars+cash+perfect))
			{
				totalTallied=(stars+cash+perfect);
			}
			
		}else{
			return true;	
		}
		
		
		return false;
		
		
	}

	@Override
	public void cleanup() {
		collected.releaseAsset();
		gold.releaseAsset();
		total.releaseAsset();	
		starsAnimation.releaseAsset();
		perfectWins.releaseAsset();
		
		flawlessVictory.releaseAsset();
	
		// Restores the hidden state so a later init starts the tally from scratch.
		perfectTallied = -1;
		totalTallied = -1;
		starsTallied = -1;
		cashTallied = -1;
		
	}
	

	
	
}
