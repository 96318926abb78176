package fi.braretec.framework.animation.gen;

/**
 * The operation kinds of generated assets, one enum per value type.
 */
public final class Operations {

	/**
	 * Operations a number value can take in generated assets.
	 */
	public enum NumberOperation {
		Add, Set, Sub, Div, Mul, Mod
	}

	/**
	 * Colour operations available to generated assets.
	 */
	public enum ColorOperation {
		Brighten, 
		Darken, 
		Multiply, 
		Add
	}

		/**
		 * The only audio operation defined is Set.
		 */
		public enum AudioOperation {
			Set
		}

		/**
		 * The only animation operation defined is Set.
		 */
		public enum AnimationOperation {
			Set
		}
}
