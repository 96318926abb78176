/*
 * Declares a named, typed property that can be set and attached to a target.
 */
package animation2;

import animation2.Properties.PropertyType;

public interface Property<T> {
    void attach(Property2 target);

    Properties.PropertyType getType();

    String getName();

    void set(T value);
}
