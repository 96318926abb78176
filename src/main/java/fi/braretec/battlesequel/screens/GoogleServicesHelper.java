package fi.braretec.battlesequel.screens;

public class GoogleServicesHelper {
    static googleState state;
    /**
     * Volatile so a write from another thread is seen by readers.
     */
    public volatile static boolean servicesAvailable;

}
