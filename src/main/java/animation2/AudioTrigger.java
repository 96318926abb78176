/*
 * Plays an audio clip once after a delay measured in frame time. The constructor queues the clip
 * for loading, and music is queued only when it is not already loaded. Each call adds the frame
 * delta until the delay is reached, then fires once: music gets its looping flag and other clips
 * play at the stored volume. Setters must be called before it fires to take effect, and volume
 * stays 0 unless it is set.
 */
package animation2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import app.assets.AudioClip;

import fi.braretec.framework.library.Audio.AudioType;

public final class AudioTrigger implements Drawable, Emitter {
	private float elapsed, duration;
	private boolean finished;
	private AudioClip clip;
	private boolean loop;
	private float volume, pitch;

	public AudioTrigger(AudioClip clip, float duration) {
		this.clip = clip;
		this.duration = duration;
		if (clip.getType() == AudioType.Music) {
			if (clip.getMusic() == null) {
			    clip.queueLoadMusic();
			}
		} else {
		    clip.queueLoad();
		}
	}
	
	@Override
	public final void draw(SpriteBatch batch) {
		
	}

	@Override
	public final void call() {
		// Once fired, later calls return at once, so the clip is triggered only once.
		if (finished) {
			return;
		}
		elapsed += Gdx.graphics.getDeltaTime();
		// With duration 0.5 and a steady 0.016 s delta, the total reaches about 0.512 on the 32nd
		// call, and the trigger fires then.
		if (elapsed >= duration) {
			finished = true;
			if (clip.getType() == AudioType.Music) {
				clip.setLooping(loop);
			} else {
				clip.play(volume);
			}
		}
	}

	public final void setLoop(boolean loop) {
		this.loop = loop; 
	}


	public final void setVolume(float volume) {
		this.volume = volume;
	}
	
	public final void setPitch(float pitch) {
		this.pitch = pitch;
	}

}
