/*
 * Resolves asset ids through the engine on GameApplication: effect ids go to getSprite and
 * emitter-data ids go to getSoundLike, with the id passed unchanged.
 */
package animation2;

import app.core2.GameApplication;

final class AssetLookup implements AssetLookup2 {

	@Override
	public final Effect findEffect(String id) {
		return GameApplication.engine.getSprite(id);
	}
	
	@Override
	public final ParticleEffectData findEmitterData(String id) {
		return GameApplication.engine.getSoundLike(id);
	}
}
