/*
 * Declares a per-frame update and drawing at a given position.
 */
package app.scroll;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface Widget {
	
	public void update(float delta);
	public void draw(final SpriteBatch batch, final float x, final float y);
	
}
