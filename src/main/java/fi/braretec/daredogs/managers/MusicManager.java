package fi.braretec.daredogs.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

import fi.braretec.daredogs.Settings;
import fi.braretec.daredogs.levels.DaredogsLevel;

/**
 * Plays one looping music track at a time. Play is called every frame with the track of the
 * current screen: it changes the track only when another one is asked for, and starts the
 * current one again if it was stopped. The in-game track comes from the game mode.
 */
public class MusicManager {

	public enum screenMusic {
		menu, news, bossfight, tutorial, ingamemusic, score, shop, characterSelect, credits
	}

	private static screenMusic currentTrack;
	private static Music music;
	private static float volume;

	public static void initMusic() {
		currentTrack = null;
		music = null;
		volume = Settings.musicVolume;
	}

	private static String getFile(screenMusic track) {
		switch (track) {
		case menu:
			return "music/menu.ogg";
		case news:
			return "music/news.ogg";
		case bossfight:
			return "music/bossfight.ogg";
		case tutorial:
			return "music/tutorial.ogg";
		case score:
			return "music/score.ogg";
		case shop:
			return "music/shop.ogg";
		case characterSelect:
			return "music/characterSelect.ogg";
		case credits:
			return "music/credits.ogg";
		default:
			return null;
		}
	}

	public static void Play(screenMusic track) {
		if (track != currentTrack) {
			disposeCurrent();
			currentTrack = track;
			if (track == screenMusic.ingamemusic) {
				// A new Music object per call; it is disposed here when the track changes.
				music = DaredogsLevel.gameMode != null ? DaredogsLevel.gameMode.getGameModeMusic() : null;
			} else {
				music = Gdx.audio.newMusic(Gdx.files.internal(getFile(track)));
			}
			if (music != null) {
				music.setLooping(true);
				volume = Settings.musicVolume;
				music.setVolume(volume);
			}
		}
		if (music == null) return;
		if (volume != Settings.musicVolume) {
			volume = Settings.musicVolume;
			music.setVolume(volume);
		}
		if (Settings.musicEnabled && !music.isPlaying()) {
			music.play();
		}
	}

	public static void Pause() {
		if (music != null && music.isPlaying()) {
			music.pause();
		}
	}

	public static void Stop() {
		if (music != null) {
			music.stop();
		}
	}

	/** Continues the current track, looping. */
	public static void PlayAndLooping() {
		if (music != null && Settings.musicEnabled) {
			music.setLooping(true);
			volume = Settings.musicVolume;
			music.setVolume(volume);
			if (!music.isPlaying()) {
				music.play();
			}
		}
	}

	public static void SetLooping() {
		if (music != null) {
			music.setLooping(true);
		}
	}

	private static void disposeCurrent() {
		if (music != null) {
			music.stop();
			music.dispose();
			music = null;
		}
		currentTrack = null;
	}

	public static void dispose() {
		disposeCurrent();
	}
}
