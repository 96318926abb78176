/*
 * Callback that reports one boolean result, named success, to its implementer.
 */
package fi.braretec.battlesequel.screens;

public interface MinigameCallback {
    void onResult(boolean success);
}
