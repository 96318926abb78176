/*
 * Holds one typed value for a named effect field together with the operations that change it. init
 * keeps the current value as the base and runs the operations, applyTo pushes the result into the
 * owner's property of the same name, and reset restores the base before the next run. attachTo
 * copies the value from another property, and when an FxElement is set every added operation is
 * also recorded there under the field name.
 */
package animation2;

import com.badlogic.gdx.utils.Array;

import animation2.Properties.PropertyType;
import fi.braretec.utils.XmlElement;

import java.util.Iterator;
import java.util.Random;

public abstract class AnimatedProperty<T> implements Property2 {

    protected String fieldName;
    protected T value, baseValue;
    /**
     * Created lazily as an ordered array; while it is null, save writes no op child.
     */
    private Array<PropertyOperation<?, ?>> operators;
    private final PropertyType type;
    private FxElement fx;

    public AnimatedProperty(PropertyType type) {
	this.type = type;
    }

    @Override
    public final void reset() {
	// Before the first init there is no base, so reset leaves the value unchanged.
	if (this.baseValue == null)
	    return;
	this.value = this.baseValue;
    }

    @Override
    public void save(XmlElement parent) {
	parent.setObject("t", this.type);
	if (this.fieldName != null) {
	    parent.setAttribute("f", this.fieldName);
	}
	if (this.operators != null) {
	    XmlElement e = parent.addChild("op");
	    Iterator<PropertyOperation<?, ?>> it = this.operators.iterator();
	    while (it.hasNext()) {
		PropertyOperation<?, ?> op = it.next();
		XmlElement fieldChild = e.addChild("p");
		op.save(fieldChild);
	    }
	}
    }

    @Override
    public void load(XmlElement parent) {
	this.fieldName = parent.getAttribute("f");
	XmlElement op = parent.getChild("op");
	if (op == null || !op.hasChildren())
	    return;
	// The type is not read back; each op child is built for the constructor's type, and children
	// for which the factory returns null are skipped.
	Iterator<XmlElement> it = op.getFirstChild().iterator();
	while (it.hasNext()) {
	    XmlElement c = it.next();
	    PropertyOperation propertyOp = PropertyFactory.createController(this.type,
		    c);
	    if (propertyOp != null) {
		if (this.operators == null) {
		    this.operators = new Array(true, 5);
		}
		this.operators.add(propertyOp);
	    }
	}
    }

    @Override
    public final void addController(PropertyOperation<?, ?> op) {
	// This keeps the FxElement's operator map, which FxElement.save writes, in step with this
	// list.
	if (this.fx != null) {
	    this.fx.addOperator(this.fieldName, op);
	}
	if (this.operators == null) {
	    this.operators = new Array(true, 5);
	}
	this.operators.add(op);
    }

    @Override
    public void applyTo(PropertyOwner data) {
	Property p = data.findProperty(this.fieldName);
	if (p == null) {
	    System.err.println(
		    android.support.v4.app.Concat.builder("Properties:could not find field:").append(this.fieldName).toString());
	    return;
	}
	try {
	    // The value is set only on a property of the same type; a missing field or a mismatch is
	    // printed and skipped.
	    if (p.getType() == this.type) {
		p.set(this.value);
	    } else {
		System.err.println("Properties:cannot apply to asset, type mismatch");
	    }
	} catch (ClassCastException e) {
	    e.printStackTrace();
	}
    }

    @Override
    public final Array<PropertyOperation<?, ?>> getControllers() {
	if (this.operators == null) {
	    this.operators = new Array(true, 5);
	}
	return this.operators;
    }

    @Override
    public final void attachTo(Property2 source) {
	// Lists resolve to their current entry and references to their target, then recurse; an
	// AnimatedProperty of another type leaves the value unchanged without a message.
	if (source instanceof AnimatedProperty) {
	    if (source.getType() == this.type) {
		this.value = (T) ((AnimatedProperty) source).value;
	    }
	} else if (source instanceof PropertyList) {
	    PropertyList list = (PropertyList) source;
	    Property2 current = list.getCurrent();
	    attachTo(current);
	} else if (source instanceof ReferenceProperty) {
	    ReferenceProperty refProp = (ReferenceProperty) source;
	    Property2 target = refProp.findTargetProperty();
	    if (target != null) {
		attachTo(target);
		return;
	    }
	    System.err.println("cannot set from property, type mismatch! " + source);
	} else {
	    System.err.println("cannot set from property, type mismatch! " + source);
	}
    }

    @Override
    public final void init(AssetResolver model, Random gen) {
	this.baseValue = this.value;
	// Every operation is randomized before any is applied, so all draws from gen happen in list
	// order before any value changes.
	if (this.operators != null) {
	    Iterator<PropertyOperation<?, ?>> it = this.operators.iterator();
	    while (it.hasNext()) {
		PropertyOperation<?, ?> e = it.next();
		e.randomize(gen);
	    }
	    Iterator<PropertyOperation<?, ?>> it2 = this.operators.iterator();
	    while (it2.hasNext()) {
		PropertyOperation<?, ?> e = it2.next();
		e.apply(this, model);
	    }
	}
    }

    @Override
    public final PropertyType getType() {
	return this.type;
    }

    @Override
    public final void dispose() {

    }

    @Override
    public final String getFile() {
	return this.fieldName;
    }

    @Override
    public final void setFile(String name) {
	this.fieldName = name;
    }

    public final void setEffect(FxElement element) {
	this.fx = element;
    }

}
