package fi.braretec.battlesequel.screens;

public class GoogleServicesHelper {
    static googleState state;
    /**
     * Volatile so a write from another thread is seen by readers.
     */
    public volatile static boolean servicesAvailable;

	/**
	 * Three sign-in states; error is kept apart from logged out.
	 */
	public enum googleState {

		loggedIn, loggedOut, error
	}
}
