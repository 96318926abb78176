package fi.braretec.framework.library;

import app.core2.Stoppable;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.SoundClip;
import fi.braretec.framework.Settings2;

import java.util.concurrent.TimeUnit;

/**
 * The audio player thread: takes the tasks Audio queues, loads or plays their sounds in order and
 * gives each task back to the pool, until stopped.
 */
final class AudioPlayer implements Runnable, Stoppable {
	/** Which player this is, for the log. */
	private final byte number;
	private volatile boolean running = true;

	AudioPlayer(byte number) {
		this.number = number;
	}

	@Override
	public void stop() {
		running = false;
	}

	@Override
	public void run() {
		while (running) {
			AudioTask task;
			try {
				// Wakes up now and then, so that stop() is seen even when nothing is queued.
				task = Audio.pendingTasks.poll(100, TimeUnit.MILLISECONDS);
			} catch (InterruptedException e) {
				break;
			}
			if (task == null) {
				continue;
			}
			try {
				execute(task);
			} catch (Exception e) {
				if (BaseGame.debug) {
					System.out.println("AudioPlayer " + number + ": " + task.op + " failed");
					e.printStackTrace();
				}
			}
			task.audio = null;
			Audio.freeTask(task);
		}
	}

	private static void execute(AudioTask task) {
		if (task.op == OP.LOAD) {
			task.audio.loadSound();
			return;
		}
		SoundClip clip = Audio.obtainSound(task.audio);
		if (clip == null || !Settings2.soundEnabled) {
			return;
		}
		float volume = Settings2.soundVolume * task.volume / 100f;
		clip.play(volume, task.op == OP.PlayPitch ? task.pitch : 1f);
	}
}
