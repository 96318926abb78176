/*
 * Object pool that creates plain Particle instances and passes 1000 to ObjectPool; non-pooled
 * ParticleSystems return particles only while it holds fewer than 1000 free.
 */
package animation2;

import app.core2.ObjectPool;

final class ParticlePool extends ObjectPool {
	ParticlePool(){
		super(1000);
	}
	
	@Override
	protected final Object createObject() {
		return new Particle();
	}
}
