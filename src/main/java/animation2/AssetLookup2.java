/*
 * Looks up particle effect data and effects by string id.
 */
package animation2;

public interface AssetLookup2 {

    ParticleEffectData findEmitterData(String appId);

    Effect findEffect(String assetId);

}
