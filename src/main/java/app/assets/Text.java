/*
 * Mutable text holder that TextManager reuses for each lookup; saving and loading do nothing.
 */
package app.assets;

import fi.braretec.utils.XmlElement;

final class Text implements TextSource
{
	String value;

	@Override
	public final void save (XmlElement element) {}

	@Override
	public final void load (XmlElement element) {}

	@Override
	public final String getText () { return value; }
}
