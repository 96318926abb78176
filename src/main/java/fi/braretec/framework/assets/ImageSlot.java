/*
 * A numbered image entry: loaded flag, page source and image source.
 */
package fi.braretec.framework.assets;

public class ImageSlot
{
	public boolean loaded;
	public PageSource source;
	public ImageSource image;
}
