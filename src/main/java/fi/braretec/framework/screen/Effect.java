/*
 * Stop and restart controls for an effect, such as ColorFade.
 */
package fi.braretec.framework.screen;

public interface Effect {
	public void stop();

	public void restart();

}
