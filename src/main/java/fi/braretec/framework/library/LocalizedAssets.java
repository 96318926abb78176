package fi.braretec.framework.library;

/**
 * The base of the assets that depend on the player's language, such as the game's text fonts.
 */
public abstract class LocalizedAssets {
}
