/*
 * Binds an effect node to a copy of a named particle effect's data and to operations on that
 * data's fields. load copies the data and links each property to this element, so later
 * addController calls land in the operators map keyed by field name; it then rebuilds properties
 * and operations from the opers child. init resets and re-inits every property, and save writes
 * the map back as one child per operation, named by its field.
 */
package animation2;

import com.badlogic.gdx.utils.Array;

import app.core2.GameApplication;
import animation2.GeneratedAssetData.AssetElementType;
import fi.braretec.utils.XmlElement;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

public final class FxElement implements EffectNode {

    private String effectId;
    private ParticleEffectData emitterData;
    /**
     * Maps a field name to an Array of PropertyOperation; filled through addOperator, which
     * AnimatedProperty.addController calls once setEffect has linked it here.
     */
    private HashMap operators;
    private Effect parent;

    public FxElement() {
	this.operators = new HashMap();
    }

    @Override
    public void save(XmlElement parent) {
	parent.setAttribute("t", "FX");
	parent.setAttribute("fxid", this.effectId);
	XmlElement e = parent.addChild("opers");
	Iterator<Map.Entry> it = this.operators.entrySet().iterator();
	while (it.hasNext()) {
	    Map.Entry entry = it.next();
	    String key = (String) entry.getKey();
	    Array<PropertyOperation> value = (Array<PropertyOperation>) entry
		    .getValue();
	    Iterator<PropertyOperation> it2 = value.iterator();
	    while (it2.hasNext()) {
		PropertyOperation op = it2.next();
		XmlElement fieldChild = e.addChild(key);
		op.save(fieldChild);
	    }
	}
    }

    @Override
    public void load(XmlElement parent) {
	this.effectId = parent.getAttribute("fxid");
	if (this.effectId != null) {
	    // Properties and operations are added to a copy made by ParticleEffectData.copy, not to
	    // the object the engine returned.
	    ParticleEffectData fxData = GameApplication.engine.getSoundLike(this.effectId);
	    if (fxData == null) {
		System.err.println(
			android.support.v4.app.Concat.builder("fxData not found:").append(this.effectId).toString());
	    } else {
		this.emitterData = fxData.copy();
		Array<Property2> particles = this.emitterData.getParticles();
		for (Property2 p : particles) {
		    p.dispose();
		    if (p instanceof AnimatedProperty) {
			((AnimatedProperty) p).setEffect(this);
		    }
		}
		// This pass uses operations already in the map; for each field with no property of that
		// file name, it creates one from the field's type, links it and attaches it to the named
		// Property.
		Iterator<Map.Entry> it = this.operators.entrySet().iterator();
		while (it.hasNext()) {
		    Map.Entry entry = it.next();
		    String fieldName = (String) entry.getKey();
		    boolean attached = false;
		    Iterator<Property2> it2 = this.emitterData.getParticles().iterator();
		    while (it2.hasNext()) {
			Property2 t = it2.next();
			if (t.getFile().equals(fieldName)) {
			    attached = true;
			    break;
			}
		    }
		    if (!attached) {
			Property p = this.emitterData.findProperty(fieldName);
			if (p != null) {
			    Property2 t = PropertyFactory.createProperty(p.getType());
			    if (t != null) {
				t.dispose();
				if (t instanceof AnimatedProperty) {
				    ((AnimatedProperty) t).setEffect(this);
				}
				p.attach(t);
				this.emitterData.getParticles().add(t);
				t.setFile(p.getName());
			    }
			}
		    }
		}
		// Every operation recorded for a property's file name is then added to that property's
		// controllers.
		for (Property2 p : this.emitterData.getParticles()) {
		    Array<PropertyOperation> ops = (Array<PropertyOperation>) this.operators
			    .get(p.getFile());
		    if (ops == null)
			continue;
		    Iterator<PropertyOperation> it2 = ops.iterator();
		    while (it2.hasNext()) {
			PropertyOperation op = it2.next();
			p.getControllers().add(op);
		    }
		}
	    }
	}
	// Without the effect's data there is nothing to attach the saved operators to.
	if (!parent.hasChildren() || this.emitterData == null)
	    return;
	// Each child of opers is named by the field it targets, as save writes it.
	XmlElement xml = parent.getChild("opers");
	if (!xml.hasChildren())
	    return;
	Iterator<XmlElement> it = xml.getFirstChild().iterator();
	while (it.hasNext()) {
	    XmlElement c = it.next();
	    String fieldName = c.getName();
	    Iterator<Property2> it2 = this.emitterData.getParticles().iterator();
	    Property2 tr = null;
	    while (it2.hasNext()) {
		Property2 t = it2.next();
		if (t.getFile().equals(fieldName)) {
		    tr = t;
		    break;
		}
	    }
	    // A field with no property yet gets one created from its type and registered as above;
	    // addController then also records the operation in operators through the link set by
	    // setEffect.
	    if (tr == null) {
		Property p = this.emitterData.findProperty(fieldName);
		Property2 target = PropertyFactory
			.createProperty(p.getType());
		target.setFile(fieldName);
		if (target instanceof AnimatedProperty) {
		    ((AnimatedProperty) target).setEffect(this);
		}
		p.attach(target);
		target.dispose();
		this.emitterData.getParticles().add(target);
		tr = target;
	    }
	    PropertyOperation op = PropertyFactory.createController(
		    tr.getType(), c);
	    tr.addController(op);
	}
    }

    @Override
    public void init(Effect parent, Random gen) {
	if (this.emitterData == null)
	    return;
	for (Property2 target : this.emitterData.getParticles()) {
	    // For an AnimatedProperty, reset restores the value captured by the previous init before
	    // init captures it again and reapplies the operations, so repeated renders do not build on
	    // each other's results.
	    target.reset();
	    target.init(parent, gen);
	}
    }

    @Override
    public void update() {
	if (this.emitterData != null)
	    this.emitterData.update();
    }

    /**
     * Operations for one field keep their insertion order; the list is created on first use.
     */
    public void addOperator(String field, PropertyOperation op) {
	Array<PropertyOperation> ops = (Array<PropertyOperation>) this.operators
		.get(field);
	if (ops == null) {
	    ops = new Array(true, 5);
	    this.operators.put(field, ops);
	}
	ops.add(op);
    }

    @Override
    public Property<?> findProperty(String fieldName) {
	return this.emitterData.findProperty(fieldName);
    }

    @Override
    public AssetElementType getType() {
	return AssetElementType.FX;
    }

    @Override
    public void setParent(Effect parent) {
	this.parent = parent;
    }

    @Override
    public void applyTo(AnimationElement group) {
	// A new emitter is built on every call from the current property values; an effect whose
	// data was not found adds none.
	if (this.emitterData == null)
	    return;
	ParticleEmitter emitter = this.emitterData.createEmitter();
	((RenderGroup) group).add(emitter);
    }
}
