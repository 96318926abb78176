package fi.braretec.framework;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

import java.util.concurrent.ConcurrentHashMap;

public class MusicManager {
	private static Music currentMusic;
	/**
	 * One Music per name; a concurrent map, since faders run on other threads.
	 */
	private static final ConcurrentHashMap<String, Music> sounds = new ConcurrentHashMap<String, Music>();
	private static MusicFadeTask fader;
	
	public static void loadMusic(String fileName, String name) {
		try {
			// create the music
			Music music = Gdx.audio.newMusic(Gdx.files.internal(fileName));
			// place in the music map
			Object previous = sounds.put(name, music);
			if (previous != null && BaseGame.debug) {
				System.out.println("MusicManager:" + name + " var already added");
			}
			if (previous != null) {
				if (previous == currentMusic) {
					pauseMusic();
					currentMusic = null;
				}
				((Music) previous).dispose();
			}
		} catch (Exception ex) {
			// music file missing
			if (BaseGame.debug)
				ex.printStackTrace();
		}
	}

	public static void clearMusic() {
		// Drops references only; disposeMusic disposes the instances before calling this.
		sounds.clear();
		currentMusic = null;
	}
	public static void disposeMusic() {
		
		// The fader is stopped before disposal so it stops touching the music.
		if(fader!=null){
			fader.stop();
			fader = null;
		}
		pauseMusic();
		for (Music sound : sounds.values()) {
			sound.dispose();
		}
		clearMusic();
	}

	public static void resumeMusic() {
		if (currentMusic != null) {
			currentMusic.stop();
		}
	}
	public static void playMusic(String name, boolean loop) {
		playMusic(name, loop, Settings2.musicVolume);
	}
	/**
	 * play specified music
	 */
	public static void playMusic(String name, boolean loop, float vol) {
		// for music there can be only one track, if the track is same as
		// previous, just resume it
		Settings2.musicVolume = vol;
		Music newMusic = sounds.get(name);
		if (newMusic != null) {
			// The same track is restarted only when e() returns false; otherwise it is left
			// untouched.
			if (newMusic == currentMusic) {
				if (Settings2.musicEnabled) {
					if (currentMusic.isPlaying()) {
						// if NOT paused, and the music is same
					} else { // is paused, restart
						currentMusic.play();
						currentMusic.setVolume(vol);
						// Fades from vol toward 0.7 over 2 s in 20 steps of 100 ms; from 1.0 that
						// is -0.015 per step.
						fadeOut(0.7f, 2);
						currentMusic.setLooping(loop); // set looping

					}
				}
			} else { // next music is different from previous
				// The old track is paused before the new one starts.
				pauseMusic();
				currentMusic = sounds.get(name);
				if (currentMusic != null && Settings2.musicEnabled) {
					currentMusic.play();
					currentMusic.setVolume(vol);
					fadeOut(0.7f, 2);
					currentMusic.setLooping(loop); // set looping
				}
			}
		}
	}
	public static Music getMusic(String name) {
		return sounds.get(name);
	}
	/**
	 * Pause current music
	 */
	public static void pauseMusic() {
		if (currentMusic != null) {
			currentMusic.pause();
		}
	}
	/**
	 * Fades the current music towards the target volume, stopping a fade
	 * already running.
	 * 
	 * @param targetVolume
	 *            target volume 0.0-1.0
	 * @param seconds
	 *            length of the fade task
	 */
	public static void fadeOut(float targetVolume, float seconds) {
		// The previous fader stops at its next step check, but it may still be inside its 100 ms
		// sleep.
		if (fader != null) {
			fader.stop();
		}
		fader = new MusicFadeTask();
		fader.start(currentMusic, targetVolume, seconds);
		BaseGame.runAsync(fader);
	}

	public static void fadeOutThen(float seconds, FadeCallback callback) {
		if (currentMusic != null) {
			// Runs only when e() is true; otherwise the callback is never called.
			if (currentMusic.isPlaying()) {
				BaseGame.runAsync(new MusicFadeOutTask(seconds, currentMusic,
						callback));
			}
		}
	}
}
