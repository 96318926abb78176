package fi.braretec.battlesequel.screens;

/**
 * Three sign-in states; error is kept apart from logged out.
 */
public enum GoogleServicesHelper$googleState {

	loggedIn, loggedOut, error
}
