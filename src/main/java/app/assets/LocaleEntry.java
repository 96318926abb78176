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
	public final void save (XmlElement e)
	{
		// The id is always written. Path and locale are written only when set.
		e.setInt("id", id);
		if (path != null)
		{
			e.setAttribute("path", path);
		}
		if (locale != null)
		{
			e.setAttribute("sc", locale.toString());
		}
	}
	
	@Override
	public final void load (XmlElement e)
	{
		id = e.getIntValue("id", 0);
		path = e.getString("path", null);
		String sc = e.getString("sc", null);
		if (sc != null)
		{
			// The locale keeps its previous value when "sc" is absent.
			locale = Locale.valueOf(sc);
		}
	}
}
