package fi.braretec.framework.library;

/**
 * One text of the text library: its numeric id, its key and the text itself.
 */
public final class TextEntry {
	final String id;
	final String key;
	private final String value;

	TextEntry(String id, String key, String value) {
		this.id = id;
		this.key = key;
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
