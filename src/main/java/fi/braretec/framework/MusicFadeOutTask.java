/*
 * Fades a track from the current music volume to silence in 20 steps, then stops it and runs the
 * callback.
 */
package fi.braretec.framework;

import com.badlogic.gdx.audio.Music;

class MusicFadeOutTask  implements Runnable {
	private final float volume;
	private final Music music;
	private final FadeCallback callback;
	
	MusicFadeOutTask(float volume,Music currentMusic,FadeCallback callback){
		this.volume = volume;
		this.music = currentMusic;
		this.callback = callback;
	}
	@Override
	public void run() {
		
		float fade = Settings2.musicVolume;
		
		int steps = 20;
		float amod = (0f - fade) / steps;
		
		// Here volume is the fade length in seconds: 2.0 gives 100 ms per step.
		long span = (long) ((1000 * volume) / steps);
		while (steps-- > 0) {			
			fade += amod;
			if (fade < 0)
				fade = 0;
			music.setVolume(fade);
			try {
				Thread.sleep(span);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}			
		}
		music.stop();
		if(callback!=null){
			callback.onFadeDone();
		}
	}

}
