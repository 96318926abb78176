/*
 * Draws an animated tutorial arrow at a set point and rotation, and pulses its scale. update
 * advances the animation time and swings bobOffset between about -0.2 and 0.2. draw adds that
 * offset to the base scale.
 */
package com.lorvitro.battlestation.tutorial;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;

public class ArrowPointer {
    private float time;
    private float rotation;
    private float bobOffset;
    /**
     * Starts false with bobOffset at 0, so the first pulse shrinks the arrow.
     */
    private boolean bobbingUp;
    private final Animation arrow = Library.loadAnimation("arrow1", false);
    private float targetX;
    private float targetY;
    private boolean active;
    private float scale;

    public ArrowPointer() {
        this.scale = 1;
        this.active = true;
    }

    public void release() {
        arrow.release();
    }

    public void draw(SpriteBatch batch) {
        arrow.draw(this.time, targetX, targetY, scale + bobOffset, rotation, batch);
    }

    public void setTarget(float x, float y) {
        this.targetX = x;
        this.targetY = y;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * Does nothing while inactive, which freezes both the animation frame and the pulse; draw
     * still shows the arrow.
     */
    public void update(float delta) {
        if (!active) return;
        this.time += delta;
        if (this.bobbingUp) {
            this.bobOffset += delta;
            // The direction flips only after the offset crosses the limit, so it can overshoot by
            // up to one frame's delta.
            if (bobOffset > 0.2f) {
                bobbingUp = !bobbingUp;
            }
        } else {
            bobOffset -= delta;
            if (bobOffset < -0.2f) {
                bobbingUp = !bobbingUp;
            }
        }
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
