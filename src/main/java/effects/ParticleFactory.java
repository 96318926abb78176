/*
 * Pool of Particle objects that passes 50 to ObjectPool and builds plain particles on demand.
 */
package effects;

import app.core2.ObjectPool;

public final class ParticleFactory extends ObjectPool
{
	public ParticleFactory()
	{
		super(50);
	}
	
	@Override
	protected final Object createObject()
	{
		return new Particle();
	}
}
