/*
 * A value holder that stores a "key:key:trackId" path instead of a value. load keeps the path via
 * parseValue and save writes it back via formatValue. init resolves the path through the resolver
 * to a track's property and copies that property's current value.
 */
package animation2;

import animation2.Properties.PropertyType;

public final class PropertyReferenceHolder<T> extends AbstractValueHolder<T> {
    protected String propertyPath;

    /**
     * Unwraps lists to their current item and references to their linked property, recursively,
     * until an AnimatedProperty is reached; its value is returned only if its type equals this
     * holder's type, otherwise null.
     */
    protected final T resolveValue(Property2 property) {
        if (property == null) {
            System.out.println("PropertyValue: cannot get value, no target property");
            return null;
        }
        if (property instanceof AnimatedProperty) {
            if (property.getType() == this.propertyType) {
                return (T)((AnimatedProperty)property).value;
            }

            System.out.println("PropertyValue: cannot get value, type mismatch");
        } else if (property.getType() == Properties.PropertyType.List) {
            return this.resolveValue(((PropertyList)property).getCurrent());
        }
        else if (property instanceof ReferenceProperty) {
            return this.resolveValue(((ReferenceProperty)property).getLinkedProperty());
        }
        else {
            System.out.println("PropertyValue: cannot get value, property not instance of AbstractProperty " + property);
        }

        return null;
    }

    @Override
    public final void init(AssetResolver resolver) {
        Property2 property;
        if (this.propertyPath == null) {
            System.out.println("PropertyValue: propertyId null");
            property = null;
        } else {
            // A path with fewer than three parts, or a non-numeric third part, throws here.
            String[] parts = this.propertyPath.split(":");
            int trackId = Integer.parseInt(parts[2]);
            String firstKey = parts[0];
            String secondKey = parts[1];
            Layer layer = resolver.findAsset(firstKey, secondKey);
            if (layer != null && layer.findTrackById(trackId) != null) {
                property = layer.findTrackById(trackId).getProperty();
            } else {
                System.out.println("PropertyValue: cannot find container:" + this.propertyPath);
                property = null;
            }
        }

        // When nothing is found, value keeps what it had, which is null right after load.
        if (property != null) {
            this.value = this.resolveValue(property);
        } else {
            System.out.println("PropertyValue: did not find property:" + this.propertyPath);
        }
    }

    @Override
    protected final String formatValue(T value) {
        return this.propertyPath;
    }

    @Override
    protected final T parseValue(String text) {
        this.propertyPath = text;
        // Returning null means load always leaves value null until init resolves the path.
        return null;
    }

    public PropertyReferenceHolder(Properties.PropertyType propertyType) {
        super(propertyType);
    }
}
