package animation2;

import fi.braretec.framework.animation.gen.Properties.PropertyType;

/**
 * A named, typed value that can be set and attached to a target.
 */
public interface Property<T> {
    void attach(Target2 target);

    Properties.PropertyType getType();

    String getName();

    void set(T value);
}
