package fi.braretec.framework.storage;

import app.util.AppHelper;

import fi.braretec.utils.XmlElement;
import fi.braretec.utils.XmlNode;

/**
 * XML documents kept encrypted in files of the working directory, such as the saved game
 * ("game"), the wave plan ("waves") and the archives. The files are those of
 * AppHelper.loadEncryptedConfig and saveEncryptedConfig, with the same key.
 */
public final class SecureXmlFile {
	/** The shared instance; load and save can be reached through it too. */
	public static final SecureXmlFile instance = new SecureXmlFile();

	private SecureXmlFile() {
	}

	/**
	 * The document stored under this name; an empty "exml" element when there is none.
	 */
	public static XmlElement load(String name) {
		return AppHelper.loadEncryptedConfig(name);
	}

	/**
	 * Stores the document under this name, replacing what was there. XmlElement is the one kind
	 * of XmlNode, so the node is written as the element it is.
	 */
	public static void save(String name, XmlNode document) {
		AppHelper.saveEncryptedConfig(name, (XmlElement) document);
	}
}
