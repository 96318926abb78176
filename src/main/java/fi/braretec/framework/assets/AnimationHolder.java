/*
 * Holds the cached runtime Animation, BoneAnimation and factory for one animation name.
 */
package fi.braretec.framework.assets;

import fi.braretec.framework.animation.BoneAnimation;

public class AnimationHolder
{
	public volatile Animation runtime;
	public volatile BoneAnimation animation;
	public volatile AnimationFactory factory;
}
