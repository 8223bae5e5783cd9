/*
 * Runnable that flushes the game's analytics when executed; PlayScreen.finishGame posts it through
 * Game.post.
 */
package fi.braretec.games.tournaments;

import fi.braretec.framework.Game;

class FlushStatsTask implements Runnable
{
	final PlayScreen screen;
	
	FlushStatsTask(PlayScreen s) { this.screen = s; }
	
	@Override 
	public void run()
	{
		Game.getInstance().getAnalytics().flush();
	}
}
