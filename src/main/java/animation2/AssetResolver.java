/*
 * Contract for finding a Layer by type and id, exposing the asset holder, and resetting;
 * ReferenceProperty resolves its target through findAsset.
 */
package animation2;

public interface AssetResolver {
	public Layer findAsset(String type, String id);
	
	public DataHolder2 getAssets();
	
	public void reset();
}
