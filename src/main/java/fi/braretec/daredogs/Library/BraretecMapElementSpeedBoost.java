/*
 * Places a speed booster at the element's position and drives it each frame from draw(time). That
 * method first updates the booster and then checks entities for a boost. In race mode it checks
 * the rabbit, then the player and the enemy, each told whether it is ahead according to RaceAI. In
 * other modes it checks only the player and the enemy.
 */
package fi.braretec.daredogs.Library;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.daredogs.Game;
import fi.braretec.daredogs.gameAI.behaviour.RaceAI;
import fi.braretec.daredogs.levels.DaredogsLevel;
import fi.braretec.daredogs.levels.gamemodes.Race;
import fi.braretec.daredogs.levels.gamemodes.SpeedBooster;

public class BraretecMapElementSpeedBoost extends BraretecMapElement
{
	private final SpeedBooster boost;
	public BraretecMapElementSpeedBoost(float x, float y, float scale, float rotation, int dir, int seg)
	{
		super(x, y, scale, rotation);
		// The segment count is capped at 10, so 14 becomes 10.
		seg = seg > 10 ? 10 : seg;
		boost = new SpeedBooster(dir,seg,rotation);
		boost.setPosition(x, y);
	}

	@Override
	public void draw(float absX, float absY, SpriteBatch batch){}

	@Override
	public boolean update(float deltaTime)
	{
		return false;
	}

	@Override
	public void draw(float time)
	{
		boost.update(time);
		if(DaredogsLevel.levelEndCriteria == DaredogsLevel.EndCriteria.RACE)
		{
			//check if an entity needs to have its speed increased
			boost.checkForSpeedBoost(Race.rabbit);
			// This value is computed once and passed inverted to the enemy, so exactly one of the
			// two racers is treated as ahead.
			final boolean playerAhead = RaceAI.playerAhead(DaredogsLevel.enemy.getPositionX());
			boost.checkForSpeedBoostRace(Game.player, playerAhead);
			boost.checkForSpeedBoostRace(DaredogsLevel.enemy, !playerAhead);
		}
		else
		{
			//check if an entity needs to have its speed increased
			boost.checkForSpeedBoost(Game.player);
			boost.checkForSpeedBoost(DaredogsLevel.enemy);
		}		
	}

	@Override
	public void dispose()
	{
		boost.dispose();
	}

	@Override
	public void sanityCheck() {
	}
}
