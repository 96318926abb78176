/*
 * Fades alpha by 1 per second while decaying velocity toward zero, growing scale by 3 per second
 * and blending the colour toward white; the particle is removed when alpha drops below zero.
 */
package com.lorvitro.battlestation.managers;

import fi.braretec.framework.graphics.particles.Particle;
import fi.braretec.framework.graphics.particles.ParticleUpdater;

class FlareUpdater implements ParticleUpdater {
	@Override
	public void update(float dt, Particle p) {
		p.color.a -= dt;
		if (p.color.a < 0.0f) { p.color.a = 0.0f; p.alive = false; } else {
			// Velocity loses dt times itself each frame, an exponential decay: at dt 0.016 it
			// keeps 98.4%.
			p.x += (0.0f - p.x) * dt;
			p.y += (0.0f - p.y) * dt;
			p.posX += p.x * dt;
			p.posY += p.y * dt;
			p.scaleX += dt*3f;
			p.scaleY += dt*3f;
			p.color.r += (1.0f - p.color.r) * dt*1.5f;
			p.color.g += (1.0f - p.color.g) * dt*1.5f;
			p.color.b += (1.0f - p.color.b) * dt*1.5f;
		}
	}
}
