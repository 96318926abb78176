/*
 * Carries one queued music operation, carried out by execute according to op: load, pause, resume,
 * stop, set volume, fade in, fade out or cross-fade. Fades are blocking loops of 16 ms sleeps that
 * call the worker's processCommands each step, so sound commands keep flowing meanwhile. Volume
 * targets are scaled by the volume fraction of the music clip matched in the engine's keys.
 * References are cleared at the end so the pooled command can be reused.
 */
package app.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.Interpolation;

import fi.braretec.framework.library.Audio.AudioType;
import fi.braretec.framework.library.Audio.MusicOP;

import app.core2.GameApplication;
import app.core2.GameSettings;
import app.core2.MusicListener;
import app.core2.MusicManager;

public final class MusicCommand
{
	public AudioClip clip;                                 // AudioClip that contains the music object.
	public volatile String path;							// If music object isn't cached, give the file location from which it will be loaded.
	public volatile Music music;							// The object in action.
	public MusicListener listener;							// Listener that will be notified when a fade-out is done.
	public volatile float fadeOutTime;						// time to fadeout music.
	/**
	 * For setVolume it is scaled in place by the clip's fraction; for PlayFadeIn it is the volume
	 * the fade starts from.
	 */
	public volatile float volume;							// Volume to set, or to start a fade-in from.
	public volatile boolean looping;						// Music looping.
	public volatile MusicOP op;								// What to do with the track.
	public volatile String musicName;						// Name of the track.

	/** Fades the volume of a Music object linearly, one step every 16ms for the duration, and ends at the target volume. */
	private void fade (Music music, float fromVolume, float toVolume, float duration)
	{
		// A 2 s duration gives (int)(2 / 0.016) = 125 steps of (to - from) / 125 each. Under 0.016
		// s there are no steps, and the final setVolume jumps straight to the target.
		final float delta = 0.016f;
		final int steps = (int)(duration/delta);
		float newVolume = fromVolume;
		float factor = (toVolume - fromVolume) / steps;
		for (int i = steps; i > 0; i--)
		{
			newVolume += factor;
			if (newVolume < 0) newVolume = 0;
			if (newVolume > 1) newVolume = 1;
			music.setVolume(newVolume);
			try
			{
				Thread.sleep(16);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			AudioClip.worker.processCommands();
		}
		music.setVolume(toVolume);
	}

	/**
	 * Executes the action next in queue and clears it.
	 */
	public final void execute ()
	{
		final AudioType type = AudioType.Music;
		if (op == MusicOP.Load)	// Load in queue.
		{
			if (clip != null)
			{
				clip.loadNow();
			}
			else
			{
				AudioClip.createMusic(path, musicName);
			}
		}
		else if (op == MusicOP.Pause)
		{
			if (music != null) music.pause();
		}
		else if (op == MusicOP.Resume)
		{
			if (music != null)
			{
				music.play();
				music.setLooping(looping);
			}
		}
		else if (op == MusicOP.Stop)
		{
			if (music != null) music.stop();
		}
		else if (op == MusicOP.SetReady)
		{
			MusicManager.musicEnabled = true;
		}
		else if (op == MusicOP.setVolume)
		{	
			if (music != null)
			{
				// Only the first music clip holding this Music scales the volume; with no match
				// the volume is applied unscaled.
				for (AudioClip clip : GameApplication.engine.getKeys())
				{
					if (clip.getType() == type)
					{
						if (clip.getMusic() == music)
						{
							volume = volume * clip.getVolumeFraction();
							break;
						}
					}
				}
				music.setVolume(volume);
			}
		}
		else if (op == MusicOP.PlayFadeIn)
		{
			if (music != null)
			{
				// With musicVolume 0.8 and clip volume 70, getVolumeFraction gives 70 × 0.8 / 100
				// = 0.56, so the target is 0.8 × 0.56 = 0.448.
				float newVolume = GameSettings.musicVolume;
				for (AudioClip clip : GameApplication.engine.getKeys())
				{
					if (clip.getType() == type)
					{
						if (clip.getMusic() == music)
						{
							newVolume = newVolume * clip.getVolumeFraction();
							break;
						}
					}
				}
				Music current = MusicManager.getCurrentMusic();
				// Already current: a stopped track restarts with a 2 s fade-in from volume, while
				// a playing one jumps straight to the target.
				if (music == current)
				{
					if (!current.isPlaying())
					{
						current.play();
						current.setVolume(volume);
						fade(music, volume, newVolume, 2);
						current.setLooping(looping);
					}
					else
					{
						current.setVolume(newVolume);
						current.setLooping(looping);
					}
				}
				else
				{
					// Switching tracks: the old one fades out over 1 s and stops, then the new one
					// fades in over 2 s and becomes current.
					if (current != null)
					{
						fade(current, current.getVolume(), 0, 1);
						current.stop();
					}
					music.play();
					music.setVolume(volume);
					fade(music, volume, newVolume, 2);
					music.setLooping(looping);
					MusicManager.setCurrentMusic(music);
				}
			}
		}
		else if (op == MusicOP.FadeOut)
		{
			if (music != null)
			{
				float currentVolume = music.getVolume();
				fade(music, currentVolume, 0, fadeOutTime);
				music.pause();
				// postRunnable hands the listener call to the application thread instead of
				// running it inside this worker loop.
				if (listener != null) Gdx.app.postRunnable(new RunnableWrapper(listener));
			}
		}
		else if (op == MusicOP.CrossFade && music != null)
		{
			final Music current = MusicManager.getCurrentMusic();
			MusicManager.setCurrentMusic(music);
			// Volume fraction of the clip with the track's name, 0 when there is none.
			float fraction = 0;
			for (AudioClip clip : GameApplication.engine.getKeys())
			{
				if (clip.getType() == type)
				{
					if (clip.getName().equals(musicName))
					{
						fraction = clip.getVolumeFraction();
						break;
					}
				}
			}
			float newVolume = fraction * GameSettings.musicVolume;
			float from = current != null ? current.getVolume() : 0;
			final Interpolation interpolation = Interpolation.linear;
			// 60 steps of 1/60 take progress to about 1, 16 ms apart, so each half of the
			// cross-fade lasts roughly a second.
			float delta = (1.0f / 60);
			float progress = 0;
			if (current != null)
			{
				for (int i = 60; i > 0; i--)
				{
					progress = progress + delta;
					current.setVolume(interpolation.apply(from, 0.0f, progress));
					try
					{
						Thread.sleep(16);
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
					AudioClip.worker.processCommands();
				}
				try
				{
					current.pause();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			// The new track starts silent half a second in and fades up to fraction times the
			// music volume.
			music.setVolume(0);
			music.play();
			music.setVolume(0);
			music.setLooping(looping);
			music.setPosition(0.5f);
			float fadeInProgress = 0;
			for (int i = 60; i > 0; i--)
			{
				fadeInProgress = fadeInProgress + delta;
				music.setVolume(interpolation.apply(0.0f, newVolume, fadeInProgress));
				try
				{
					Thread.sleep(16);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				AudioClip.worker.processCommands();
			}
			boolean enabled = MusicManager.musicEnabled;
		}
		// op, volume, looping and fadeOutTime are not reset, so whoever fills the command must set
		// each one it needs.
		clip = null;
		music = null;
		path = null;
		musicName = null;
		listener = null;
	}
}
