package fi.braretec.framework;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

/**
 * Loads sound effects into SoundClips and releases them.
 */
public final class SoundLoader {

	private SoundLoader() {
	}

	/**
	 * Loads the sound at path, or at "exported/" + path when path does not exist. Returns null when
	 * neither loads.
	 */
	public static SoundClip load(String path) {
		if (path == null) {
			return null;
		}
		try {
			FileHandle handle = Gdx.files.internal(path);
			if (!handle.exists()) {
				handle = Gdx.files.internal("exported/" + path);
			}
			return new SoundClip(Gdx.audio.newSound(handle));
		} catch (Exception e) {
			if (BaseGame.debug) {
				System.out.println("SoundLoader: could not load " + path);
			}
			return null;
		}
	}

	public static void unload(SoundClip clip) {
		clip.dispose();
	}
}
