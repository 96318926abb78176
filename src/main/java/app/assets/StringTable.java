/*
 * Loads strings.xml, or exported/strings.xml when the first is absent, and indexes the children of
 * the root's first child by element name, so a repeated name keeps the last element. getString
 * reads the text of the child named after the lowercased locale under the language entry, and
 * retries with EN when that child is missing.
 */
package app.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import fi.braretec.framework.library.Locale;
import fi.braretec.utils.Config;
import fi.braretec.utils.XmlElement;

import java.io.InputStream;
import java.util.HashMap;

public class StringTable{

	// Top level elements of strings.xml, keyed by element name.
	protected final HashMap entries;

	public StringTable () {
		FileHandle internalFile = Gdx.files.internal("strings.xml");
		if(!internalFile.exists()) {
			// Fall back to the exported file.
			internalFile = Gdx.files.internal("exported/strings.xml");
		}

		InputStream fileContents =internalFile.read();

		XmlElement rootElement=Config.parse(fileContents);

		entries =new HashMap();
		if (rootElement.hasChildren()) {
			for (XmlElement el : rootElement.getFirstChild()) {
				entries.put(el.getName(), el);						
			}
		}
	}
	

	public final String getString (Locale locale) {
		XmlElement value=(XmlElement)entries.get("language");
		if (value != null && value.hasChildren()) {
			// Lowercasing with Locale.ROOT keeps the tag independent of the platform's default
			// locale.
			String languageKey = locale.toString().toLowerCase(java.util.Locale.ROOT);
			value = value.getChild(languageKey);
			if(value != null)
				return value.getText();
		}

		if ( locale != Locale.EN) {
			return getString(Locale.EN); // default
		}
		// Reached only for EN, so the fallback recursion stops after one retry.
		return "language";
	}

}
