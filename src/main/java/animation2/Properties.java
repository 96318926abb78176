package animation2;

/**
 * Holds the property type of the generated-asset data.
 */
public final class Properties {

	/**
	 * The kind of value a property holds. The first five ordinals are the operation codes of
	 * OperationApplier and PropertyFactory.createController (0 animation, 1 audio, 2 boolean,
	 * 3 colour, 4 number). The names are the "t" and "ct" attributes of the saved data.
	 */
	public enum PropertyType {
		Animation,
		Audio,
		Boolean,
		Color,
		Number,
		List
	}
}
