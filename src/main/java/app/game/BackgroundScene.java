/*
 * Background scene that draws frame 0 of the "bg" animation with a fixed transform; its rain
 * emitter gets one burst at construction and is only advanced by update, never drawn here.
 */
package app.game;

import animdata.SpriteAnimation;
import app.core2.GameApplication;
import app.display.ScreenView;
import com.lorvitro.battlestation.RainEmitter;

final class BackgroundScene implements Scene {

    private final SpriteAnimation sprite;
    private RainEmitter effects = new RainEmitter();

    public BackgroundScene() {
        effects.spawnBurst();
        sprite = GameApplication.engine.getAnimation("bg");
    }

    @Override
    public final void update(float dt) {
        effects.update(dt);
    }

    @Override
    public final void draw(ScreenView samp) {
        samp.drawFrameTransformed(sprite, 0, 240f, 600, 1.5f, 1.5f, 0);
    }

}
