/*
 * A ParticleSystem that also keeps the effect data it was built from, set once in the constructor.
 */
package animation2;

import animdata.SpriteAnimation;

final class ParticleEmitter2 extends ParticleSystem {

    final ParticleEffectData emitterData;

    ParticleEmitter2(ParticleEffectData d, int maxCount, SpriteAnimation r, boolean parallaxed, float coeff) {
	super(maxCount, r, parallaxed, coeff);
	this.emitterData = d;
    }
}
