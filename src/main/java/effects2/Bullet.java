package effects2;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.Ship;

import ai.TargetPriorities;
import effects.PositionedBounds;

/** A projectile.
 * 
 *
 */
public final class Bullet extends PositionedBounds {

    // ship a homing projectile steers towards
    public Ship shooter;
    /**
     * The side that fired the bullet. Hit tests skip ships of this side.
     */
    public Side owner;

    public BulletType bulletType;

    /**
     * One instance per bullet, reused with it. The spawn methods overwrite attackPriority.
     */
    public final TargetPriorities targetInfo = new TargetPriorities();

    public Bullet() {

    }

    /**
     * The kinds of projectile. Reordering these constants shifts their ordinal() values and
     * values() order.
     */
    public enum BulletType {
        Bolt,
        Missile,
        Plasma,
        Orb,
        Projectile
    }
}
