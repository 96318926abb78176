/*
 * Lifecycle of an on-screen widget: show, update, draw, shrink, dismiss, reset, and state checks.
 */
package app.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface Widget {

    void dismiss();

    boolean isFinished();

    void show();

    void shrink();

    boolean isVisible();

    void draw(SpriteBatch batch);

    void reset();

    void update(float delta);
}
