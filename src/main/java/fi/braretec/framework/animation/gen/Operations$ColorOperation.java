package fi.braretec.framework.animation.gen;

/**
 * Colour operations available to generated assets.
 */
public enum Operations$ColorOperation {
	Brighten, 
	Darken, 
	Multiply, 
	Add
}
