/*
 * Represents one stored audio entry, either streamed music or a sound effect, which is saved to
 * and loaded from an XmlElement by type, id, file paths and volume. Music is opened directly by
 * loadMusic. Sounds are loaded lazily through loadSound or obtainSound. Play and load requests
 * take a pooled AudioTask, fill it and place it on a queue shared by all instances. createLoader
 * starts the thread whose AudioPlayer handles that queue.
 */
package fi.braretec.framework.library;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.MusicLoader;
import fi.braretec.framework.ObjectPool;
import fi.braretec.framework.SoundClip;
import fi.braretec.framework.SoundLoader;
import app.core2.Stoppable;
import crypto.Storable;
import fi.braretec.utils.XmlElement;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public final class Audio implements Storable {

	/**
	 * Holds at most 20 tasks and is shared by every Audio; when full, offer returns false at once
	 * and the request is dropped.
	 */
	static final BlockingQueue<AudioTask> pendingTasks = new ArrayBlockingQueue<AudioTask>(20);
	/**
	 * Guarded by synchronizing on the pool itself in obtainTask and freeTask, since tasks are
	 * obtained on callers' threads and released elsewhere.
	 */
	static final ObjectPool<AudioTask> taskPool = new AudioTaskPool(10);

	private String folder;
	AudioType type;
	/**
	 * Volatile so that a sound assigned through loadSound on one thread is seen by the null check
	 * in playWithPitch on another.
	 */
	volatile SoundClip sound;
	private Music music;
	private String mp3Path, oggPath, wavPath;
	private String id;
	public int volume = 70;

	/** Returns the sound of the given audio, loading it first if needed; music has no sound. */
	static SoundClip obtainSound(Audio audio) {
		SoundClip clip;
		if (audio.type == AudioType.Music) {
			clip = null;
		} else {
			if (audio.sound == null) {
				audio.loadSound();
			}
			clip = audio.sound;
		}
		return clip;
	}

	static void freeTask(AudioTask task) {
		synchronized (taskPool) {
			taskPool.release(task);
		}
	}

	public final void setFolder(String folder) {
		this.folder = folder;
	}

	public final AudioType getType() {
		return type;
	}

	@Override
	public final void save(XmlElement data) {
		// Absent paths and id are simply not written, so load reads them back as null.
		data.putString("at", type.toString());
		if (id != null)
			data.putString("id", id);
		if (mp3Path != null)
			data.putString("mp3", mp3Path);
		if (oggPath != null)
			data.putString("ogg", oggPath);
		if (wavPath != null)
			data.putString("wav", wavPath);
		data.put("vo", Integer.valueOf(volume));
	}

	@Override
	public final void load(XmlElement data) {
		// Stays Music when "at" is missing or is not a constant name; valueOf then throws, and the
		// trace is printed only in debug mode.
		AudioType type = AudioType.Music;
		try {
			String at = data.getString("at");
			if (at != null) {
				type = AudioType.valueOf(at);
			}
		} catch (Exception e) {
			if (BaseGame.debug) {
				e.printStackTrace();
			}
		}

		// A stored id is kept when the element has none, but each path is overwritten, with null
		// when absent.
		String idTmp = data.getString("id");
		if (idTmp != null) {
			id = idTmp;
		}
		this.type = type;
		oggPath = data.getString("ogg");
		mp3Path = data.getString("mp3");
		wavPath = data.getString("wav");
		// Keeps the current volume, 70 by default, when "vo" is missing.
		volume = data.getInt("vo", volume);
	}

	public final void loadMusic() {
		if (type == AudioType.Music) {
			// Ogg is used only when the configured extension is ".ogg" and an ogg path exists;
			// otherwise mp3, and a null mp3 path leaves music null.
			if (Settings2.audioExtension.equals(".ogg") && oggPath != null)
				music = openMusic(oggPath);
			else
				music = openMusic(mp3Path);
		}
	}

	public final Music getMusic() {
		return music;
	}

	private Music openMusic(String path) {
		Music m = null;
		if (path != null) {
			// search the path from root
			if (Gdx.files.internal(path).exists()) {
				m = MusicLoader.load(path, folder);
				// fall back to the exported/ folder
			} else {
				// For example "music/a.ogg" is retried as "exported/music/a.ogg"; if neither
				// exists the result is null.
				String exportPath = "exported/" + path;
				if (Gdx.files.internal(exportPath).exists()) {
					m = MusicLoader.load(exportPath, folder);
				}
			}
		}
		return m;
	}

	final void loadSound() {
		// Tries mp3, then ogg, then wav, the reverse of the music preference, and loads only once
		// while a sound is held.
		if (type != AudioType.Music && sound == null) {
			if (mp3Path != null) {
				sound = SoundLoader.load(mp3Path);
			} else if (oggPath != null) {
				sound = SoundLoader.load(oggPath);
			} else {
				sound = SoundLoader.load(wavPath);
			}
		}
	}

	public final void unloadSound() {
		if (type != AudioType.Music && sound != null) {
			try {
				SoundLoader.unload(sound);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Cleared even when unloading throws, so a later loadSound loads again.
			sound = null;
		}
	}

	public static final Stoppable createLoader() {
		// Drops tasks left from an earlier player; the returned AudioPlayer is the Stoppable the
		// caller uses to end the new thread.
		pendingTasks.clear();

		AudioPlayer handler = new AudioPlayer((byte) 0);
		Thread audioPlayer = new Thread(handler);
		audioPlayer.start();

		return handler;
	}

	static final AudioTask obtainTask() {
		synchronized (taskPool) {
			return taskPool.obtain();
		}
	}

	public final void requestLoad() {
		AudioTask audioTask = obtainTask();
		audioTask.audio = this;
		audioTask.op = OP.LOAD;
		enqueue(audioTask);
	}

	/** Enqueues the task to be processed asynchronously on the audio player thread. */
	static final void enqueue(AudioTask task) {
		pendingTasks.offer(task);
	}

	public final void playWithPitch(float pitch) {
		// Queues the request when no sound is loaded yet or the loaded one reports it can play;
		// otherwise nothing happens.
		if (sound == null || sound.canPlay()) {
			AudioTask audioTask = obtainTask();
			audioTask.audio = this;
			audioTask.op = OP.PlayPitch;
			// Volume and pitch are copied at request time, so a later volume change does not alter
			// an already queued play.
			audioTask.volume = volume;
			audioTask.pitch = pitch;
			enqueue(audioTask);
		}
	}

		public enum SoundType {
			Game,
			UI;
		
			/**
			 * Mutable fields on an enum constant are global, shared by every user of Game or UI.
			 */
			public float volume = 0.5f;
			public boolean enabled = true;
			/**
			 * For example Game gives "GameSoundsEnabled" and "GameVolume".
			 */
			public final String soundsEnabledKey() {
				return toString() + "SoundsEnabled";
			}
			public final String volumeKey() {
				return toString() + "Volume";
			}
		}

	/**
	 * Whether an entry is streamed music or a sound effect.
	 */
	public enum AudioType {
		Music,
		Sound
	}

	/**
	 * What a queued sound request does.
	 */
	public enum AudioOP {
		Play,
		Load,
		PlayPitch,
		StopAll
	}

	/**
	 * What a queued music request does with its track.
	 */
	public enum MusicOP {
		Load,
		Pause,
		Resume,
		Stop,
		SetReady,
		setVolume,
		PlayFadeIn,
		FadeOut,
		CrossFade
	}
}
