package fi.braretec.framework;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Opens music tracks for streaming. A track is opened once per folder: asking again for the same
 * path in the same folder gives the same Music.
 */
public final class MusicLoader {

	private static final ConcurrentHashMap<String, Music> opened = new ConcurrentHashMap<String, Music>();

	private MusicLoader() {
	}

	/**
	 * The music at path, opened on the first call; null when it can't be opened.
	 */
	public static Music load(String path, String folder) {
		String key = folder + ":" + path;
		Music music = opened.get(key);
		if (music == null) {
			try {
				music = Gdx.audio.newMusic(Gdx.files.internal(path));
				opened.put(key, music);
			} catch (Exception e) {
				if (BaseGame.debug) {
					System.out.println("MusicLoader: could not open " + path);
				}
			}
		}
		return music;
	}
}
