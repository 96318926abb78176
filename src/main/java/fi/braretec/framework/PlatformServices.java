package fi.braretec.framework;

import fi.braretec.framework.ads.AdService;

/**
 * Hooks the game calls on its host platform for links, event logging, toasts, ads and shutdown.
 */
public interface PlatformServices {

	public String getPlatformName();

	public fi.braretec.framework.billing.BillingService getAchievements();
	public AdService getAdProvider();
	
	public void openUrl(String url);
	public void logEvent(String name);
	public String getUserId();
	public String getVersion();
	public void showToast(String message);
	/** Opens the game's page in the store, where the player can rate it. */
	public void openRatePage();
	/** Lets the player share the text, e.g. a link to the game, through the device's share sheet. */
	public void share(String text);
	public void shutdown();
}
