/*
 * Contract for a storable, property-owning element of an effect. It reports its element type, is
 * initialised with an effect and a random source, receives a parent effect, and applies itself to
 * an animation element.
 */
package animation2;

import crypto.Storable;

import animation2.GeneratedAssetData.AssetElementType;

import java.util.Random;

public interface EffectNode extends Storable, PropertyOwner {

	public GeneratedAssetData.AssetElementType getType();

	public void init(Effect library, Random random);
	
	public void setParent(Effect effect);
	
	public void applyTo(AnimationElement group);
}
