package fi.braretec.framework.assets;

/**
 * Told when a GameTexture it listens to gets its image (onLoad) or loses it (onDispose).
 */
public interface AssetListener {

	public void onLoad();

	public void onDispose();

	/**
	 * Whether the listener has what it needs; a texture tells only listeners that are not loaded.
	 */
	public boolean isLoaded();
}
