/*
 * Saves its id, path and locale as XML attributes and reads them back; load defaults id to 0 and
 * path to null, and keeps the previous locale when "sc" is absent.
 */
package app.assets;

import crypto.Storable;

import fi.braretec.framework.library.Locale;

import fi.braretec.utils.XmlElement;

public final class LocaleEntry implements Storable
{
	private Locale locale;
	private String path;
	private int id;
	
	@Override
	public final void save (XmlElement element)
	{
		element.setInt("id", id);
		if (path != null)
		{
			element.setAttribute("path", path);
		}
		if (locale != null)
		{
			element.setAttribute("sc", locale.toString());
		}
	}
	
	@Override
	public final void load (XmlElement element)
	{
		id = element.getIntValue("id", 0);
		path = element.getString("path", null);
		String sc = element.getString("sc", null);
		if (sc != null)
		{
			locale = Locale.valueOf(sc);
		}
	}
}
