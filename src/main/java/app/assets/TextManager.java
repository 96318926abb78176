/*
 * Resolves named texts into localized strings. getText maps a name to an id through keys, and
 * findText returns the string for that id in GameApplication.locale, parsing the "texts" library
 * file once per locale and caching the result in locales. Every call that finds loaded texts
 * returns the same Text object with its value replaced, so a caller must read it before the next
 * lookup.
 */
package app.assets;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.utils.Array;

import app.core.YesAction;
import app.core2.GameApplication;

import fi.braretec.framework.library.Locale;
import fi.braretec.utils.Config;
import fi.braretec.utils.XmlElement;

import java.util.HashMap;

public final class TextManager
{
	/** Maps text names to text ids. */
	private final HashMap keys = new HashMap(100);
	/**
	 * One shared result object, overwritten by each findText call.
	 */
	private Text text = new Text();
	private Array<LocaleTexts> locales = new Array<LocaleTexts>(false, 16);
	private LocaleTexts currentTexts;

	public final TextSource getText (String name)
	{
		if (keys.isEmpty())
		{
			// keys is only filled while a locale is parsed, so the first call loads the current
			// locale before looking up the name.
			findText(null);
		}
		return findText((String) keys.get(name));
	}
	
	/**
	 * Returns the text with the given id in the current locale, loading the
	 * locale's texts from the "texts" file when they are first needed.
	 * Texts missing in the locale fall back to English, unknown ids give an empty text.
	 */
	public final TextSource findText (String id)
	{
		final Locale locale = GameApplication.locale;
		final LocaleTexts localeTexts;
		// Fast path when the locale hasn't changed since the last lookup.
		if (currentTexts != null && currentTexts.locale == locale)
		{
			localeTexts = currentTexts;
		}
		else
		{
			LocaleTexts found = null;
			for (final LocaleTexts candidate : locales)
			{
				if (candidate.locale == locale)
				{
					found = candidate;
					break;
				}
			}
			if (found == null)
			{
				FileHandle handle = ResourceManager.getFileHandle("texts");
				if (handle.exists())
				{
					final LocaleTexts added = new LocaleTexts(locale);
					XmlElement scDefs = Config.parse(handle.read());
					if (scDefs.hasChildren())
					{
						for (XmlElement entry : scDefs.getFirstChild())
						{
							final String key = entry.getName();
							final String textId = entry.getAttribute("id");
							LocaleTable sct = new LocaleTable();
							sct.load(entry);
							String localized = sct.getTextFor(locale);
							// Null or empty text falls back to English, so a non-English locale
							// lacking a string for an entry stores the English one.
							if ((localized == null || localized.length() == 0) && locale != Locale.EN)
							{
								localized = sct.getTextFor(Locale.EN);
							}
							added.entries.put(textId, localized);
							keys.put(key, textId);
						}
					}
					locales.add(added);
					currentTexts = null;
					for (final LocaleTexts candidate : locales)
					{
						if (candidate.locale == locale)
						{
							found = candidate;
							break;
						}
					}
				}
			}
			localeTexts = found;
		}
		if (localeTexts != null)
		{
			currentTexts = localeTexts;
			String value = (String) localeTexts.entries.get(id);
			if (value == null)
			{
				YesAction handler = ResourceManager.loader;
				RandomXS128 random = GameApplication.random;
				// Unknown ids, including null, yield an empty string.
				value = "";
			}
			else
			{
				RandomXS128 random = GameApplication.random;
			}
			Text shared = text;
			shared.value = value;
			return shared;
		}
		else
		{
			RandomXS128 random = GameApplication.random;
			// Reached only when the texts file doesn't exist; a fresh LocaleTable is returned.
			return new LocaleTable();
		}
	}
}
