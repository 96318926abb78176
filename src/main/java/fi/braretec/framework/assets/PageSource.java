/*
 * Packed page source: records named page areas, reports the pages and names it holds, and gives
 * out nodes and its image source.
 */
package fi.braretec.framework.assets;

import fi.braretec.framework.animation.AnimationNode;

public interface PageSource
{
	public void addPage(String name, int index, float x, float y, float width, float height);

	public boolean hasPage(int pageNumber);

	public boolean matchesName(String name);

	public AnimationNode getNode(String imageId);

	public ImageSource getImageSource();
}
