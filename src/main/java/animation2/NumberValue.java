/*
 * A number property that saves its float as attribute "n" after the superclass fields, and starts
 * at 0.
 */
package animation2;

import animation2.Properties.PropertyType;
import fi.braretec.utils.XmlElement;

public final class NumberValue extends AnimatedProperty<Float> {
    @Override
    public final void save(XmlElement element) {
        super.save(element);
        element.setObject("n", this.value);
    }

    @Override
    public final void load(XmlElement element) {
        super.load(element);
        // Overrides whatever the superclass load set from this element.
        this.value = element.getFloatAttribute("n");
    }

    public NumberValue() {
        super(Properties.PropertyType.Number);
        this.value = 0.0F;
    }
}
