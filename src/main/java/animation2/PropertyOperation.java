/*
 * Declares a storable operation that can be randomised and applied to a target property.
 */
package animation2;

import crypto.Storable;

import java.util.Random;

public interface PropertyOperation<T, K> extends Storable {
    void randomize(Random random);

    void apply(Property2 target, AssetResolver resolver);
}
