package fi.braretec.framework;

import com.badlogic.gdx.audio.Sound;

/**
 * A loaded sound effect. After each play it rests for a short while, so that one effect fired many
 * times in a frame is heard once.
 */
public final class SoundClip {
	/** The rest after a play, in nanoseconds (0.1 s). */
	private static final long REST_NANOS = 100000000L;

	final Sound sound;
	private volatile long lastPlayed;
	private volatile boolean played;
	private volatile boolean disposed;

	public SoundClip(Sound sound) {
		this.sound = sound;
	}

	/**
	 * Whether the clip may play now: it is not disposed, and its rest after the last play is over.
	 */
	public boolean canPlay() {
		return !disposed && (!played || System.nanoTime() - lastPlayed >= REST_NANOS);
	}

	/**
	 * Plays the clip at volume 0..1 and pitch (1 is normal); returns the sound id, or -1 when it
	 * may not play now.
	 */
	public long play(float volume, float pitch) {
		if (!canPlay()) {
			return -1;
		}
		played = true;
		lastPlayed = System.nanoTime();
		return sound.play(volume, pitch, 0f);
	}

	/**
	 * Releases the sound; a second call does nothing.
	 */
	public void dispose() {
		if (!disposed) {
			disposed = true;
			sound.stop();
			sound.dispose();
		}
	}
}
