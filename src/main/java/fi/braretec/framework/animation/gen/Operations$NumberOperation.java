package fi.braretec.framework.animation.gen;

/**
 * Operations a number value can take in generated assets.
 */
public enum Operations$NumberOperation {
	Add, Set, Sub, Div, Mul, Mod
}
