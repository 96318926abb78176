/*
 * Owns one hex SpriteActor added to a screen and slides it from off screen into place through a
 * PositionSmoother driven by update. The button carries a ClickAction listener and a
 * SelectionCallback overlay. It shows the "kickStarterButton" animation at 0.7 alpha until
 * MainGame.scoreMusic completes successfully. The icon then switches to the image scoreMusic
 * supplies, drawn at full alpha.
 */
package fi.braretec.battlesequel.screens;

import animdata.SpriteAnimation;
import app.core2.GameApplication;
import app.core2.GameSettings;
import app.ui.PositionSmoother;
import fi.braretec.battlesequel.MainGame;
import app.scroll.Screen;
import app.scroll.SpriteActor;

public final class HexButtonController {
    private SpriteActor button;
    final Screen owner;
    SpriteAnimation icon;
    float alpha;
    private PositionSmoother pulse;
    private boolean kickStarted;
    private float timer;

    public HexButtonController(Screen screen, float x, float y) {
        owner = screen;
        // The button starts off screen at x -200. The smoother moves it from offsetX - 300 toward
        // (x, y).
        button = new SpriteActor(-200.0f, 150.0f, "hexButton1");
        button.setListener(new ClickAction(this, 6));
        button.setVisible(true);
        pulse = new PositionSmoother();
        pulse.target = button;
        pulse.targetX = x;
        pulse.targetY = y;
        // The smoother starts 300 left of the screen offset at the target height, so the button
        // slides in horizontally only.
        pulse.smoothX = GameSettings.offsetX - 300;
        pulse.smoothY = y;
        screen.addActor(button);
        icon = GameApplication.engine.getAnimation("kickStarterButton");
        button.setOverlay(new SelectionCallback(this, 4));
        alpha = 0.7f;
    }

    public final void update(float delta) {
        pulse.smooth(delta);
        timer += delta;
        // timer wraps back to 0 once it passes 2 seconds.
        if (timer > 2.0f) {
            timer = 0.0f;
        }
        // kickStarted makes the swap happen once. If scoreMusic finishes without success, it is
        // rechecked every frame and the icon never changes.
        if (!kickStarted && MainGame.scoreMusic != null && MainGame.scoreMusic.isDone()) {
            if (MainGame.scoreMusic.isSuccessful()) {
                icon = MainGame.scoreMusic.getImage();
                alpha = 1.0f;
                kickStarted = true;
            }
        }
    }
}
