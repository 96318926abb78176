/*
 * Every half second, this steers a ship toward its primary target's current position, clamped to a
 * fixed rectangle. Once the ship is within range, it stops the steering and recentres instead. It
 * only does that after it has aimed at least once.
 */
package ai;

import app.combat.TurretAim;
import app.util.AppHelper;
import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.entities.Ship;
import util.state.StateListener;

public final class PursueBehavior2 implements StateListener<Ship> {
    private float timer;
    private boolean hasMoved;
    /**
     * Kept squared so it can be compared with dst2 without a square root. For example, a range of
     * 100 is stored as 10000.
     */
    private final float rangeSquared;

    public PursueBehavior2(float range) {
        this.rangeSquared = range * range;
    }

    @Override
    public final void onEnter(Ship mount) {

    }

    @Override
    public final void onUpdate(Ship mount, float delta) {
        this.timer += delta;

        // The timer is reset to zero rather than reduced by 0.5, so any overshoot past the half
        // second is discarded.
        if (this.timer >= 0.5F) {
            this.timer = 0.0F;
            Vector2 position = mount.getPrimaryTarget().getTargetPos();

            if (position == null) return;
            TurretAim aim = mount.getSteering();
            // Because hasMoved starts false, the first check always aims, even when the ship
            // already starts within range.
            if (mount.getPosition().dst2(position) < this.rangeSquared && hasMoved) {
                aim.stopAndRecenter();
            } else {
                hasMoved = true;
                float x = position.x;
                float y = position.y;
                // X is clamped to [50, 430] and y to [20, designWidth]. For example, a target at
                // (500, 10) is aimed at as (430, 20).
                if (x > 430.0F) {
                    x = 430.0F;
                }

                if (x < 50.0F) {
                    x = 50.0F;
                }

                if (y > AppHelper.designWidth) {
                    y = AppHelper.designWidth;
                }

                if (y < 20.0F) {
                    y = 20.0F;
                }

                aim.aimAt(x, y);
            }
        }
    }

    @Override
    public final void onExit(Ship mount) {
    }
}
