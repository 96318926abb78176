/*
 * Contract for a storable typed value that can be read, set from any object, rerolled from a
 * Random source and initialised with an asset resolver.
 */
package animation2;

import crypto.Storable;

import java.util.Random;

public interface ValueProperty<T> extends Storable {

	public T getValue();
	
	public void setValue(Object value);

	public void randomize(Random rr);
	
	public void init(AssetResolver assets);
}
