/*
 * Where a GameTexture's region lies: page group, page index and pixel bounds.
 */
package fi.braretec.framework.assets;

import com.badlogic.gdx.math.Rectangle;

public class PendingRegion
{
	int groupId;
	int textureIndex;
	GameTexture target;
	Rectangle bounds;
	
	protected PendingRegion()
	{
	}
}
