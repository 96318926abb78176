package fi.braretec.framework.storage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import fi.braretec.framework.BaseGame;
import fi.braretec.utils.Config;
import fi.braretec.utils.XmlElement;

/**
 * Values the game keeps between runs that are not statistics, as one XML document in a file of
 * the working directory, written encrypted or as plain text.
 */
public class Cache {
	private final XmlElement root;

	/**
	 * Reads the named file, or starts empty when there is none.
	 */
	public Cache(String name, boolean encrypted) {
		XmlElement loaded = null;
		if (encrypted) {
			loaded = SecureXmlFile.load(name);
		} else {
			FileHandle file = Gdx.files.local(name);
			if (file.exists()) {
				loaded = Config.parseString(file.readString("UTF-8"));
			}
		}
		root = loaded != null && loaded.getName().equals("cache") ? loaded : new XmlElement("cache");
	}

	/**
	 * Writes the document to the named file.
	 */
	public synchronized void save(String name, boolean encrypted) {
		if (encrypted) {
			SecureXmlFile.save(name, root);
		} else {
			try {
				Gdx.files.local(name).writeString(root.toString(), false, "UTF-8");
			} catch (Exception e) {
				if (BaseGame.debug) {
					e.printStackTrace();
				}
			}
		}
	}
}
