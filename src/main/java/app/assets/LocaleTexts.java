/*
 * One locale's texts, mapping text ids to localized strings as filled by TextManager.
 */
package app.assets;

import fi.braretec.framework.library.Locale;

import java.util.HashMap;

final class LocaleTexts
{
	final Locale locale;
	final HashMap entries;
	
	public LocaleTexts (Locale locale)
	{
		this.locale = locale;
		this.entries = new HashMap();
	}
}
