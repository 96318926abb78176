/*
 * Moves plasma like any bullet and eases both scales toward 1.
 */
package com.lorvitro.battlestation.managers;

import fi.braretec.framework.graphics.particles.Particle;

class PlasmaUpdater extends BulletUpdater
{
	@Override
	public void update(float delta, Particle p)
	{
		super.update(delta, p);
		p.scaleX = (p.scaleY += (1 - p.scaleY) * delta * 3);
	}
}
