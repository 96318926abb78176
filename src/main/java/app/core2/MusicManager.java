/*
 * Static registry of Music tracks plus the one treated as current. Playback changes are not made
 * here but packaged as MusicCommand tasks for the shared AudioClip worker, which performs load,
 * pause, fade-in and fade-out on its own thread. The cache is a ConcurrentHashMap so that it can
 * be read and cleared from different threads.
 */
package app.core2;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.RandomXS128;

import app.assets.AudioClip;
import app.assets.AudioThread;
import app.assets.MusicCommand;
import app.game.GameScreen;

import fi.braretec.framework.library.Audio;

import java.util.concurrent.ConcurrentHashMap;

public final class MusicManager {

    private static volatile Music currentMusic;
    private static final ConcurrentHashMap<String, Music> musicCache = new ConcurrentHashMap<>();

    public volatile static boolean musicEnabled;

    /**
     * Disposes every cached track, continuing past individual failures, and then forgets them all.
     */
    public static void stopAll() {
        if (currentMusic != null) {
            currentMusic.stop();

        }

        for (Music music : musicCache.values()) {
            try {
                music.dispose();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        musicCache.clear();
        currentMusic = null;
    }

    /**
     * Drops references without stopping or disposing the tracks.
     */
    public static void clearCache() {
        musicCache.clear();
        currentMusic = null;
    }

    public static Music getMusic(String name) {
        return musicCache.get(name);
    }

    public static Music getCurrentMusic() {
        return currentMusic;
    }

    /**
     * Returns as soon as the load task is queued, before the track is loaded.
     */
    public static void loadMusic(String key, String musicName) {
        AudioThread worker = AudioClip.getWorker();
        MusicCommand task = worker.obtainTask();
        task.op = Audio.MusicOP.Load;
        task.path = key;
        task.musicName = musicName;

        worker.submitTask(task);
    }

    public static void pauseMusic() {
        if (currentMusic != null) {
            AudioThread worker = AudioClip.getWorker();
            MusicCommand task = worker.obtainTask();
            task.music = currentMusic;
            task.op = Audio.MusicOP.Pause;
            worker.submitTask(task);
        }
    }

    /**
     * Returns null for an uncached name. When music is disabled, the cached track is returned
     * without being played. The current track is not changed here.
     */
    public static Music playFadeIn(String name, boolean looping, float volume) {
        Music selected = musicCache.get(name);
        if (selected == null) {
            RandomXS128 random = GameApplication.random;
            return null;
        }
        if (!GameSettings.musicEnabled) {
            return selected;
        }
        AudioThread worker = AudioClip.getWorker();
        MusicCommand task = worker.obtainTask();
        task.music = selected;
        task.op = Audio.MusicOP.PlayFadeIn;
        task.looping = looping;
        task.volume = volume;
        worker.submitTask(task);

        return selected;
    }

    public static void setCurrentMusic(Music currentMusic) {
        MusicManager.currentMusic = currentMusic;
    }

    public static void fadeOut(MusicListener listener) {
        // With nothing playing, the listener is treated as a GameScreen and told to stop spawning
        // at once, so any non-null listener must be a GameScreen.
        if (currentMusic == null) {
            if (listener != null) {
                ((GameScreen) listener).stopSpawning();
            }
            return;
        }
        if (!currentMusic.isPlaying()) {
            if (listener != null) {
                ((GameScreen) listener).stopSpawning();
            }
            return;
        }
        // Otherwise the listener travels with the FadeOut task, with the fade time set to 1.0.
        AudioThread worker = AudioClip.getWorker();
        MusicCommand task = worker.obtainTask();
        task.music = currentMusic;
        task.op = Audio.MusicOP.FadeOut;
        task.listener = listener;
        task.fadeOutTime = 1.0F;
        worker.submitTask(task);
    }

    public static ConcurrentHashMap<String, Music> getMusicCache() {
        return musicCache;
    }
}
