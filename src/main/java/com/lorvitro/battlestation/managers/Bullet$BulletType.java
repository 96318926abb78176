package com.lorvitro.battlestation.managers;

/**
 * Reordering these constants shifts their ordinal() values and values() order.
 */
public enum Bullet$BulletType {
        Bolt,
        Missile,
        Plasma,
        Orb,
        Projectile
    }
