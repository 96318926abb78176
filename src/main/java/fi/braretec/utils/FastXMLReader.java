package fi.braretec.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads XML text, streams and files into XmlNode trees with the streaming reader Config, and
 * names the states that reader moves between.
 */
public final class FastXMLReader {

	/**
	 * What Config is reading: an element's name and text, or its attributes.
	 */
	public enum parseState {
		element,
		attribute
	}

	private FastXMLReader() {
	}

	/**
	 * Parses XML text, e.g. an empty root such as "&lt;game/&gt;".
	 */
	public static XmlNode parse(String xml) {
		return Config.parseString(xml);
	}

	/**
	 * Parses a stream, decoded as UTF-8.
	 */
	public static XmlNode parse(InputStream in) {
		return Config.parse(in);
	}

	/**
	 * As parse(in).
	 */
	public static XmlNode read(InputStream in) {
		return Config.parse(in);
	}

	/**
	 * As parseFile(file).
	 */
	public static XmlNode read(File file) {
		return parseFile(file);
	}

	/**
	 * Parses a file, decoded as UTF-8. A file that can't be read gives the element named "null",
	 * as a failed parse does.
	 */
	public static XmlNode parseFile(File file) {
		try {
			InputStream in = new FileInputStream(file);
			try {
				return Config.parse(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new XmlElement("null");
	}
}
