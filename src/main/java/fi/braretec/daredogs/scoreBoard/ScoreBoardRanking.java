/*
 * Builds and animates a league table of the player and up to five enemies. reset picks the enemies
 * from the asset library around the current level, sorts all rows by position number and lays them
 * out. init finds the row after the player. On a win update eases those two rows past each other
 * and swaps their position numbers when the player arrives; on a loss update reports done at once.
 * reset appends without clearing, so cleanup, which disposes and clears the rows, must run between
 * uses.
 */
package fi.braretec.daredogs.scoreBoard;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

import fi.braretec.daredogs.Assets;
import fi.braretec.daredogs.GameProgression;
import fi.braretec.daredogs.Library.BraretecAnimation;
import fi.braretec.daredogs.Library.BraretecAssetLibrary;
import fi.braretec.daredogs.enemies.EnemyFactory;

public class ScoreBoardRanking implements NewScoreBoard.ScoreBoardEvent{
	
	
	private final Array<ranking> rankings = new Array<ranking>(false, 8,ranking.class);

	private final float x;
	private final float y;
	private float py;
	private float ey;
	private ranking player;
	private boolean playerWon;
	private boolean rankingSwitchStarted;
	private boolean rankingSwitched;
	private ranking toSwitchWith;
	private BraretecAnimation headline;
	private BraretecAnimation boss;
	

	public ScoreBoardRanking(float x,float y) {
		this.x = x;
		this.y = y;
	}
	
	
	@Override
	public void init(){
		startSwitching();
	}
	
	public void reset(boolean playerWon) {
		this.playerWon = playerWon;
		this.rankingSwitchStarted = false;
		int indexRankingReset;
		
		if(playerWon){
			rankingSwitched= false;
			indexRankingReset= 1;
		}else{
			rankingSwitched= true;
			indexRankingReset=0;
		}
		
		int level = GameProgression.getLevel();
		// On a win the table is built one level lower: level 5 gives player number 23 instead of
		// 22, and the swap then moves the player to 22.
		if (level > 0 && indexRankingReset != 0) level--;
		int playerNumber = 27-level;
		rankings.add(new ranking("Bravo", playerNumber));
		

		// Example: level 4 picks enemy indices 7 down to 3, numbered 19 to 23. 23 is not below the
		// player's 23, so it becomes 24 and the numbers stay unique.
		for (int i = 0; i < 5; i++) {
			int index;
			if (level >= 2) {
				index = level + 3 - i;
			} else {
				index = 4 - i;
			}
			
			// Near the end of the enemy list the last five enemies are used instead, keeping the
			// indices in range.
			if (level > BraretecAssetLibrary.enemies.size - 1-5) {
				index = BraretecAssetLibrary.enemies.size - 1 - i;
			}

			if (index >= 0 && index < BraretecAssetLibrary.enemies.size) {
				XmlReader.Element e = BraretecAssetLibrary.enemies.items[index];
				int enemyNumber =26-index;
				if(enemyNumber>=playerNumber)
				{
					enemyNumber++;
				}
				rankings.add(new ranking(e.get("name"), enemyNumber));
				
			}
		}
		
		CustomNumberText.initNumbers();
		
		headline = BraretecAssetLibrary.getAnimation("RankingsText",true);
		boss = BraretecAssetLibrary.getAnimation("BossText",true);

		// compareTo puts larger position numbers first, so row 0 holds the highest number.
		rankings.sort();
		arrangeRankings();
		
	}

	private void arrangeRankings() {
		
		int row = 0;
		for (ranking r : rankings) {
			// Rows are 30 apart, with row 0 at y-60.
			r.y = y + row * 30 - 60;
			r.x = x;
			row++;
		}

	}

	private void drawRanking(SpriteBatch gamebatch) {
		for (ranking r : rankings) {	
			r.draw(gamebatch);	
		}		
	}


	private ranking findPlayer() {
		for (ranking r : rankings) {
			// Matches the player entry by its renamed form, since the constructor turns "Bravo"
			// into "BravoScore".
			if (r.name.equals("BravoScore")) {
				return r;
			}
		}
		return null;
	}


	private void startSwitching() {
		
		player = findPlayer();
		int index = rankings.indexOf(player, true) + 1;
		
		// A switch starts only when a row follows the player.
		if (index >= 0 && index < rankings.size) {
			toSwitchWith = rankings.items[index];
			py = player.y;
			ey = toSwitchWith.y;
			rankingSwitchStarted = true;
		}
		
	}

	private void switchRanking(float deltaTime) {
		if (playerWon && rankingSwitchStarted) {
			
			// Three easing steps each close fraction deltaTime of the remaining gap, e.g. 0.016 closes
			// about 4.7% per frame.
			player.y += (ey - player.y) * deltaTime;
			player.y += (ey - player.y) * deltaTime;	
			player.y += (ey - player.y) * deltaTime;

			if (toSwitchWith != null) {
				toSwitchWith.y += (py - toSwitchWith.y) * deltaTime;
				toSwitchWith.y += (py - toSwitchWith.y) * deltaTime;
				toSwitchWith.y += (py - toSwitchWith.y) * deltaTime;
			}

			// Positions change only once the player is within 1 unit of the target row, so the
			// numbers swap at the end of the move.
			if (Math.abs(player.y - ey) < 1) {
				rankingSwitched = true;
				rankingSwitchStarted = false;

				if (toSwitchWith != null) {
					int playerPosition = player.position;
					int switchPosition = toSwitchWith.position;
					player.position = switchPosition;
					toSwitchWith.position = playerPosition;
				}
			}
		}

	}
	@Override
	public void draw(SpriteBatch gamebatch) {
		headline.draw(0, x + 110, y + 130, gamebatch);
		drawRanking(gamebatch);
	}

	@Override
	public boolean update(float deltaTime) {
		switchRanking(deltaTime);
		return rankingSwitched;
	}


	@Override
	public void cleanup() {

		headline.releaseAsset();
		for (ranking r : rankings) {
				r.dispose();	
		}
		rankings.clear();
		CustomNumberText.dipose();
		boss.releaseAsset();
		
	
	}
	

	class ranking implements Comparable<ranking> {

		private final String name;
		public float y;
		public float x;
		private int position;
		private final BraretecAnimation nameTag;
		public final boolean isABoss;
		private final float bossOffset;

		public ranking(String name, int position) {
			if(name.equals("Maddog"))
			{
				this.name = "Mad-Dog";	
			}else if (name.equals("Goofy Doofy"))
			{
				this.name = "GoofyDoofy";	
			}else if (name.equals("Captain Brown"))
			{
				this.name = "CaptainBrown";	
			}else if (name.equals("Old Jack"))
			{
				this.name =	"OldJack";
			}else if (name.equals("Bravo"))
			{
				this.name = "BravoScore";	
			}
			else{
				this.name = name;	
			}
			
			this.position = position;
			// Checks the name as passed in, before the renaming above.
			this.isABoss = EnemyFactory.isABoss(name);
			nameTag = BraretecAssetLibrary.getAnimation(this.name+"Text",true);
			//find length of text:
			float offset = Assets.white.getBounds(this.name).width/2*1.35f;
			if(this.name.equals("GoofyDoofy"))
			{
				offset-=10;
			}else if (this.name.equals("Outlaw")){
				offset+=6;
			}
			bossOffset = offset;
		}

		@Override
		public int compareTo(ranking o) {
			// Descending order: a ranking with a larger position sorts first.
			return (o.position > position) ? 1 : (o.position < position) ? -1
					: 0;
		}

		public void dispose() {
			nameTag.releaseAsset();
		}
	
		public void draw(SpriteBatch gamebatch) {
			CustomNumberText.drawPositionText(position, x, y,gamebatch);
			nameTag.draw(0, x + 130, y, gamebatch);
			
			if (isABoss) {
				boss.draw(0, x + 130+bossOffset, y + 5, gamebatch);

			}
			
		}
		
		

	}

}
