/*
 * Keeps each parsed element that has attributes in ResourceManager.entries under its "n"
 * attribute.
 */
package app.assets;

import app.core.YesAction;

import fi.braretec.utils.XmlElement;

final class EntryLoader implements YesAction
{
	@Override
	public final void accept (XmlElement element)
	{
		if (element.hasAttributes()) ResourceManager.entries.put(element.getAttribute("n"), element);
	}

	public EntryLoader () {}
}
