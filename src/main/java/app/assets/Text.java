package app.assets;

import fi.braretec.utils.XmlElement;

/**
 * A mutable text holder reused by TextManager. save and load do nothing.
 */
final class Text implements TextSource
{
	String value;

	@Override
	public final void save (XmlElement e) {}

	@Override
	public final void load (XmlElement e) {}

	@Override
	public final String getText () { return value; }
}
