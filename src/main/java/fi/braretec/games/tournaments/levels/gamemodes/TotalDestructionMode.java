/*
 * A FlagDogFightMode variant whose display counts down from five as playerHits rises; the match
 * ends at five playerHits or at the first enemyHits.
 */
package fi.braretec.games.tournaments.levels.gamemodes;

import fi.braretec.framework.MusicPlayer;
import fi.braretec.games.tournaments.background.ScoreDisplay;

public class TotalDestructionMode extends FlagDogFightMode 
{

    @Override
    protected void reportScore() 
    {
        // Example: after 2 playerHits the display shows 3.
        ScoreDisplay.setScore( 5 - playerHits );
    }
    
    @Override
    public int getOutcome() 
    {
        // Any enemyHits means a win; with none, the result is a loss.
        return enemyHits == 0 ? -1 : 1;
    }

    @Override
    public boolean isFinished() 
    {
        return enemyHits >= 1 || playerHits >= 5; 
    }

    @Override
    public void start()
    {
        super.start();
        ScoreDisplay.twoPlayers = true;
        ScoreDisplay.setScoreSilently( 5 );
    }

    @Override
    public void playMusic()
    {
        MusicPlayer.play( "TotalDestruction(NoStrings)", true );
    }

    @Override
    public void update( float delta )
    {
        super.update( delta );
        
    }

}
