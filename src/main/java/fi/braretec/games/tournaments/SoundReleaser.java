/*
 * Runnable that calls load on every GameSounds value in declaration order.
 */
package fi.braretec.games.tournaments;

class SoundReleaser implements Runnable
{
	@Override
	public void run() 
	{
		for(GameSounds s : GameSounds.values()) s.load();
	}
}
