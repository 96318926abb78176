package app.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.RandomXS128;

import crypto.Storable;

import fi.braretec.framework.library.Audio.AudioOP;
import fi.braretec.framework.library.Audio.AudioType;
import fi.braretec.framework.library.Audio.MusicOP;
import fi.braretec.framework.library.Audio.SoundType;

import fi.braretec.utils.XmlElement;

import app.core2.Stoppable;
import app.core2.GameApplication;
import app.core2.GameSettings;
import app.core2.MusicManager;
import app.core2.SoundEffect;
import app.core2.SoundManager;

/**
 * A sound or music asset described by per-format file paths, saved to and loaded from XML
 * attributes.
 */
public final class AudioClip implements Storable
{
	private SoundType soundType = SoundType.Game;

	private volatile Music music; // streamed music file to play.
	private String mp3Path, oggPath, wavPath, name, id; // file locations, name and id.
	
	private AudioType type; // type of audio.
	
	private float wavLength, mp3Length, oggLength; // stored lengths of the sound files.

	public int volume = 70;	// default volume 70%, 0-100

	private volatile SoundEffect sound;

	/**
	 * Prepares the sound effect for playing, loading it from the mp3, ogg or
	 * wav path in that order of preference.
	 * Does nothing for music or when the sound is already loaded.
	 */
	final void prepareSound ()
	{
		if (type == AudioType.Music) { return; }
		if (sound == null)
		{
			// Preference order is mp3, then ogg, then wav. wavPath is used even when it is null.
			if (mp3Path != null)
			{
				sound = SoundManager.loadSound(mp3Path, soundType);
			}
			else if (oggPath != null)
			{
				sound = SoundManager.loadSound(oggPath, soundType);
			}
			else
			{
				sound = SoundManager.loadSound(wavPath, soundType);
			}
		}
	}
	
	/**
	 * Loads a music file from the given path, or from under "exported/" if it
	 * isn't found there, and caches it under this clip's name.
	 * 
	 * @param name
	 *            Path of the music file.
	 * @return The created Music, or null if the file is missing or can't be loaded.
	 */
	private Music loadMusicFile (String name)
	{
		if (name == null) { return null; }
		FileHandle h = Gdx.files.internal(name);
		if (h.exists())
		{
			return AudioClip.createMusic(name, this.name);
		}
		else
		{
			// Falls back to the same path under "exported/". Returns null when neither file
			// exists.
			String exp = android.support.v4.app.Concat.join("exported/", name);
			h = Gdx.files.internal(exp);
			if (h.exists())
			{
				return AudioClip.createMusic(exp, this.name);
			}
		}
		return null;
	}

	/**
	 * Creates a new music for the given file and stores it into the music
	 * cache with the given name, replacing any music cached under that name.
	 * 
	 * @param musicFileName
	 * Name of the file for music creation.
	 * @param name Name of the music in the cache.
	 * @return The actual Music object created, or null on failure.
	 */
	static Music createMusic (String musicFileName, String name)
	{
		try
		{
			Music music = Gdx.audio.newMusic(Gdx.files.internal(musicFileName));
			if (music == null)
			{
				RandomXS128 random = GameApplication.random;
				return null;
			}
			// put returns the previous value, so a Music already cached under this name is
			// replaced. The replaced Music is disposed here.
			Music previous = MusicManager.getMusicCache().put(name, music);
			if (previous != null)
			{
				RandomXS128 random = GameApplication.random;
				previous.dispose();
			}
			return music;
		}
		catch (Exception e)
		{
			RandomXS128 random = GameApplication.random;
		}
		return null;
	}

	/* Audio worker thread shared by all clips. */
	static AudioThread worker;

	/**
	 * Each call starts a new thread and replaces the shared worker.
	 */
	public static Stoppable startWorker ()
	{
		worker = new AudioThread();
		Thread thread = new Thread(worker);
		thread.start();
		return worker;
	}
	
	/**
	 * Drains every free AudioCommand, but frees at most one MusicCommand per call.
	 */
	public static void processQueue ()
	{
		AudioThread worker = AudioClip.worker;
		AudioCommand command;
		do
		{
			command = worker.freeCommandQueue.poll();
			if (command != null) worker.commandFactory.release(command);
		}
		while (command != null);
		MusicCommand task = worker.freeTaskQueue.poll();
		if (task != null) worker.taskFactory.release(task);
	}

	static SoundEffect soundOf (AudioClip clip)
	{
		if (clip.type == AudioType.Music) return null;
		if (clip.sound == null) clip.prepareSound();
		return clip.sound;
	}
	
	public final void queueLoadMusic ()
	{
		if (type != AudioType.Music) return;
		// The Load op reaches loadNow() through MusicCommand.execute on the worker.
		MusicCommand mc = AudioClip.worker.obtainTask();
		mc.op = MusicOP.Load;
		mc.clip = this;
		AudioClip.worker.submitTask(mc);
	}

	public final float getVolume ()
	{
		// Example: volume 70 with a setting of 0.5 gives 35, and getVolumeFraction then gives
		// 0.35.
		return volume * ((type == AudioType.Music) ? GameSettings.musicVolume : soundType.volume);
	}
	
	/**
	 * Loads music right now. Can be harmful framerate-wise. Use {@link #queueLoadMusic()} instead if you can.
	 * @return The music created.
	 */
	public final Music loadNow ()
	{
		if (type != AudioType.Music) { return null; }
		// Music prefers ogg over mp3, the reverse of prepareSound(). The wav path is never used
		// for music.
		if (oggPath != null)
		{
			music = loadMusicFile(oggPath);
		}
		else
		{
			music = loadMusicFile(mp3Path);
		}
		return music;
	}

	public final void queueLoad ()
	{
		final AudioCommand command = worker.obtainCommand();
		command.sound = this;
		command.op = AudioOP.Load;
		worker.submitCommand(command);
	}

	public final void setLooping (boolean loop)
	{
		// Music only: starts a fade-in from volume 0 with the given looping. Sounds ignore the
		// call.
		if (type == AudioType.Music) MusicManager.playFadeIn(name, loop, 0);
	}

	public final void play (float pitchMultiply)
	{
		// Returns early only for a loaded sound that isn't ready. An unloaded sound is still
		// queued.
		if (!(sound == null || sound.isReady())) return;
		final AudioCommand command = worker.obtainCommand();
		command.sound = this;
		command.op = AudioOP.PlayPitch;
		// The volume is captured when queued, so later setting changes don't affect this command.
		command.volume = getVolume();
		command.pitch = pitchMultiply;
		worker.submitCommand(command);
	}
	
	@Override
	public final void save (XmlElement element)
	{
		// Lengths are written only for formats that have a path, and "st" only for sounds. The
		// name is not saved.
		element.setAttribute("at", type.toString());
		if (id != null) element.setAttribute("id", id);
		if (mp3Path != null)
		{
			element.setAttribute("mp3", mp3Path);
			element.setFloat("mp3l", mp3Length);
		}
		if (oggPath != null)
		{
			element.setAttribute("ogg", oggPath);
			element.setFloat("oggl", oggLength);
		}
		if (wavPath != null)
		{
			element.setAttribute("wav", wavPath);
			element.setFloat("wavl", wavLength);
		}
		if (type == AudioType.Sound) element.setAttribute("st", soundType.toString());
		element.setInt("vo", volume);
	}
	
	@Override
	public final void load (XmlElement element)
	{
		// Defaults to Music when "at" is missing or not a valid AudioType.
		AudioType type = AudioType.Music;
		try {
			String typeName = element.getAttribute("at");
			if (typeName != null) type = AudioType.valueOf(typeName);
		}
		catch (Exception ex)
		{
			RandomXS128 random = GameApplication.random;
		}
		if (type == AudioType.Sound) soundType = SoundType.valueOf(element.getString("st", "Game"));
		String id = element.getAttribute("id");
		// An existing id is kept when the attribute is absent. Paths and lengths are always
		// overwritten.
		if (id != null) this.id = id;
		this.type = type;
		oggPath = element.getAttribute("ogg");
		mp3Path = element.getAttribute("mp3");
		wavPath = element.getAttribute("wav");
		mp3Length = element.getFloat("mp3l", 0);
		oggLength = element.getFloat("oggl", 0);
		wavLength = element.getFloat("wavl", 0);
		// The current volume is kept when "vo" is missing.
		volume = element.getIntValue("vo", volume);
	}

	public static AudioThread getWorker () { return worker; }

	public final float getVolumeFraction () { return getVolume() / 100; }

	public final AudioType getType () { return type; }

	public final Music getMusic () { return music; }
	
	public final String getName () { return name; }
	
	public final void setName (String name) { this.name = name; }
}
