package animation2;

/**
 * Holds the element type of the generated-asset data.
 */
public final class GeneratedAssetData {

	/**
	 * The kind of an effect element; the names are the "t" attribute of saved elements
	 * (EffectInstance.load).
	 */
	public enum AssetElementType {
		Animation,
		Gen,
		ClearColor,
		FX,
		Audio
	}
}
