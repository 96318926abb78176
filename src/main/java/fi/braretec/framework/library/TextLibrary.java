package fi.braretec.framework.library;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import fi.braretec.utils.Config;
import fi.braretec.utils.XmlElement;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's texts, read on the first lookup from the file "texts.xml" (or "exported/texts.xml"):
 * {@code <texts><t id="42" n="key">text</t>...</texts>}. A text is found by its id or its key.
 */
public final class TextLibrary {
	private static Map<String, TextEntry> byId;
	private static Map<String, TextEntry> byKey;

	private TextLibrary() {
	}

	public static synchronized TextEntry findById(String id) {
		load();
		return byId.get(id);
	}

	public static synchronized TextEntry find(String key) {
		load();
		return byKey.get(key);
	}

	private static void load() {
		if (byId != null) {
			return;
		}
		byId = new HashMap<String, TextEntry>();
		byKey = new HashMap<String, TextEntry>();
		FileHandle file = Gdx.files.internal("texts.xml");
		if (!file.exists()) {
			file = Gdx.files.internal("exported/texts.xml");
		}
		if (!file.exists()) {
			return;
		}
		XmlElement root = Config.parse(file.read());
		if (root.hasChildren()) {
			for (XmlElement t : root.getChildren()) {
				String text = t.getText() != null ? t.getText() : "";
				TextEntry e = new TextEntry(t.getString("id", null), t.getString("n", null), text);
				if (e.id != null) {
					byId.put(e.id, e);
				}
				if (e.key != null) {
					byKey.put(e.key, e);
				}
			}
		}
	}
}
