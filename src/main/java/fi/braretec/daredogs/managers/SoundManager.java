/*
 * Loads and plays the game's sound effects through one shared instance that initSounds creates;
 * the other static methods reach it through that field, so initSounds must run before them. A
 * fixed set of effect sounds is loaded when the instance is built. Other sounds are pooled as
 * SoundAsset entries that are shared by path and reference-counted: loadAndGetSoundAsset adds a
 * reference and release removes one. Play and loop scale volume by Settings.soundVolume and do
 * nothing while sound is disabled. dispose frees both the pooled and the fixed sounds.
 */
package fi.braretec.daredogs.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Array;

import fi.braretec.daredogs.Settings;

public class SoundManager
{

	/**
	 * One pooled sound. Holders keep a reference and check isDisposed, because release or dispose
	 * can free the sound while a holder still points at it.
	 */
	public class SoundAsset
	{
		public final String path;
		public final Sound sound;
		/**
		 * Count of current holders. It starts at 1 for the loader, and release disposes the sound
		 * when the count reaches 0.
		 */
		private int dependency;
		public boolean isDisposed;

		public SoundAsset(String path)
		{
			this.path = path;
			sound = Gdx.audio.newSound(Gdx.files.internal("sounds/" + path));
			dependency = 1;
		}
	}

	private static SoundManager self;
	/**
	 * Pool searched by newAsset. Order does not matter, so the array is created unordered.
	 */
	private Array<SoundAsset> loadedSounds = new Array<SoundAsset>(false, 20, SoundAsset.class);

	private Sound coinSound = Gdx.audio.newSound(Gdx.files.internal("sounds/coin.ogg"));
	private Sound expSound = Gdx.audio.newSound(Gdx.files.internal("sounds/smcameron_missile-explosion.ogg"));
	private Sound planeexpSound = Gdx.audio.newSound(Gdx.files.internal("sounds/dkmedic_explode.ogg"));
	private Sound buttonSound = Gdx.audio.newSound(Gdx.files.internal("sounds/gherat_button-master-063.ogg"));
	private Sound victorySound = Gdx.audio.newSound(Gdx.files.internal("music/LLS-Victory-SH.ogg"));
	private Sound repairSound = Gdx.audio.newSound(Gdx.files.internal("sounds/Powerup89.ogg"));
	private Sound skullSound = Gdx.audio.newSound(Gdx.files.internal("sounds/Randomize217.ogg"));
	private Sound boughtSound = Gdx.audio.newSound(Gdx.files.internal("sounds/creek23_cha-ching_freesound.ogg"));
	private Sound boneScoreSound = Gdx.audio.newSound(Gdx.files.internal("sounds/Pickup_Coin79.ogg"));
	private Sound bumpSound = Gdx.audio.newSound(Gdx.files.internal("sounds/gherat_button-master-063.ogg"));

	/**
	 * Shares one entry per path. A second request for "a.ogg" returns the same entry and raises
	 * dependency from 1 to 2, so two releases are needed before it is freed.
	 */
	private SoundAsset newAsset(String path)
	{
		for (SoundAsset sa : loadedSounds)
		{
			if (sa.path.equals(path))
			{
				sa.dependency++;
				return sa;
			}
		}
		SoundAsset newSound = new SoundAsset(path);
		loadedSounds.add(newSound);
		return newSound;
	}

	public static void initSounds()
	{
		self = new SoundManager();
	}

	public static void dispose()
	{
		if (self != null)
		{
			// Pooled assets are marked disposed here so holders can notice and reload them later.
			for (SoundAsset sa : self.loadedSounds)
			{
				sa.sound.stop();
				sa.sound.dispose();
				sa.isDisposed = true;
			}
			self.loadedSounds.clear();
			self.buttonSound.dispose();
			self.coinSound.dispose();
			self.expSound.dispose();
			self.planeexpSound.dispose();
			self.victorySound.dispose();
			self.repairSound.dispose();
			self.skullSound.dispose();
			self.boughtSound.dispose();
			self.boneScoreSound.dispose();
			self.bumpSound.dispose();
		}
	}

	public static long play(Sound gs)
	{
		return SoundManager.play(gs, 1f);
	}

	/**
	 * Returns the play id, or 0 when sound is disabled. Volume is relative: soundVolume 0.5 and
	 * vol 0.8 give 0.4.
	 */
	public static long play(Sound gs, float vol)
	{
		return Settings.soundEnabled ? gs.play(Settings.soundVolume * vol) : 0L;
	}

	public static long loop(Sound gs)
	{
		return SoundManager.loop(gs, 1f);
	}

	public static long loop(Sound gs, float vol)
	{
		return Settings.soundEnabled ? gs.loop(Settings.soundVolume * vol) : 0L;
	}

	public static void setPitch(Sound gs, long soundId, float pitch)
	{
		gs.setPitch(soundId, pitch);
	}

	public static void stop(Sound gs, long id)
	{
		gs.stop(id);
	}

	/**
	 * Stops only pooled assets that are still live; the fixed effect sounds are not touched.
	 */
	public static void stopAll()
	{
		if (self != null)
		{
			for (SoundAsset sa : self.loadedSounds)
			{
				if (!sa.isDisposed)
					sa.sound.stop();
			}
		}
	}

	/**
	 * Volume is scaled the same way as in play, so callers pass a relative value.
	 */
	public static void setVolume(Sound gs, long soundId, float volume)
	{
		gs.setVolume(soundId, Settings.soundVolume * volume);
	}

	public static boolean soundAvailable()
	{
		return Settings.soundEnabled;
	}

	public static SoundAsset loadAndGetSoundAsset(String ogg_filename)
	{
		return self.newAsset(ogg_filename);
	}

	public static void playCoinSound()
	{
		if (Settings.soundEnabled)
		{
			SoundManager.play(self.coinSound, 1f);
		}
	}

	public static void playButtonTouchedSound()
	{
		if (Settings.soundEnabled)
		{
			SoundManager.play(self.buttonSound, 1f);
		}
	}

	public static void playExplosionSound()
	{
		if (Settings.soundEnabled)
		{
			SoundManager.play(self.expSound, 1f);
		}
	}

	public static void playPlaneExplosionSound()
	{
		if (Settings.soundEnabled)
		{
			SoundManager.play(self.planeexpSound, 1f);
		}
	}

	public static void playVictorySound()
	{
		if (Settings.soundEnabled)
		{
			SoundManager.play(self.victorySound, 1f);
		}
	}
	
	public static void playRepairSound()
	{
		if (Settings.soundEnabled)
		{
			SoundManager.play(self.repairSound, 1f);
		}
	}
	
	
	public static void playSkullSound()
	{
		if (Settings.soundEnabled)
		{
			SoundManager.play(self.skullSound, 1f);
		}
	}
	
	public static void playBoughtItem()
	{
		if (Settings.soundEnabled)
		{
			SoundManager.play(self.boughtSound, 1f);
		}
	}
	
	public static void playBumpSound()
	{
		if (Settings.soundEnabled)
		{
			// the bump sound is not played
		}
	}
	
	public static void playBoneScore()
	{
		if (Settings.soundEnabled)
		{
			SoundManager.play(self.boneScoreSound, 1f);
		}
	}

	
	/**
	 * Removes one reference. On reaching zero, the asset is removed from the pool by identity and
	 * its sound is freed.
	 */
	public static void release(SoundAsset weaponSound)
	{
		weaponSound.dependency--;
		if (weaponSound.dependency == 0)
		{
			self.loadedSounds.removeValue(weaponSound, true);
			weaponSound.sound.dispose();
			weaponSound.isDisposed = true;
		}
	}
	
	public static void printLoadedSounds()
	{
		System.out.println("SOUNDMANAGER:printing loaded sounds:");
		for (SoundAsset sa : self.loadedSounds)
		{
			System.out.println(sa.path + " dep:"+sa.dependency + " disposed:"+ sa.isDisposed);
		}
	}

}
