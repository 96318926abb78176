package app.assets;

import app.core.YesAction;

import fi.braretec.utils.XmlElement;

final class EntryLoader implements YesAction
{
	@Override
	public final void accept (XmlElement e)
	{
		// Keyed by "n", so a later element with the same name replaces the earlier one.
		if (e.hasAttributes()) ResourceManager.entries.put(e.getAttribute("n"), e);
	}

	public EntryLoader () {}
}
