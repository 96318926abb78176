package fi.braretec.framework;

public interface GameLoader {
	public void init();

	/** should return null if no assets to load */
	public String getAssetFile();

	/**
	 * Null skips animation loading, just as a null asset file skips asset loading.
	 */
	public String getAnimationFile();

	public void startLoad();

	public void onLoadDone();

	/**
	 * Polled together with the load future; loading counts as done only when both are finished.
	 */
	public boolean isReady();
}
