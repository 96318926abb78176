/*
 * One scene layer, advanced by update and drawn by render.
 */
package fi.braretec.battlesequel;

import fi.braretec.framework.graphics.Scene;

public interface Layer {

    public void update(float delta);

    public void render(Scene scene);

}
