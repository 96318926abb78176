package app.assets;

import app.core.ValueCallback;

import fi.braretec.utils.XmlElement;

final class EntryLoader implements ValueCallback, ResourceHandler
{
	@Override
	public final void accept (XmlElement e)
	{
		// Keyed by "n", so a later element with the same name replaces the earlier one.
		if (e.hasAttributes()) ResourceManager.entries.put(e.getAttribute("n"), e);
	}

	public EntryLoader () {}
}
