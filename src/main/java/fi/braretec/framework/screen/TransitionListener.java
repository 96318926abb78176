/*
 * Receives a finished child screen's confirmed flag and result after the parent's own onFinished.
 */
package fi.braretec.framework.screen;

public interface TransitionListener {
	void onFinished(boolean confirm, int result);
}
