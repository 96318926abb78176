package com.lorvitro.battlestation.managers;

import com.lorvitro.battlestation.ai.ArenaBounds;
import fi.braretec.framework.graphics.particles.Particle;
import fi.braretec.framework.graphics.particles.ParticleUpdater;

/**
 * Moves a particle by its velocity and kills it once it leaves the arena.
 */
public class BulletUpdater implements ParticleUpdater
{
	protected BulletUpdater()
	{}
	
	@Override
	public void update(float deltaTime, Particle p)
	{
		p.posX += p.velocityX * deltaTime;
		p.posY += p.velocityY * deltaTime;
		// Bullets live until 100 units past any arena edge: with width 800, posX stays within -100
		// to 900.
		if(p.posX > ArenaBounds.width + 100f || p.posX < -100f)
		{
			p.alive = false;
		}
		if(p.posY > ArenaBounds.height + 100f || p.posY < -100f)
		{
			p.alive = false;
		}
	}
}
