/*
 * A pooled bullet system. Each fire method takes a Bullet from the pool and sets its animation,
 * size, velocity, updater, damage, side and priority, then plays a sound. renderItems advances
 * bullets through their updaters, drops dead ones and recentres hit rectangles. checkHits passes
 * overlapping bullets to applyHit, which routes damage through shields, then weapons, then hull.
 * Damage lives in frameIndex, and the fire methods read the animations and sizes that clearItems
 * sets.
 */
package com.lorvitro.battlestation.managers;

import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.GameSound;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.Effects;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.Fighter2;
import com.lorvitro.battlestation.items.Combatant;
import com.lorvitro.battlestation.items.Shield;
import com.lorvitro.battlestation.managers.Bullet.BulletType;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.entity.Entity;
import fi.braretec.framework.geometry.Rectangle2;
import fi.braretec.framework.graphics.particles.Particle;
import fi.braretec.framework.graphics.particles.ParticleSystem;
import fi.braretec.framework.graphics.particles.ParticleUpdater;
import fi.braretec.framework.graphics.particles.RectParticle;

public class BulletManager extends ParticleSystem
{
	/**
	 * Per-kind bullet sizes, each taken from the first frame's getFrameY in clearItems and passed
	 * to setSize when firing.
	 */
	protected float boltOffsetX, projectileOffsetX;
	protected float boltOffsetY, projectileOffsetY;
	protected float plasmaOffsetX;
	protected float plasmaOffsetY;
	protected float missileOffsetX;
	protected float missileOffsetY;
	protected float orbOffsetX;
	protected float orbOffsetY;
	protected Animation bolt1Anim;
	protected Animation bolt2Anim;
	protected Animation plasmaAnim;
	protected Animation missileAnim;
	protected Animation ball1Anim, ball2Anim, ball3Anim;
	protected Animation projectileAnim;

	/**
	 * These updaters hold no fields, so one instance serves every bullet of a kind; projectiles
	 * reuse boltUpdater.
	 */
	protected static ParticleUpdater orbUpdater = new OrbUpdater();
	protected static ParticleUpdater boltUpdater = new BoltUpdater();
	protected static ParticleUpdater plasmaUpdater = new PlasmaUpdater();
	protected static ParticleUpdater missileUpdater = new HomingUpdater();
	
	public BulletManager()
	{
		// The BulletPool makes items.obtain() return Bullets, which every Bullet cast in this
		// class relies on.
		super(false, 50, new BulletPool());
	}
	
	@Override
	protected void onStart()
	{}

	@Override
	protected void onStop()
	{}

	@Override
	protected boolean isPersistent()
	{
		return false;
	}

	@Override
	protected void onRemove(Particle p)
	{}
	
	public void checkHits(Entity collider)
	{
		// Every bullet is tested, friendly ones included, because applyHit does the side check;
		// bullets the hit killed are removed in the same pass.
		for(Particle p : items)
		{
			final Bullet b = (Bullet)p;
			if(collider.collidesWith(b.shape))
			{
				applyHit(b, collider);
			}
			if(!b.alive)
			{
				items.removeCurrent();
			}
		}
	}

	/**
	 * Destroys the fighter on contact with any enemy bullet, and it neither removes the bullet nor
	 * applies damage.
	 */
	public void handleHits(Fighter2 fighter)
	{
		for(Particle p : items)
		{
			final Bullet b = (Bullet)p;
			if(b.side != fighter.side && fighter.collidesWith(b.shape))
			{
				fighter.destroy();
			}
		}
	}
	
	@Override
	public void renderItems(float deltaTime)
	{
		// p.update runs each bullet's updater and dead bullets are removed; live ones get their
		// hit rectangle centred on posX/posY, so a 6-by-4 rectangle at (100,50) gets corner
		// (97,48).
		for(Particle p : items)
		{
			p.update(deltaTime);
			if(!p.isAlive())
			{
				items.removeCurrent();
			}
			else
			{
				RectParticle bb = (RectParticle)p;
				Rectangle2 r = bb.getRectangle();
				r.corner.x = bb.posX - r.width / 2f;
				r.corner.y = bb.posY - r.height / 2f;
			}
		}
	}

	public void firePlasma(float xx, float yy, float rotation, float vx, float vy, int damage, Side side, AttackPriority priority)
	{
		final Bullet bullet = items.obtain();
		bullet.spawnMoving(xx, yy, 0, 0, rotation);
		bullet.setTexture(plasmaAnim);
		bullet.setSize(plasmaOffsetX, plasmaOffsetY);
		bullet.velocityX = vx;
		bullet.velocityY = vy;
		bullet.setUpdater(plasmaUpdater);
		// frameIndex holds the damage that applyHit reads and reduces.
		bullet.frameIndex = damage;
		bullet.side = side;
		bullet.strategy.attackPriority = priority;
		bullet.type = BulletType.Plasma;
		GameSound.plasma.play();
	}
	
	public void fireBolt(float xx, float yy, float rotation, float vx, float vy, int damage, float dispersion, Side side, AttackPriority priority)
	{
		final Bullet bullet = items.obtain();
		bullet.spawnMoving(xx, yy, 1, 1, rotation);
		bullet.setTexture(side.boltAnim);
		bullet.setSize(boltOffsetX, boltOffsetY);
		bullet.velocityX = vx;
		bullet.velocityY = vy;
		// velocityZ starts at dispersion and BoltUpdater drains it by 150 per second until it
		// drops under 20, so dispersion 80 lasts 0.4 s.
		bullet.velocityZ = dispersion;
		bullet.setUpdater(boltUpdater);
		bullet.frameIndex = damage;
		bullet.side = side;
		bullet.strategy.attackPriority = priority;
		bullet.type = BulletType.Bolt;
		GameSound.Bolter.play();
	}

	public void fireProjectile(float xx, float yy, float rotation, float vx, float vy, int damage, float dispersion, Side side, AttackPriority priority)
	{
		final Bullet bullet = items.obtain();
		bullet.spawnMoving(xx, yy, 1, 1, rotation);
		bullet.setTexture(projectileAnim);
		bullet.setSize(projectileOffsetX, projectileOffsetY);
		bullet.velocityX = vx;
		bullet.velocityY = vy;
		bullet.velocityZ = dispersion;
		bullet.setUpdater(boltUpdater);
		bullet.frameIndex = damage;
		bullet.side = side;
		bullet.strategy.attackPriority = priority;
		bullet.type = BulletType.Projectile;
		GameSound.Projectile.play();
	}
	
	public void fireOrb(float xx, float yy, float rotation, float vx, float vy, int damage, float dispersion, Side side, AttackPriority priority)
	{
		final Bullet bullet = items.obtain();
		bullet.spawnMoving(xx, yy, 0.7f, 0.7f, rotation);
		bullet.setTexture(side.ballerAnim);
		bullet.setSize(orbOffsetX, orbOffsetY);
		bullet.velocityX = vx;
		bullet.velocityY = vy;
		// At OrbUpdater's rate of 130 per second, dispersion 80 lasts about 0.46 s.
		bullet.velocityZ = dispersion;
		bullet.setUpdater(orbUpdater);
		bullet.frameIndex = damage;
		bullet.side = side;
		bullet.strategy.attackPriority = priority;
		bullet.type = BulletType.Orb;
		GameSound.Orb.play();
	}

	public void fireMissile(float xx, float yy, float rotation, float vx, float vy, int lifetime, int damage, Side side, AttackPriority priority, BattleEntity target)
	{
		final Bullet bullet = items.obtain();
		bullet.spawnMoving(xx, yy, 0, 0, rotation);
		bullet.setTexture(missileAnim);
		bullet.setSize(missileOffsetX, missileOffsetY);
		bullet.velocityX = vx;
		bullet.velocityY = vy;
		// velocityZ restarts at 0 because HomingUpdater uses it as the trail timer.
		bullet.velocityZ = 0;
		// HomingUpdater counts variant down once per update, so lifetime 100 gives 55 and the
		// missile explodes on the 56th update; it also reads target2 every update, so target must
		// be set.
		bullet.variant = (int)(lifetime * 0.55f);
		bullet.setUpdater(missileUpdater);
		bullet.target2 = target;
		bullet.frameIndex = damage;
		bullet.side = side;
		bullet.strategy.attackPriority = priority;
		bullet.type = BulletType.Missile;
		GameSound.Missile.play();
	}
	
	protected void applyHit(Bullet b, Entity entity)
	{
		final BattleEntity target = (BattleEntity)entity;
		// Only enemy bullets act. The cast assumes every collider given to checkHits is a
		// BattleEntity.
		if(b.side != target.faction)
		{
			{
				final Array<Shield> shields = target.getShields();
				// Shields that are not low absorb in list order, and each passes on what it
				// returns. The remainder is written back, so a surviving bullet carries reduced
				// damage.
				int damageRemaining = b.frameIndex;
				if(shields != null)
				{
					for(Shield s : shields)
					{
						if(!s.isLow())
						{
							damageRemaining = s.absorbDamage(b.posX, b.posY, damageRemaining);
						}
						if(damageRemaining <= 0)
						{
							break;
						}
					}
				}
				b.frameIndex = damageRemaining;
				if(damageRemaining <= 0)
				{
					//all absorbed
					b.alive = false;
					return;
				}
				
				final boolean hasArmedSystems = target.getWeapons().size > 0;
				// Unless the bullet aims at the hull, hitting a live weapon sets that weapon's
				// cooldown to the remaining damage. While any live weapon stands, the hull is
				// spared and a bullet that missed the weapons stays alive.
				if(b.strategy.attackPriority != AttackPriority.Hull && hasArmedSystems)
				{
					boolean liveWeapon = false;
					for(Combatant w : target.getWeapons())
					{
						if(!w.isDead())
						{
							if(w.getCollider().containsPoint(b.posX, b.posY))
							{
								//hit the turret
								w.setCooldown(damageRemaining);
								spawnImpact(b, b.side);
								b.alive = false;
								return;
							}
							liveWeapon = true;
						}
					}
					if(liveWeapon)
					{
						//prevent damage to the hull while a weapon still stands
						return;
					}
				}
							
				// A disabled target or a point outside its body leaves the bullet flying; missiles
				// and plasma also hurt the crew by the same amount.
				if(target.isEnabled() && target.getBody().containsPoint(b.posX, b.posY))
				{
					//hit the hull
					b.alive = false;
					spawnImpact(b, b.side);
					entity.damage(damageRemaining);
					if(b.type == BulletType.Missile || b.type == BulletType.Plasma)
					{
						target.getCrew().takeDamage(damageRemaining);
					}
				}
			}
		}
	}

	private void spawnImpact(Bullet b, Side side)
	{
		// Missiles explode, plasma throws dim sparks, and every other kind gives a bolt flash
		// tinted by side.
		if(b.type == BulletType.Missile)
		{
			Effects.spawnExplosion(b.posX, b.posY, 12);
		}
		else if(b.type == BulletType.Plasma)
		{
			Effects.spawnDimSparks(b.posX, b.posY, 5, side);
		}
		else
		{
			Effects.spawnBoltFlash(b.posX, b.posY, side);
		}
	}

	@Override
	public void clearItems()
	{
		// Uses the first frame's getFrameY for both dimensions of each kind, so bullet sizes are
		// square.
		bolt1Anim = Library.loadAnimation("bolt1", false);
		bolt2Anim = Library.loadAnimation("bolt2", false);
		boltOffsetX = bolt1Anim.getFrameY(0);
		boltOffsetY = bolt1Anim.getFrameY(0);
		plasmaAnim = Library.loadAnimation("plasma", false);
		plasmaOffsetX = plasmaAnim.getFrameY(0);
		plasmaOffsetY = plasmaAnim.getFrameY(0);
		missileAnim = Library.loadAnimation("missile", false);
		missileOffsetX = missileAnim.getFrameY(0);
		missileOffsetY = missileAnim.getFrameY(0);
		ball1Anim = Library.loadAnimation("ball1", false);
		ball2Anim = Library.loadAnimation("ball2", false);
		ball3Anim = Library.loadAnimation("ball3", false);
		orbOffsetX = ball1Anim.getFrameY(0);
		orbOffsetY = ball1Anim.getFrameY(0);
		projectileAnim = Library.loadAnimation("projectile1", false);
		projectileOffsetX = projectileAnim.getFrameY(0);
		projectileOffsetY = projectileAnim.getFrameY(0);
		// These are shared side statics: Blue gets bolt1/ball1, while Red and the races get bolt2
		// with ball2, except Race3, which gets ball3.
		Side.Blue.boltAnim = bolt1Anim;
		Side.Blue.ballerAnim = ball1Anim;
		Side.Red.boltAnim = bolt2Anim;
		Side.Red.ballerAnim = ball2Anim;

		Side.Race1.boltAnim = bolt2Anim;
		Side.Race2.boltAnim = bolt2Anim;
		Side.Race3.boltAnim = bolt2Anim;
		Side.Race4.boltAnim = bolt2Anim;

		Side.Race1.ballerAnim = ball2Anim;
		Side.Race2.ballerAnim = ball2Anim;
		Side.Race3.ballerAnim = ball3Anim;
		Side.Race4.ballerAnim = ball2Anim;

	}
}
