package fi.braretec.framework.animation.gen;

/**
 * The operation kinds of generated assets, one enum per value type.
 */
public final class Operations {

	/**
	 * Operations a number value can take in generated assets.
	 */
	public enum NumberOperation {
		Add, Set, Sub, Div, Mul, Mod,
		Round
	}

	/**
	 * Colour operations available to generated assets.
	 */
	public enum ColorOperation {
		Brighten, 
		Darken, 
		Multiply, 
		Add,
		ChangeV,
		ChangeH,
		ChangeS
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

	/**
	 * Operations a boolean value can take: set it, set its negation, or it with the operand, and
	 * it with the operand.
	 */
	public enum BoolOperation {
		Set, Not, Or, And
	}

	/**
	 * Where an operation's operand comes from: a value given in place, another property, a random
	 * value, or a value that applies only while its condition holds.
	 */
	public enum OperandType {
		Value, Property, Random, If
	}
}
