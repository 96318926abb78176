/*
 * Every two seconds while a target exists, this aims the ship at a point 50 units from the target
 * on the ship's side. That point is clamped to x in [50, 430] and y in [600, designWidth]. When
 * the ship is very close to its target, or when it has had no target for more than three seconds,
 * it aims at a random point instead. Elapsed time is shared by both cases and is reset whenever
 * one of them acts.
 */
package ai;

import app.combat.TurretAim;
import app.core2.GameApplication;
import app.util.AppHelper;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.entities.Ship;
import geometry.VectorMath;
import util.state.StateListener;

public final class TargetChaseBehavior implements StateListener<Ship> {
    private float elapsed;

    @Override
    public final void onEnter(Ship ship) {
        elapsed = 0.0F;
    }

    @Override
    public final void onUpdate(Ship ship, float dt) {
        boolean wander = true;
        boolean redirect = false;

        Vector2 targetPos = ship.getPrimaryTarget().getTargetPos();
        this.elapsed += dt;
        if (targetPos != null) {
            // Before two seconds have passed, wander becomes false (redirect is never set), so
            // nothing is aimed this frame.
            if (!(this.elapsed > 2.0F)) {
                wander = redirect;
            } else {
                this.elapsed = 0.0F;
                // 200 is compared with the squared distance, so "close" means within about 14.1
                // units.
                if (ship.getPosition().dst2(targetPos) < 200.0F) {
                    wander = true;
                } else {
                    // The angle runs from the target toward the ship. For example, a target at
                    // (200, 800) and a ship at (200, 900) give 90 degrees, so the aim point is
                    // (200, 850).
                    float angle = VectorMath.angleBetweenPoints(targetPos.x, targetPos.y, ship.getX(), ship.getY());
                    float newX = targetPos.x + MathUtils.cosDeg(angle) * 50.0F;
                    float newY = targetPos.y + MathUtils.sinDeg(angle) * 50.0F;
                    if (newX > 430.0F) {
                        newX = 430.0F;
                    }

                    if (newX < 50.0F) {
                        newX = 50.0F;
                    }

                    if (newY > AppHelper.designWidth) {
                        newY = AppHelper.designWidth;
                    }

                    if (newY < 600.0F) {
                        newY = 600.0F;
                    }

                    ship.getSteering().aimAt(newX, newY);
                    wander = false;
                }
            }
        } else if (!(this.elapsed > 3.0F)) {
            wander = false;
        } else {
            this.elapsed = 0.0F;
        }

        // Close to the target or no target at all: aim at a random point
        if (wander) {
            TurretAim aim = ship.getSteering();
            RandomXS128 rNG = GameApplication.random;
            // Y lies in [700, 1200), because nextFloat returns a value in [0, 1).
            aim.aimAt(android.support.v4.app.RandomMath.range(rNG, 430.0F, 40.0F), 700.0F + rNG.nextFloat() * 500.0F);
        }
    }

    @Override
    public final void onExit(Ship ship) {
    }
}
