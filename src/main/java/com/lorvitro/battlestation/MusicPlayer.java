/*
 * Plays either the menu track or one of three game tracks. update polls about every 0.3 s and
 * starts the menu track whenever no game track is playing. playRandom pauses everything and starts
 * a random game track, but only if none is already playing. resume() stops whichever track is
 * audible and remembers it. stop() plays that remembered track again and forgets it. The
 * Settings2.musicEnabled flag gates update, playRandom and stop.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.utils.Array;
import fi.braretec.framework.BaseGame;
import fi.braretec.framework.MusicManager;
import fi.braretec.framework.Settings2;

public class MusicPlayer {
	protected Music[] tracks;
	protected final Array<Music> pool = new Array<Music>(5);
	protected float timer;
	protected Music menuMusic;
	protected Music lastTrack; // the game track that was started last
	protected Music playing;

	public MusicPlayer() {
		this.loadTracks();
	}

	protected void loadTracks() {
		this.tracks = new Music[3];
		this.tracks[0] = MusicManager.getMusic("m1");
		this.tracks[1] = MusicManager.getMusic("m2");
		this.tracks[2] = MusicManager.getMusic("m3");
		this.menuMusic = MusicManager.getMusic("menu");
	}

	/**
	 * The menu track takes precedence. A game track is only stopped and remembered if the menu
	 * track is silent. If neither is playing, nothing is remembered.
	 */
	public void resume() {
		if (this.menuMusic.isPlaying()) {
			this.menuMusic.stop();
			playing = menuMusic;
		} else if (this.lastTrack != null) {
			if (this.lastTrack.isPlaying()) {
				this.lastTrack.stop();
				playing = lastTrack;
			}
		}
	}

	/**
	 * Music.stop in libGDX rewinds, so the remembered track restarts from its beginning. With
	 * music disabled, the remembered track is kept for a later call.
	 */
	public void stop() {
		if (Settings2.musicEnabled) {
			if (playing != null) {
				playing.play();
				playing = null;
			}
		}
	}

	public void update(float delta) {
		if (Settings2.musicEnabled) {
			this.timer += delta;
			// Leftover time past 0.3 s is dropped when the timer resets to zero, so checks run at
			// most once per call.
			if (this.timer < 0.3f) return;
			this.timer = 0.0f;
			boolean playing = this.isAnyPlaying();
			if (playing) return;
			if (!this.menuMusic.isPlaying()) this.menuMusic.play();
		}
	}

	/**
	 * Only the game tracks are checked. A playing menu track counts as nothing playing.
	 */
	protected boolean isAnyPlaying() {
		boolean playing = false;
		for (Music track : this.tracks) {
			if (track.isPlaying()) {
				playing = true;
				break;
			}
		}
		return playing;
	}

	public void playRandom() {
		if (Settings2.musicEnabled) {
			boolean playing = this.isAnyPlaying();
			if (!playing) {
				// Pausing first silences the menu track, so it and the game track never play
				// together. nextInt(3) picks index 0, 1 or 2.
				this.pauseAll();
				int track = BaseGame.random.nextInt(this.tracks.length);
				this.tracks[track].play();
				this.lastTrack = this.tracks[track];
			}
		}
	}

	/**
	 * Tracks are paused rather than stopped, so a later play() continues from the same position.
	 */
	public void pauseAll() {
		if (this.menuMusic.isPlaying()) this.menuMusic.pause();
		for (Music track : this.tracks) {
			if (track.isPlaying()) track.pause();
		}
	}
}
