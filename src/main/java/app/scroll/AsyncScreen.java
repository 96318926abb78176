/*
 * Steps a loader: init once, call each frame until isDone, then unload.
 */
package app.scroll;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface AsyncScreen
        extends Callback {
    public void init();

    public void unload();

    public void render(SpriteBatch sb);

    public boolean isDone();
}
