/*
 * Moves a shot in a straight line at a fixed random speed toward a target point and applies its
 * damage when it gets close. DuelScreen creates it, sets sprite, and then updates and draws it
 * each frame until arrived turns true.
 */
package fi.braretec.battlesequel.screens;

import animdata.SpriteAnimation;
import app.core2.GameApplication;
import app.units.DeathFade;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import geometry.VectorMath;

final class Projectile {
    private final DeathFade target;
    SpriteAnimation sprite;
    private final int damage;
    private final float targetX;
    private final float targetY;
    private float x;
    private float y;
    private float angle;
    private float velocityX;
    private float velocityY;
    boolean arrived;

    public Projectile(float x, float y, float targetX, float targetY, DeathFade target, int damage) {
        this.target = target;
        this.damage = damage;
        this.x = x;
        this.y = y;
        // The heading toward the target is computed once and turned into a velocity, using a speed
        // from RandomMath.range with bounds 50 and 250.
        float a = VectorMath.angleBetweenPoints(x, y, targetX, targetY);
        float speed = android.support.v4.app.RandomMath.range(GameApplication.random, 50.0F, 250.0F);
        this.angle = a;
        float x1 = speed * MathUtils.cosDeg(a);
        float y1 = speed * MathUtils.sinDeg(a);
        this.velocityX = x1;
        this.velocityY = y1;
        this.targetX = targetX;
        this.targetY = targetY;
    }


    public final void update(float deltaTime) {
        this.x += this.velocityX * deltaTime;
        this.y += this.velocityY * deltaTime;
        boolean didHit = false;
        // A hit needs both axes within 5 units of the target point; it takes damage from health
        // and releases the same amount that the launcher reserved in priority.
        if (Math.abs(x - targetX) < 5) {
            if (Math.abs(y - targetY) < 5) {
                didHit = true;
            }
        }
        if (didHit) {
            target.health -= damage;
            target.priority -= damage;
            this.arrived = true;
        }
    }

    public final void draw(SpriteBatch batch) {
        // Drawn rotated to the heading; sprite must be set by the creator before the first draw.
        sprite.drawFull(0, x, y, 1f, 1f, angle, batch);
    }
}
