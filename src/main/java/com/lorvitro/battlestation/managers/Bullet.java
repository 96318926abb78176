/*
 * A pooled rectangle particle that carries a bullet's kind, its firing side, a homing target, and
 * its own TargetStrategy, whose attack priority applyHit reads when the bullet hits.
 */
package com.lorvitro.battlestation.managers;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.entities.BattleEntity;
import fi.braretec.framework.graphics.particles.RectParticle;

public class Bullet extends RectParticle
{
	public BulletType type;
	public Side side;
	public BattleEntity target2;
	public final TargetStrategy strategy;

	public Bullet()
	{
		strategy = new TargetStrategy();
	}

	public enum BulletType {
	        Bolt,
	        Missile,
	        Plasma,
	        Orb,
	        Projectile
	    }
}
