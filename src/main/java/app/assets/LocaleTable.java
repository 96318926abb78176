/*
 * Holds at most one text per locale, found by a linear scan that compares locales with ==. load
 * merges the children of the root's first child into the list. A known locale gets its text
 * replaced, or is removed when the element's text is null. An unknown locale is added only with
 * non-null text. save has each entry write itself, and getText reads the entry for
 * GameApplication.locale.
 */
package app.assets;

import com.badlogic.gdx.utils.Array;

import app.core2.GameApplication;

import fi.braretec.framework.library.Locale;
import fi.braretec.utils.XmlElement;

/**
 * Texts for all locales.
 * 
 * */
public final class LocaleTable implements TextSource {
	private Array<LocaleText> entries = new Array<LocaleText>();

	private LocaleText findEntry(Locale key) {
		for(LocaleText ent : entries) {
			if(ent.locale==key)
				return ent;
		}
		return null;
	}

	@Override
	public final void save(XmlElement root) {
		for(LocaleText ent : entries) {
			ent.save(root);
		}
	}


	@Override
	public final void load(XmlElement root) {
		if (root.hasChildren()) {
			for (XmlElement element : root.getFirstChild()) {
				Locale key=Locale.valueOf(element.getName());
				String text = element.getText();
				LocaleText entry = findEntry(key);
				if(entry != null) { // modify existing
					entry.text = text;
					if(text==null) { 					
						entries.removeValue(entry, true);
					}
				} else { // add new
					if( text != null) {
						entry = new LocaleText(key, text);
						entries.add(entry);
					}
				}
			}
		}
	}
	
	@Override
	public final String getText () {
		return getTextFor(GameApplication.locale);
	}
	
	public final String getTextFor (Locale locale) {
		LocaleText entry = findEntry(locale);
		if(entry != null) {
			return entry.text;
		}
		// A locale with no entry gives null, with no fallback to another locale.
		return null;
	}
}
