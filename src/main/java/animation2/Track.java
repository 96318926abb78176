/*
 * Declares a storable track that exposes its property, name and numeric id.
 */
package animation2;

import crypto.Storable;

public interface Track extends Storable {
    Property2 getProperty();

    String getName();

    int getId();
}
