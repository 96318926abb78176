/*
 * Each constant is one sound effect with its file and volume. play throttles repeats with a
 * per-sound countdown that advanceTimer lowers. A missing sound is reloaded on later plays, up to
 * a limit.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.ManagedSound;
import fi.braretec.framework.library.Audio;
import fi.braretec.framework.SoundManager;

public enum GameSound {
	pickup("sfx7.wav", 0.6F), Bolter("sfx16.wav", 0.2F), Missile("sfx5.wav", 0.5F), Explosion("sfx14.wav", 0.5F), explosion2("sfx20.wav", 0.5F), plasma("sfx24.wav", 0.5F), HitShield("sfx29.wav", 0.2F), Laser("sfx8.wav", 0.4F), Orb("sfx3.wav", 0.5F), Rifle("sfx19.wav", 0.4F), Projectile("sfx16.wav", 0.2F);

	/**
	 * play sets this to delay and returns early while it is still above zero, so at the default
	 * 0.1 a sound plays at most once per 0.1 s of advanced time.
	 */
	private float timer;
	private float delay;
	private final float volume;
	private final String name;
	private ManagedSound handle;
	/**
	 * Counts consecutive failed loads and resets to zero on success. Once it reaches 3, play stops
	 * retrying.
	 */
	private int loadTries;

	private GameSound(String name, float volume) {
		this.name = name;
		this.volume = volume;
		this.delay = 0.1F;
	}

	public void load() {
		this.handle = SoundManager.loadSound("sounds/" + this.name);
		if (this.handle == null)
			this.loadTries += 1;
		else {
			this.loadTries = 0;
		}
	}

	public void advanceTimer(float delta) {
		this.timer -= delta;
	}

	public void play() {
		// Half the time Explosion hands off to explosion2, which is throttled by its own timer,
		// and Explosion's own timer is left unchanged.
		if ((this == Explosion) && (BaseGame.random.nextBoolean())) {
			explosion2.play();
			return;
		} else if (this.timer > 0.0F) {
			return;
		}
		// The timer is set before the null check, so a failed reload is throttled just like a real
		// play.
		this.timer = this.delay;
		if (this.handle == null) {
			// retry loading a few times before giving up on this sound
			if (this.loadTries < 3)
				load();
		} else
			SoundManager.playSound(this.handle, false, this.volume * Audio.SoundType.Game.volume);
	}

	public void setDelay(float delay) {
		this.delay = delay;
	}
}
