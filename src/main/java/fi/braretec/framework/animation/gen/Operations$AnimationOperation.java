package fi.braretec.framework.animation.gen;

	/**
	 * The only animation operation defined is Set.
	 */
	public enum Operations$AnimationOperation {
		Set
	}
