/*
 * Input listener type for screens; it adds nothing to GameInputListener.
 */
package fi.braretec.framework.screen;

import fi.braretec.framework.input.GameInputListener;

public interface ScreenHandler extends GameInputListener {
}
