/*
 * Keeps a shield-hit particle at target plus the offset stored by spawnShieldHit, with the y
 * offset held in lifetime. It fades in at rate 10 until alpha passes 0.8, then shifts toward blue
 * and fades out, and is removed below alpha 0.1.
 */
package com.lorvitro.battlestation.managers;

import fi.braretec.framework.graphics.particles.Particle;
import fi.braretec.framework.graphics.particles.ParticleUpdater;

class ShieldBoltUpdater implements ParticleUpdater {
	@Override
	public void update(float dt, Particle p) {
		p.posX = p.target.x + p.offsetX;
		p.posY = p.target.y + p.lifetime;
		if (p.color.a < 0.1f && p.active) { p.alive = false; }
		if (p.active) {
			p.color.r += (0.005f - p.color.r) * dt*1.5f;
			p.color.g += (0.005f - p.color.g) * dt*1.5f;
			p.color.b += (0.5f - p.color.b) * dt*1.5f;
			p.color.a += (0.0f - p.color.a) * dt*1.5f;
		} else {
			// At rate 10 and dt 0.016, alpha closes 16% of the gap each frame, so it passes 0.8 in
			// about ten frames.
			p.color.a += (1.0f - p.color.a) * dt*10.0f;
			if (p.color.a > 0.8f) p.active = true;
		}
	}
}
