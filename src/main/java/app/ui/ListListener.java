package app.ui;

/**
 * Kept by a list screen and told nothing through this type: the screen that owns the list
 * (the battle screen) implements it, and callers cast back to that screen.
 */
public interface ListListener {
}
