/*
 * Same fade as bolts but slower: velocityZ drops 130 per second, alpha follows it, and the orb
 * dies below 20.
 */
package com.lorvitro.battlestation.managers;

import fi.braretec.framework.graphics.particles.Particle;

class OrbUpdater extends BulletUpdater
{
	@Override
	public void update(float delta, Particle p)
	{
		super.update(delta, p);
		final float decayRate = 130f;
		p.velocityZ -= decayRate * delta;
		p.color.a = Math.min(1, p.velocityZ / 100f);
		if(p.velocityZ < 20f)
		{
			p.alive = false;
		}
	}
}
