package fi.braretec.battlesequel.screens;

public class GoogleServicesHelper {
    static googleState state;
    /**
     * Volatile so a write from another thread is seen by readers.
     */
    public volatile static boolean servicesAvailable;
    /**
     * Set to ask an open games menu to close; the menu checks it after each frame it draws and
     * clears it whenever it pushes a screen.
     */
    public volatile static boolean closeGamesMenu;

	/**
	 * Three sign-in states; error is kept apart from logged out.
	 */
	public enum googleState {

		loggedIn, loggedOut, error
	}
}
