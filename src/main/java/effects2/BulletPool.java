/*
 * Supplies new Bullet instances to the ObjectPool that BulletManager takes its projectiles from.
 */
package effects2;

import app.core2.ObjectPool;

/** Object pool for bullets.
 *
 */
final class BulletPool extends ObjectPool {

    public BulletPool() {
        super(50);
    }

    @Override
    protected final Object createObject() {
        return new Bullet();
    }

}
