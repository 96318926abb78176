/*
 * Ramps the shared Settings2.musicVolume toward a target in 20 equal steps and applies it to the
 * track. Call start before run; stop ends the loop early.
 */
package fi.braretec.framework;

import com.badlogic.gdx.audio.Music;

class MusicFadeTask implements Runnable {
	private float targetVolume;
	private float fadeSeconds;
	private Music music;
	private volatile boolean running;

	
	/**
	 * Sets the music, target volume and fade length and turns fading on.
	 */
	public void start(Music music, float targetVolume, float fadeSeconds) {
		this.targetVolume = targetVolume;
		this.fadeSeconds = fadeSeconds;
		this.music = music;
		this.running = true;
	}

	public void run() {
		int steps = 20;
		// For example, going from 0.2 toward 0.7 over 2 s adds 0.025 per step and sleeps 100 ms
		// between steps.
		float amod = (targetVolume - Settings2.musicVolume) / steps;
		long span = (long) ((1000 * fadeSeconds) / steps);
		while (steps-- > 0 && running) {
			Settings2.musicVolume += amod;
			if (Settings2.musicVolume < 0)
				Settings2.musicVolume = 0;
			if (Settings2.musicVolume > 1) {
				Settings2.musicVolume = 1;
			}
			if (music != null && running) {
				try {
					music.setVolume(Settings2.musicVolume);
				} catch (Exception ignore) {
					// If setVolume fails, the fade ends.
					running = false;
				}						
			}			
			try {
				Thread.sleep(span);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public void stop() {
		running = false;
	}
}
