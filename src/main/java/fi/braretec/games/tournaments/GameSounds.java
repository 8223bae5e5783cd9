/*
 * Enumerates the game's sound effects, each with an asset path and a playback volume. load builds
 * the file name by appending the display's sound extension and asks SoundManager for a handle;
 * play and stop forward that handle, and unload releases it. disposeAll stops and unloads every
 * sound, while initialize only posts a SoundReleaser to the game.
 */
package fi.braretec.games.tournaments;

import fi.braretec.framework.Display;
import fi.braretec.framework.Game;
import fi.braretec.framework.SoundHandle;
import fi.braretec.framework.SoundManager;

public enum GameSounds 
{
	donateBiscuit  ("sounds/sfx_biscuits_into_bowl", 		true, 1.0f),
	airplaneLocked ("sounds/sfx_airplane_locked_error", 			true, 1.0f),
	buttonClick   ("sounds/sfx_gui_click1", true, 1.0f),
	pickedUpDiamond ("sounds/diamondPickUp", false, 0.5f),
	victory ("sounds/LLS-Victory-SH", false, 0.5f),
	cashRegister ("sounds/creek23-ching-freesound", true, 0.5f)
	;

	private final String path;

	/**
	 * Null means not loaded. play passes it on unchecked, so call load first; stop and unload pass over it.
	 */
	private volatile SoundHandle handle;
	private final float volume;

	public static void disposeAll()
	{
		for(GameSounds i: GameSounds.values())
		{
			i.stop();
			i.unload();
		}
	}

	public static void initialize()
	{
		Game.post(new SoundReleaser());
	}

	GameSounds(String path, boolean multipleInstances, float volume)
	{
		this.path    =	path;
		this.handle  =  null;

		this.volume  = volume;
	}

	public void unload()
	{
		if(handle!=null)
		{
			SoundManager.release(handle);
			handle=null;
		}
	}

	public void load()
	{
		if(handle==null)
		{
			// Calling load twice is harmless, because the null check keeps the first handle.
			handle=SoundManager.load(path+Display.soundExtension);
		}
	}

	public long play()
	{
		return SoundManager.play(handle, false, volume);
	}

	public void stop()
	{
		SoundManager.stop(handle);
	}

}
