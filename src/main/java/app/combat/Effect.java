/*
 * Steps by elapsed time, renders to a ScreenView, exposes a state and resets.
 */
package app.combat;

import app.display.ScreenView;

public interface Effect {
	
    Object getState ();

    void step (float stepTime);

    void render (ScreenView canvas);

    void reset ();
	
}
