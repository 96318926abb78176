package app.core2;

/**
 * Told when a music fade-out that it asked for has finished (MusicManager.fadeOut). The game
 * screen is the one listener.
 */
public interface MusicListener {
}
