package app.game;

import app.display.ScreenView;

/**
 * Background scene drawn behind the gameplay.
 */
public interface Scene {

    /**
     * GameScreen passes elapsed seconds, capped at 0.025.
     */
    public void update(float delta);

    /**
     * Draws this scene to the supplied view.
     *
     * @param samp view to draw to
     */
    public void draw(ScreenView samp);

}
