/*
 * Base for value properties whose whole state is one XML attribute: save writes formatValue(value)
 * under a key, and load passes that same attribute back through parseValue. The key is "aid" when
 * the property type is Animation and "v" for every other type, so subclasses only supply the text
 * conversion in each direction.
 */
package animation2;

import animation2.Properties.PropertyType;
import fi.braretec.utils.XmlElement;

import java.util.Random;

public abstract class AbstractValueHolder<T> implements ValueProperty<T> {
    protected Properties.PropertyType propertyType;
    protected T value;
    private Object owner;

    protected abstract T parseValue(String text);

    @Override
    public void save(XmlElement element) {
        String key = this.propertyType == Properties.PropertyType.Animation ? "aid" : "v";
        // A null value is logged and no attribute is written, except for PropertyReferenceHolder,
        // whose formatValue ignores the value and writes its path.
        if (this.value == null && !(this instanceof PropertyReferenceHolder)) {
            System.out.println("AbstractValueHolder: value null. " + this);
        } else {
            element.setAttribute(key, this.formatValue(this.value));
        }
    }

    @Override
    public void load(XmlElement element) {
        String key = this.propertyType == Properties.PropertyType.Animation ? "aid" : "v";
        this.value = this.parseValue(element.getAttribute(key));
    }

    @Override
    public void randomize(Random random) {
    }

    @Override
    public T getValue() {
        return this.value;
    }

    @Override
    public void init(AssetResolver resolver) {
    }

    protected abstract String formatValue(T value);

    @Override
    public final void setValue(Object owner) {
        this.owner = owner;
    }

    public AbstractValueHolder(Properties.PropertyType propertyType) {
        this.propertyType = propertyType;
    }
}
