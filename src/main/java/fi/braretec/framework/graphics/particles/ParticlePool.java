/*
 * Particle pool; newObject goes through create so a subclass can pool Particle subclasses.
 */
package fi.braretec.framework.graphics.particles;

import fi.braretec.framework.ObjectPool;

public class ParticlePool extends ObjectPool
{
	@Override
	protected Object newObject()
	{
		return create();
	}

	public ParticlePool()
	{
		super(50);
	}

	protected Particle create()
	{
		return new Particle();
	}
}
