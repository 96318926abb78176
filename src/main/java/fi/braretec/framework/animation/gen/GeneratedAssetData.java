/*
 * Holds the active asset data provider and builds asset elements from data nodes, choosing the
 * element class from the node's "t" attribute.
 */
package fi.braretec.framework.animation.gen;

import fi.braretec.utils.DataNode;

public final class GeneratedAssetData {
	

	/**
	 * The chained assignment gives current and fallback the same default provider, and the later
	 * declaration of fallback has no initializer, so it keeps that value.
	 */
	public static volatile AssetDataProvider current = fallback = new DefaultAssetDataProvider();
	public static AssetDataProvider fallback;

	// called from nested classes
	private static AssetElement readElement(DataNode data) {
		AssetElementType type = AssetElementType.valueOf(data.getAttribute("t"));
		AssetElement element;
		switch (type) {
			case Animation:
				element = new AnimationElement();
				break;
			case Gen:
				element = new GenElement();
				break;
			case ClearColor:
				element = new ClearColorElement();
				break;
			case FX:
				element = new FxElement();
				break;
			case Audio:
				element = new AudioElement();
				break;
			default:
				element = null;
				break;
		}
		element.read(data);
		return element;
	}

	protected static IOElement createElement(DataNode data, IOType type, String name) {
		IOElement element = new NamedIOElement(type, name);
		element.read(data);
		return element;
	}
}
