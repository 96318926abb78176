/*
 * Anything that holds properties: it can be updated, and its properties can be looked up by name.
 */
package animation2;

import crypto.Storable;

public interface PropertyOwner extends Storable {
	void update();
	
	Property<?> findProperty(String type);
}
