/*
 * Contract for a node in a bone animation. A node can be named, driven to a keyframe, asked for
 * the texture regions it draws at that keyframe, read from XML, and cloned under another parent
 * keyframe.
 */
package fi.braretec.framework.animation;

import fi.braretec.framework.assets.AtlasRegion;
import fi.braretec.utils.XmlNode;

public interface AnimationNode {

	// ===================================================================================================================
	// = DATA
	// ===================================================================================================================

	public String getName();

	// ===================================================================================================================
	// = ACTION
	// ===================================================================================================================

	public void setName(String name);

	public void setIndex(int index);

	public void setFrame(Keyframe main);

	public void setRepeatCount(int count);

	public void reset();

	// ===================================================================================================================
	// = RENDERER
	// ===================================================================================================================

	public AtlasRegion[] getSprites(Keyframe main);

	/**
	 * The implementations in this package return 0 in the same cases where getSprites returns
	 * null, so the count can size an output buffer before the regions are collected.
	 */
	public int getSpriteCount(int frame);

	// ===================================================================================================================
	// = I/O
	// ===================================================================================================================

	public void load(XmlNode node);

	/**
	 * The implementations here build a fresh node under the given parent, then copy their frame
	 * keys and transform into it.
	 */
	public AnimationNode copyWith(Keyframe parent);

}
