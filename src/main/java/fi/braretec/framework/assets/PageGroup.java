/*
 * Packer pages under one id, flagged as static or not.
 */
package fi.braretec.framework.assets;

import com.badlogic.gdx.graphics.g2d.PixmapPacker.Page;
import com.badlogic.gdx.utils.Array;

public class PageGroup
{
	int id;
	boolean isStatic;
	Array<Page> pages;
}
