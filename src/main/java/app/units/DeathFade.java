/*
 * Draws one soldier sprite and runs its death fade in two phases. While health is at or below
 * zero, fade lowers alpha: first the alive sprite cross-fades into the dead sprite, then the dead
 * sprite fades out and the fade deactivates. draw chooses the sprites and the blend from health,
 * fadeStarted and alpha, so fade must advance between draws.
 */
package app.units;

import animdata.SpriteAnimation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public final class DeathFade {
    SpriteAnimation aliveSprite;
    public int health;
    SpriteAnimation deadSprite;
    public boolean hidden;
    public int offsetX;
    public int offsetY;
    public int priority;
    private boolean active;
    private float alpha;
    private boolean fadeStarted;

    public final void draw(float x, float y, SpriteBatch batch) {
        if (health <= 0) {
            // In the cross-fade phase the two alphas sum to 1, so alpha 0.3 draws the alive sprite
            // at 0.3 and the dead sprite at 0.7.
            if (!fadeStarted) {
                batch.setColor(1.0F, 1.0F, 1.0F, alpha);
                aliveSprite.drawFull(0.0F, (float) offsetX + x, (float) offsetY + y, 1.5F, 1.5F, 0.0F, batch);
                batch.setColor(1.0F, 1.0F, 1.0F, 1.0F - alpha);
                deadSprite.drawFull(0.0F, (float) offsetX + x, (float) offsetY + y, 1.5F, 1.5F, 0.0F, batch);
                batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
            } else {
                batch.setColor(1.0F, 1.0F, 1.0F, alpha);
                deadSprite.drawFull(0.0F, (float) offsetX + x, (float) offsetY + y, 1.5F, 1.5F, 0.0F, batch);
                batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
            }
        } else {
            aliveSprite.drawFull(0.0F, (float) offsetX + x, (float) offsetY + y, 1.5F, 1.5F, 0.0F, batch);
        }
    }

    public final void fade(float delta) {
        if (!active)
            return;
        if (health <= 0) {
            // Alpha drops 2.5 per unit of delta, so each phase ends after delta totals 0.4.
            alpha -= delta * 2.5F;
            if (alpha <= 0.0F) {
                if (!fadeStarted)
                    fadeStarted = true;
                else
                    active = false;
                // Alpha is reset for the next phase. After the last phase, draw shows the dead
                // sprite fully opaque, since draw does not check active.
                alpha = 1.0F;
            }
        }
    }

    public final boolean isDead() {
        return health <= 0;
    }

    public final boolean isActive() {
        return active;
    }

    public DeathFade() {
        health = 100;
        active = true;
        alpha = 1.0F;
    }
}
