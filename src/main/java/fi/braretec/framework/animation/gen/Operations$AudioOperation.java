package fi.braretec.framework.animation.gen;

	/**
	 * The only audio operation defined is Set.
	 */
	public enum Operations$AudioOperation {
		Set
	}
