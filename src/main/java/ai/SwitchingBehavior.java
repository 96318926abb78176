/*
 * Switches a ship between a TargetFollowBehavior while it is within 200 units of its target and a
 * WanderBehavior with turning disabled while it is farther away. Each update is passed to
 * whichever behavior is active. Distance is checked every half second, and the active behavior
 * changes only when nearness flips. onEnter must run before onUpdate, because current is first set
 * there.
 */
package ai;

import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.entities.Ship;
import util.state.StateListener;

public final class SwitchingBehavior implements StateListener<Ship> {
    private float timer;
    private boolean nearTarget;

    private StateListener<Ship> current;
    private final WanderBehavior chaseBehavior;
    private final TargetFollowBehavior idleBehavior;

    public SwitchingBehavior(Ship mount) {
        this.chaseBehavior = new WanderBehavior(mount);
        this.chaseBehavior.disableTurning();
        this.idleBehavior = new TargetFollowBehavior();
    }

    @Override
    public final void onEnter(Ship mount) {
        // The ship starts out assumed to be near, so the first check that finds it far switches to
        // the chase behavior.
        this.nearTarget = true;
        idleBehavior.resetTimer(mount);
        this.current = this.idleBehavior;
    }

    @Override
    public final void onUpdate(Ship mount, float delta) {
        // The active behavior is updated before the distance check, so a switch takes effect on
        // the next frame.
        this.current.onUpdate(mount, delta);
        this.timer += delta;

        if (this.timer > 0.5F) {
            this.timer = 0.0F;
            this.idleBehavior.resetTimer(mount);
            Vector2 position = mount.getPrimaryTarget().getTargetPos();

            // With no target position, the timer has already been reset, so nothing is rechecked
            // for another half second.
            if (position == null) return;
            boolean wasNearTarget = this.nearTarget;
            // 200 * 200 = 40000, compared with the squared distance, so the threshold is 200
            // units.
            boolean isNear = position.dst2(mount.getPosition()) < 200.0F * 200.0F;
            this.nearTarget = isNear;

            if (wasNearTarget != isNear) {
                this.idleBehavior.resetTimer(mount);
                this.chaseBehavior.getClass();

                if (isNear) {
                    current = this.idleBehavior;
                } else {
                    current = this.chaseBehavior;
                }
            }
        }
    }

    @Override
    public final void onExit(Ship mount) {
    }
}
