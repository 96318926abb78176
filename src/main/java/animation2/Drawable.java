/*
 * Declares a draw call taking a sprite batch, used by RenderGroup.
 */
package animation2;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface Drawable {
    void draw(SpriteBatch batch);
}
