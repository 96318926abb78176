/*
 * Pairs a fixed locale with its changeable text and writes it as a child element named by the
 * locale.
 */
package app.assets;

import fi.braretec.framework.library.Locale;
import fi.braretec.utils.XmlElement;

import crypto.Storable;

/**
 * Per locale String
 * */
final class LocaleText implements Storable {

	final Locale locale; // immutable key
	String text;

	public LocaleText(Locale locale, String text) {
		this.locale = locale;
		this.text = text;
	}

	@Override
	public final void save(XmlElement root) {
		// Null or empty text writes no element at all.
		if( text != null && text.length() > 0) {
			// Need locale as tag.
			root.addChild(locale.toString()).setText(text);
		}
	}

	@Override
	public final void load(XmlElement root) {
	}
}
