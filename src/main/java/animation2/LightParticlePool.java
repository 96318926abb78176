/*
 * Object pool that creates ParticleState instances and passes 100 to ObjectPool; ParticleSystem
 * uses it for pooled systems and returns objects only while fewer than 100 are free.
 */
package animation2;

import app.core2.ObjectPool;

final class LightParticlePool extends ObjectPool {
	LightParticlePool() {
		super(100);
	}

	@Override
	protected final Object createObject() {
		return new ParticleState();
	}
}
