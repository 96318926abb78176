package fi.braretec.framework.graphics.particles;

import fi.braretec.framework.ObjectPool;
import fi.braretec.framework.RenderGroup;
import fi.braretec.framework.graphics.Scene;

//ParticleSystem is used to update and render a group of particles (see RenderGroup).
// This is an abstract class and has to be subclassed.

public abstract class ParticleSystem extends RenderGroup<Particle>
{
	public ParticleSystem()
	{
		super(false, 50, new ParticlePool());
	}

	public ParticleSystem(boolean mustSort, int maxItems, ObjectPool<Particle> pool)
	{
		super(mustSort, maxItems, pool);
	}

	/**
	 * Skips particles outside the scene's visible area.
	 */
	public void drawVisible(Scene sp)
	{
		for(Particle p: items)
		{
			//Don't draw the particle if it's outside of the bounds that're visible to the player.
			if(!sp.isVisible(p.posX, p.posY))
				continue;

			p.draw(sp);
		}
	}

	@Override
	public void renderItems(float deltaSeconds)
	{
		for(Particle p: items)
		{
			p.update(deltaSeconds);
			if(!p.isAlive())
				items.discardCurrent();
		}
	}
}
