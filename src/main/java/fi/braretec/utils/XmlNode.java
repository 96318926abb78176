package fi.braretec.utils;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * An XML element as the save and data code of the older game versions reads and writes it: its
 * name, text, attributes and children. XmlElement is the implementation; the members carry the
 * names those callers use, several of which mean the same thing.
 */
public interface XmlNode {

	/* ======================================
	 * 			element data
	 * ======================================
	 */
	public String getName();

	public String getText();

	public XmlNode setText(String text);

	public boolean hasAttributes();

	public boolean hasChildren();

	/* ======================================
	 * 			children
	 * ======================================
	 */
	/** The children in document order; empty when there are none. */
	public List<? extends XmlNode> getChildren();

	/** The first child with this name, or null. */
	public XmlNode getChild(String name);

	/** The child at this index in document order. */
	public XmlNode getChild(int index);

	/** Appends a new child with this name and returns it. */
	public XmlNode addChild(String name);

	/** Appends a new child with this name and returns it, as addChild. */
	public XmlNode createChild(String name);

	/** Appends a new child with this name and returns it, as addChild. */
	public XmlNode child(String name);

	/** The first child with this name, appended first when there is none. */
	public XmlNode getOrAddChild(String name);

	/* ======================================
	 * 			attribute getters
	 * ======================================
	 */
	/** The attribute's value; the element must have attributes. */
	public String getAttribute(String key);

	/** The attribute's value, or the default when absent. */
	public String getAttribute(String key, String defaultValue);

	/** The attribute's value, or null when absent. */
	public String getAttributeOrNull(String key);

	/** The attribute's value, or null when absent. */
	public String getString(String key);

	public String getString(String key, String defaultValue);

	/** The attribute as an int; it must be present. */
	public int getInt(String key);

	/** The attribute as an int, or the default when absent. */
	public int getInt(String key, int defaultValue);

	/** As getInt(key, defaultValue). */
	public int getIntAttribute(String key, int defaultValue);

	/** As getInt(key, defaultValue). */
	public int get(String key, int defaultValue);

	/** As getFloat(key, defaultValue). */
	public float get(String key, float defaultValue);

	/** The attribute as a float; it must be present. */
	public float getFloat(String key);

	public float getFloat(String key, float defaultValue);

	public long getLong(String key, long defaultValue);

	public boolean getBoolean(String key, boolean defaultValue);

	/* ======================================
	 * 			attribute setters
	 * ======================================
	 * Each sets the attribute to the value's text and returns this node.
	 */
	public XmlNode setAttribute(String key, String value);

	public XmlNode setAttribute(String key, int value);

	public XmlNode setStringAttribute(String key, String value);

	public XmlNode setString(String key, String value);

	public XmlNode putString(String key, String value);

	public XmlNode setInt(String key, int value);

	public XmlNode putAttribute(String key, int value);

	public XmlNode put(String key, int value);

	public XmlNode put(String key, long value);

	public XmlNode put(String key, float value);

	public XmlNode put(String key, boolean value);

	public XmlNode set(String key, int value);

	public XmlNode set(String key, boolean value);

	/** Stores the value's toString(), e.g. an enum constant's name. */
	public XmlNode set(String key, Object value);

	public XmlNode setValue(String key, int value);

	public XmlNode setValue(String key, float value);

	/** Stores the value's toString(), e.g. an enum constant's name. */
	public XmlNode setValue(String key, Object value);

	/* ======================================
	 * 			file
	 * ======================================
	 */
	/** Writes this element and everything under it to the file, as UTF-8 text. */
	public void save(File file) throws IOException;
}
