/*
 * Contract for a storable effect property. It is initialised with an asset resolver and a random
 * source, can be reset, and applies itself to a PropertyOwner. It can also hold property
 * operations as controllers, attach to a source property and carry a file id. PropertyFactory
 * builds and loads these from XML.
 */
package animation2;

import com.badlogic.gdx.utils.Array;

import crypto.Storable;

import animation2.Properties.PropertyType;

import java.util.Random;

public interface Property2 extends Storable {
	public Properties.PropertyType getType();
	
	public void reset();

	public void init(AssetResolver assets, Random random);
	
	public void applyTo(PropertyOwner propertyChain);
	
	public void attachTo(Property2 source);
	
	public void addController(PropertyOperation<?,?> operation);
	
	public Array<PropertyOperation<?, ?>> getControllers();
	
	public void dispose();
	
	public void setFile(String id);
	
	public String getFile();
}
