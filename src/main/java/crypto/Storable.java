package crypto;

import fi.braretec.utils.XmlElement;

/**
 * An object that writes its state into an XML element and reads it back from one. SaveManager
 * writes the public Storable fields of a save object as child elements named after the field.
 */
public interface Storable {
	void save(XmlElement element);

	void load(XmlElement element);
}
