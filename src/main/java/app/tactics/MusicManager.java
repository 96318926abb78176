/*
 * Plays episode music from a ten-track table: for each episode the even index holds the combat
 * track and the next odd index the idle track. crossfadeTo makes a track current at zero volume.
 * update then fades the previous track out and the new one in, and every half second it restarts
 * the idle track if nothing is playing. The active flag is cleared by stopAll and set by enable or
 * setPlaying(true), and it gates all switching. started records that the idle track was chosen
 * last.
 */
package app.tactics;

import com.badlogic.gdx.audio.Music;

import app.core2.GameSettings;
import app.game.GameScreen;
import com.lorvitro.battlestation.AudioBase;

public final class MusicManager extends AudioBase {

	private Music  previousTrack;
	private Music  currentTrack;
	private float  previousVolume;
	private float  trackVolume;
	private boolean started;
	private volatile boolean active;
	private boolean needsClear = true;

	private void playStateTrack() {
		// Returns early while the idle track is playing, so the periodic check in update does not
		// restart it.
		if (started && isPlaying()) {
			return;
		}
		// idle track of the current episode
		switch (GameScreen.episode.ordinal()) {
			case 0 -> {
				crossfadeTo(tracks[1]);
			}
			case 1 -> {
				crossfadeTo(tracks[3]);
			}
			case 2 -> {
				crossfadeTo(tracks[5]);
			}
			case 3 -> {
				crossfadeTo(tracks[7]);
			}
			case 4 -> {
				crossfadeTo(tracks[9]);
			}
		}
		started = true;
	}

	private void crossfadeTo(final Music track) {
		// Ignored after stopAll until enable or setPlaying(true).
		if (!active) {
			return;
		}
		if (track == null) {
			// A null entry reloads the table through init once; this call switches nothing.
			if (needsClear) {
				init();
				needsClear = false;
			}
			return;
		}
		// The old current track becomes the fading track and keeps its volume, while the new one
		// starts from 0.
		previousTrack = currentTrack;
		currentTrack = track;
		previousVolume = trackVolume;
		trackVolume = 0.0f;
		// With music off the track is still recorded as current but is not played.
		if (!GameSettings.musicEnabled) {
			return;
		}
		currentTrack.play();
		currentTrack.setVolume(trackVolume);
		currentTrack.setLooping(true);
	}

	@Override
	protected final void init() {
		tracks = new Music[10];
		tracks[0] = app.core2.MusicManager.getMusic("e1combat");
		tracks[1] = app.core2.MusicManager.getMusic("e1idle");
		tracks[2] = app.core2.MusicManager.getMusic("e2combat");
		tracks[3] = app.core2.MusicManager.getMusic("e2idle");
		tracks[4] = app.core2.MusicManager.getMusic("e3combat");
		tracks[5] = app.core2.MusicManager.getMusic("e3idle");
		tracks[6] = app.core2.MusicManager.getMusic("e4combat");
		tracks[7] = app.core2.MusicManager.getMusic("e4idle");
		tracks[8] = app.core2.MusicManager.getMusic("e5combat");
		tracks[9] = app.core2.MusicManager.getMusic("e5idle");
	}

	protected final boolean isPlaying() {
		if (currentTrack == null) {
			return false;
		}
		return currentTrack.isPlaying();
	}

	public final void refreshTrack() {
		if (!GameSettings.musicEnabled) {
			return;
		}
		// Clearing started means a later ensureTrack or idle check switches back to the idle
		// track.
		if (started || !isPlaying()) {
			// combat track of the current episode
			switch (GameScreen.episode.ordinal()) {
				case 0 -> {
					crossfadeTo(tracks[0]);
				}
				case 1 -> {
					crossfadeTo(tracks[2]);
				}
				case 2 -> {
					crossfadeTo(tracks[4]);
				}
				case 3 -> {
					crossfadeTo(tracks[6]);
				}
				case 4 -> {
					crossfadeTo(tracks[8]);
				}
			}
			started = false;
		}
	}

	public final void pause() {
		if (tracks != null) {
			for (final var track : tracks) {
				if (track != null && track.isPlaying()) {
					track.pause();
				}
			}
		}
	}

	public final void setPlaying(final boolean playing) {
		if (!playing) {
			pause();
		} else if (currentTrack != null) {
				currentTrack.play();
		} else {
			active = true;
			started = false;
			playStateTrack();
		}
	}

	public final void stopAll() {
		if (tracks != null) {
			for (final var track : tracks) {
				if (track != null && track.isPlaying()) {
					track.stop();
				}
			}
		}
		active = false;
	}

	public final void ensureTrack() {
		if (!GameSettings.musicEnabled) {
			return;
		}
		if (!started) {
			playStateTrack();
		}
	}

	public final void update(final float dt) {
		if (!GameSettings.musicEnabled) {
			return;
		}
		if (previousTrack != null && previousTrack != currentTrack) {
			// The previous track fades at 0.7 per second: from 0.7 it drops below 0 after about
			// one second, and is then paused and released.
			previousVolume -= dt * 0.7f;
			if (previousVolume < 0.0f) {
				previousTrack.pause();
				previousTrack = null;
			} else {
					previousTrack.setVolume(previousVolume);
			}
		}
		if (trackVolume < 0.7f) {
			// The new track rises at 0.5 per second, taking about 1.4 seconds from 0 to 0.7; the
			// last step can overshoot slightly.
			trackVolume += dt * 0.5f;
			if (currentTrack != null) {
				currentTrack.setVolume(trackVolume);
			}
		}
		// volume, inherited from the base class, serves here as a half-second timer for the idle
		// check.
		volume += dt;
		if (volume < 0.5f) {
			return;
		}
		volume = 0.0f;
		if (!isPlaying()) {
			playStateTrack();
		}
	}

	public final void enable() {
		active = true;
	}
}
