/*
 * Fades alpha by 3 per second and removes the particle once alpha goes below zero; from alpha 1
 * that takes about a third of a second.
 */
package com.lorvitro.battlestation.managers;

import fi.braretec.framework.graphics.particles.Particle;
import fi.braretec.framework.graphics.particles.ParticleUpdater;

class BaseFadeUpdater implements ParticleUpdater {
	@Override
	public void update(float dt, Particle p) {
		p.color.a -= dt*3f;
		if (p.color.a < 0.0f) { p.color.a = 0.0f; p.alive = false; }
	}
}
