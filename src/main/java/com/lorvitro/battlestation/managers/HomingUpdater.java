/*
 * Steers a missile toward its target on each update, then moves it and emits an afterburner trail
 * every 0.1 seconds. The variant field counts down the lifetime, and the missile explodes once it
 * runs out. The turn step is capped, and velocity eases toward a speed that drops near the target.
 * A target that is detached, dead or friendly makes the missile fly straight at 110.
 */
package com.lorvitro.battlestation.managers;

import com.badlogic.gdx.math.MathUtils;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.Effects;
import com.lorvitro.battlestation.entities.FighterSteering;
import fi.braretec.framework.graphics.particles.Particle;
import fi.braretec.framework.math.Angles;

class HomingUpdater extends BulletUpdater
{
	@Override
	public void update(float delta, Particle p)
	{
		final Bullet b = (Bullet)p;
		
		final float maxTurn = 4;
		// Eases scaleY toward 0.8 and copies it into scaleX so the two stay equal.
		p.scaleX = (p.scaleY += (0.8f - p.scaleY) * delta * 3);

		final float rotation = b.rotation;
		final float distX = b.target2.getX() - b.posX;
		final float distY = b.target2.getY() - b.posY;

		b.variant--;
		if(b.variant < 0)
		{
			p.alive = false;
			b.target2 = null;
			Effects.spawnExplosion(b.posX, b.posY, 12);
			return;
		}
		final boolean attackable = b.target2.getHealth() > 0 && b.side != b.target2.faction;
		if(b.target2.isDetached() || !attackable)
		{
			//fly straight on
			float vx = 110f * MathUtils.cosDeg(rotation);
			float vy = 110f * MathUtils.sinDeg(rotation);
			p.velocityX += (vx - p.velocityX) * delta * 3;
			p.velocityY += (vy - p.velocityY) * delta * 3;
		}
		else
		{
			final float newRot = MathUtils.atan2(distY, distX) * 57.295776f;
			final float normalizedRotation = FighterSteering.normalizeAngle(rotation);
			final float turnAngle = Angles.angleDelta(newRot, normalizedRotation);
			float turnSpeed = 10f;
			// The rotation terms cancel, so add is turnAngle times delta times 10, clamped to ±4
			// degrees; a 90-degree error at delta 0.016 gives 14.4, which is clipped to 4.
			float add = (turnAngle + rotation - rotation) * delta * turnSpeed;
			{
				if(add > maxTurn)
				{			
					add = maxTurn;
				}
				else if(add < -maxTurn)
				{			
					add = -maxTurn;
				}
				b.rotation += add;
			}
			
			//cap speed
			final float distXA = Math.abs(distX);
			float vmax;
			// Per-axis speed caps are 60 under 10 units, 80 under 20, and otherwise 110. The
			// heading used is the one read before this update's turn.
			if(distXA < 10)
			{
				vmax = 60;
			}
			else if(distXA < 20)
			{
				vmax = 80;
			}
			else
			{
				vmax = 110;
			}

			final float distYA = Math.abs(distY);
			float vmaxY;
			if(distYA < 10)
			{
				vmaxY = 60;
			}
			else if(distYA < 20)
			{
				vmaxY = 80;
			}
			else
			{
				vmaxY = 110;
			}

			float vx = vmax * MathUtils.cosDeg(rotation);
			float vy = vmaxY * MathUtils.sinDeg(rotation);
			p.velocityX += (vx - p.velocityX) * delta * 3;
			p.velocityY += (vy - p.velocityY) * delta * 3;
		}

		p.posX += p.velocityX * delta;
		p.posY += p.velocityY * delta;

		//velocityZ serves as the trail timer
		p.velocityZ += delta;
		if(p.velocityZ > 0.1f)
		{
			p.velocityZ = 0;
			final float vx = p.velocityX;
			final float vy = p.velocityY;
			final float trailX = p.posX - vx * 0.05f;
			final float trailY = p.posY - vy * 0.05f;
			Effects.spawnFadeAfterburner(trailX, trailY, p.rotation + 180, vx, vy, b.target2.faction == Side.Red ? Side.Blue : Side.Red);
		}
	}
}
