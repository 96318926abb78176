package app.core2;

/**
 * Told when the game's language changes (GameApplication.setLocale).
 */
public interface YesAction {
    void onLocaleChanged();
}
