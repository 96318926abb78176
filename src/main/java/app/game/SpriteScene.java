/*
 * Static background scene: loads the named animation once and draws its frame 0 with the same
 * fixed transform as BackgroundScene; update does nothing.
 */
package app.game;

import animdata.SpriteAnimation;
import app.core2.GameApplication;
import app.display.ScreenView;

final class SpriteScene implements Scene {

    private final SpriteAnimation sprite;

    public SpriteScene(String name) {
        sprite = GameApplication.engine.getAnimation(name);
    }

    @Override
    public final void update(float dt) {

    }

    @Override
    public final void draw(ScreenView samp) {
        samp.drawFrameTransformed(sprite, 0, 240f, 600, 1.5f, 1.5f, 0);
    }

}
