package fi.braretec.framework.assets;

/**
 * Makes the runtime Animation of an animation name when it is not built from a bone animation.
 */
public interface AnimationFactory {

	public Animation create();
}
