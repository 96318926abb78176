/*
 * Plays episode music as crossfading idle and combat loops. tracks holds a combat loop and an idle
 * loop for each episode, with episode n at indexes 2n-2 and 2n-1. crossfadeTo moves the current
 * track to fadingTrack and starts the new one silent. update then lowers the old track, raises the
 * new one, and every half second starts idle music if nothing is playing. enabled gates every
 * crossfade: pauseAll2 clears it, while enable, and setActive with no current track, set it.
 */
package fi.braretec.battlesequel.ai;

import com.badlogic.gdx.audio.Music;
import com.lorvitro.battlestation.MusicPlayer;

import app.game.GameScreen;
import fi.braretec.framework.Settings2;

public class MusicManager extends MusicPlayer {
	
	private Music currentTrack, fadingTrack;
	private float volume, fadeTime;
	private boolean idle;
	private volatile boolean enabled;
	
	@Override protected void loadTracks() {
		tracks = new Music[10];
		tracks[0] = fi.braretec.framework.MusicManager.getMusic("e1combat");
		tracks[1] = fi.braretec.framework.MusicManager.getMusic("e1idle");
		tracks[2] = fi.braretec.framework.MusicManager.getMusic("e2combat");
		tracks[3] = fi.braretec.framework.MusicManager.getMusic("e2idle");
		tracks[4] = fi.braretec.framework.MusicManager.getMusic("e3combat");
		tracks[5] = fi.braretec.framework.MusicManager.getMusic("e3idle");
		tracks[6] = fi.braretec.framework.MusicManager.getMusic("e4combat");
		tracks[7] = fi.braretec.framework.MusicManager.getMusic("e4idle");
		tracks[8] = fi.braretec.framework.MusicManager.getMusic("e5combat");
		tracks[9] = fi.braretec.framework.MusicManager.getMusic("e5idle");
	}
	
	@Override
	public void update(float delta) {
		if(Settings2.musicEnabled){
			if(fadingTrack != null && fadingTrack != currentTrack){
				// The fade starts from the old track's volume and falls by 0.7 per second; from
				// 0.7, the old track stops after about one second.
				fadeTime -= delta * 0.7f;
				if(fadeTime < 0){
					fadingTrack.stop();
					fadingTrack = null;
				}
				else fadingTrack.setVolume(fadeTime);
			}
			// The incoming track rises by 0.5 per second until it passes 0.7, so from silence it
			// takes about 1.4 seconds.
			if(volume < 0.7f){
				volume += delta * 0.5f;
				if(currentTrack != null) currentTrack.setVolume(volume);
			}
			// timer is inherited; the silence check below runs at most once per half second.
			timer += delta;
			if(timer < 0.5f) return;
			timer = 0;
			if(!isAnyPlaying()){
				playIdle();
			}
		}
	}
	
	@Override protected boolean isAnyPlaying(){
		return currentTrack == null? false : currentTrack.isPlaying();
	}

	@Override public void playRandom() {
		if(Settings2.musicEnabled) playCombat();
	}
	
	@Override public void resume() {
		if(lastTrack !=null && lastTrack.isPlaying()){
			lastTrack.stop();
			playing = lastTrack;
		}
	}
	
	@Override public void pauseAll() {
		stopAll();
	}
	
	public void stopAll(){
		for(Music track : tracks){
			if(track.isPlaying()) track.stop();
		}
	}

	public void ensureIdle() {
		if(Settings2.musicEnabled && !idle){
			playIdle();
		}
	}

	public void pauseAll2() {
		for(Music track : tracks){
			if(track != null && track.isPlaying()) track.pause();
		}
		enabled = false;
	}
	
	public void enable() {
		enabled = true;
	}
	
	/**
	 * Inactive stops every track. Active resumes the current track, or, if there is none yet,
	 * re-enables crossfades and starts idle music.
	 */
	public void setActive(boolean active){
		if(!active){
			stopAll();
		}
		else if(currentTrack != null){
			currentTrack.play();
		}
		else{
			enabled = true;
			idle = false;
			playIdle();
		}
	}
	
	private void playCombat(){
		// Switches only from idle music or silence, so a combat loop that is already playing is
		// not restarted.
		if(idle || !isAnyPlaying()){
			switch(GameScreen.episode){
			case episode1: crossfadeTo(tracks[0]); break;
			case episode2: crossfadeTo(tracks[2]); break;
			case episode3: crossfadeTo(tracks[4]); break;
			case episode4: crossfadeTo(tracks[6]); break;
			case episode5: crossfadeTo(tracks[8]); break;
			}
			idle = false;
		}
	}
	
	private void playIdle(){
		// Switches when combat is set or nothing plays; repeated calls while idle music plays do
		// nothing.
		if(!idle || !isAnyPlaying()){
			switch(GameScreen.episode){
			case episode1: crossfadeTo(tracks[1]); break;
			case episode2: crossfadeTo(tracks[3]); break;
			case episode3: crossfadeTo(tracks[5]); break;
			case episode4: crossfadeTo(tracks[7]); break;
			case episode5: crossfadeTo(tracks[9]); break;
			}
			idle = true;
		}
	}
	
	private void crossfadeTo(Music track){
		if(enabled){
			fadingTrack = currentTrack;
			currentTrack = track;
			fadeTime = volume;
			volume = 0;
			if(Settings2.musicEnabled){
				currentTrack.play();
				currentTrack.setVolume(volume);
				currentTrack.setLooping(true);
			}
		}
	}

}
