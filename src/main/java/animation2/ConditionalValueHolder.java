/*
 * Wraps an inner value property, chosen by operand type and stored as a "v" child, and forwards
 * getValue, randomize and init to it. The inner holder is built in load through the
 * OperationApplier factory that matches this holder's property type, so load must run before the
 * forwarding methods. evaluateCondition separately uses the stored path to look up a boolean track
 * through the resolver.
 */
package animation2;

import fi.braretec.framework.animation.gen.Operations;
import fi.braretec.framework.animation.gen.Operations.OperandType;
import animation2.Properties.PropertyType;
import fi.braretec.utils.XmlElement;

import crypto.Storable;

import java.util.Random;

public final class ConditionalValueHolder<T> implements ValueProperty<T> {
    private ValueProperty<T> innerValue;
    private Operations.OperandType operandType;
    private String propertyPath;
    private Object owner;
    private Properties.PropertyType propertyType;

    @Override
    public final void save(XmlElement element) {
        // With no inner value nothing is written, not even the "o" marker.
        if (this.innerValue == null) {
            return;
        } else {
            element.setAttribute("o", "If");
            element.setAttribute("ov", this.operandType.toString());
            element.setAttribute("p", this.propertyPath);
            this.innerValue.save(element.addChild("v"));
        }
    }

    @Override
    public final void load(XmlElement element) {
        // valueOf throws IllegalArgumentException when "ov" names no known operand type.
        Operations.OperandType operand = Operations.OperandType.valueOf(element.getAttribute("ov"));
        this.operandType = operand;
        // Property type ordinals 0 to 4 pick the animation, audio, boolean, colour and number
        // factory in turn; any other ordinal leaves innerValue as it was.
        switch(this.propertyType.ordinal()) {
            case 0: {
                this.innerValue = OperationApplier.createAnimationValue(operand);
                break;
            }
            case 1: {
                this.innerValue = OperationApplier.createAudioValue(operand);
                break;
            }
            case 2: {
                this.innerValue = OperationApplier.createBoolValue(operand);
                break;
            }
            case 3: {
                this.innerValue = OperationApplier.createColorValue(operand);
                break;
            }
            case 4: {
                this.innerValue = OperationApplier.createNumberValue(operand);
            }
        }

        this.propertyPath = element.getAttribute("p");
        XmlElement valueElement = element.getChild("v");
        // A factory may return null for some operand types, in which case the "v" child is not
        // read.
        Storable inner = this.innerValue;
        if (inner != null) {
            inner.load(valueElement);
        }

    }

    // The path holds the two asset keys and the track id, separated by ':'.
    public final boolean evaluateCondition(AssetResolver resolver) {
        String path = this.propertyPath;
        if (path == null) {
            return false;
        } else {
            // Example: "hero:idle:7" gives keys "hero" and "idle" and track id 7; a path with
            // fewer than three parts, or a non-numeric third part, throws.
            String[] parts = path.split(":");
            int trackId = Integer.parseInt(parts[2]);
            String firstKey = parts[0];
            String secondKey = parts[1];
            Layer layer = resolver.findAsset(firstKey, secondKey);
            // A missing layer, an unknown track id or a non-boolean track yields false.
            if (layer != null && layer.findTrackById(trackId) != null) {
                Property2 property = layer.findTrackById(trackId).getProperty();
                if (property instanceof BooleanProperty) {
                    return ((BooleanProperty)property).value.booleanValue();
                }
            }
            return false;
        }
    }

    @Override
    public final void randomize(Random random) {
        // Like getValue and init, this needs load to have set a non-null inner value.
        this.innerValue.randomize(random);
    }

    @Override
    public final T getValue() {
        return this.innerValue.getValue();
    }

    @Override
    public final void init(AssetResolver resolver) {
        this.innerValue.init(resolver);
    }

    @Override
    public final void setValue(Object owner) {
        this.owner = owner;
    }

    public ConditionalValueHolder(Properties.PropertyType propertyType) {
        this.propertyType = propertyType;
    }
}
