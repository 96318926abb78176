/*
 * Effect that outlines a ship with four tinted corner sprites. attach sizes the box from the
 * ship's sprite, installs itself as the ship's effect with power on, and picks blue or red by
 * faction. render reads the ship's position each frame, so the box follows the ship, and clear
 * undoes attach.
 */
package app.ui;

import scene.Actor;
import app.combat.Effect;
import app.core2.GameApplication;
import app.display.ScreenView;
import animdata.SpriteAnimation;
import com.badlogic.gdx.graphics.Color;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.Ship;

/**
 * Draws a box around the given {@link Ship}.
 */
public final class SelectionBox implements Effect {

    private SpriteAnimation corner;
    private Ship target;
    /**
     * Corner offsets from the ship's position, each half the sprite size.
     */
    private float left, top;
    private float right, bottom;
    public int halfHeight;
    private final Color redColor;
    private final Color blueColor;
    private Color color;

    public SelectionBox() {
        corner = GameApplication.engine.getAnimation("uiBoxCorner");
        redColor = Side.makeColor(0xfe, 0x2b, 0x15, 0xff);
        blueColor = Side.makeColor(0x00, 0xa2, 0xff, 0xff);
        color = blueColor;
    }

    /**
     * Clears the effect.
     */
    public void clear() {
        // Calling clear with nothing attached does nothing.
        if (target == null)
            return;
        target.onPowerChange(false);
        target.clearEffect();
        target = null;
    }

    /**
     * Draws the selection box.
     */
    @Override
    public void render(ScreenView view) {
        Actor ship = target;
        if (ship == null)
            return;
        float x = ship.getX(), y = ship.getY();
        // The same corner frame is rotated 90, 0, -180 and -90 degrees so that it fits each of the
        // four corners.
        view.drawFrameTinted(corner, 0, color, x + left, y + top, 1.f, 1.f, 90);
        view.drawFrameTinted(corner, 0, color, x + left, y + bottom, 1.f, 1.f, 0);
        view.drawFrameTinted(corner, 0, color, x + right, y + top, 1.f, 1.f, -180);
        view.drawFrameTinted(corner, 0, color, x + right, y + bottom, 1.f, 1.f, -90);
    }

    /**
     * Does nothing.
     */
    @Override
    public void step(float timeDelta) {
        // Nothing to do
    }

    /**
     * Does nothing.
     */
    @Override
    public void reset() {
        // Nothing to do
    }

    public void attach(Ship ship) {
        SpriteAnimation sprite = ship.getSprite();
        float height = sprite.getHeight();
        float width = sprite.getWidth();
        target = ship;
        // A 64 by 32 sprite gives left -32, right 32, top -16, bottom 16 and halfHeight 16.
        left = -width / 2;
        right = width / 2;
        top = -height / 2;
        bottom = height / 2;
        halfHeight = (int)bottom;
        ship.setEffect(this);
        ship.onPowerChange(true);
        // Any faction other than Blue is drawn red.
        color = ship.faction == Side.Blue ? blueColor : redColor;
    }

    @Override
    public Object getState() {
        return "asdd";
    }
}
