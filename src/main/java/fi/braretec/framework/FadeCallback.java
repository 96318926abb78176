/*
 * Callback run after a music fade-out has stopped the track.
 */
package fi.braretec.framework;

public interface FadeCallback {
	public void onFadeDone();
}
