/*
 * Base class for effect elements. It keeps a type tag, an ordered list of Property2 entries loaded
 * from XML, and a separate list of named controllers that findProperty searches. load reads the
 * parallax flag and the property children that save writes. init, applyTo and update each forward
 * to every loaded property in list order. The disabled property is always present as a controller,
 * and the parallax property is added only when loaded with the flag set.
 */
package animation2;

import com.badlogic.gdx.utils.Array;

import animation2.GeneratedAssetData.AssetElementType;
import fi.braretec.utils.XmlElement;

import java.util.Random;

public abstract class EffectElement implements EffectNode {
	private final GeneratedAssetData.AssetElementType type;
	private Effect parent;
	protected Array<Property2> properties;
	protected Array<Property<?>> controllers;
	protected boolean parallax;
	protected AudioProperty parallaxProperty;
	protected AnimatedProperty2 disabledProperty;
	
	public EffectElement(GeneratedAssetData.AssetElementType type) {
		this.type = type;
		properties = new Array<>();
		controllers = new Array<>();
		disabledProperty = new AnimatedProperty2("disabled");
		controllers.add(disabledProperty);
	}

	@Override
	public void save(XmlElement node) {
		// The type tag is written under "t" and the parallax flag under "pa", only when it is set.
		node.setObject("t", type);
		if (parallax) {
			node.setAttribute("pa", "1");
		}
		if (properties.size > 0) {
			XmlElement properties2 = node.addChild("prop");
			for (Property2 properties1 : properties) {
				XmlElement leaf = properties2.addChild("p");
				properties1.save(leaf);
			}
		}
	}

	@Override
	public void load(XmlElement node) {
		// A node without children returns before "pa" is read, so parallax stays off even if the
		// attribute is present.
		if (!node.hasChildren()) {
			return;
		}
		int intValue = node.getIntValue("pa", 0);
		if (intValue == 1) {
			parallax = true;
			if (parallaxProperty == null) {
				parallaxProperty = new AudioProperty("parallax", 1.0f);
			}
			// parallaxProperty is created once but appended to controllers on every load that has
			// pa=1.
			controllers.add(parallaxProperty);
		}
		XmlElement child = node.getChild("prop");
		if (child == null) {
			return;
		}
		if (!child.hasChildren()) {
			return;
		}
		for (XmlElement child1 : child.getFirstChild()) {
			// loadProperty returns null for any type that createProperty does not build.
			Property2 property2 = PropertyFactory.loadProperty(child1);
			properties.add(property2);
		}
	}
	
	@Override
	public void applyTo(AnimationElement propChain) {
		for (Property2 prop : properties) {
			prop.applyTo(this);
		}
	}
	
	@Override
	public final GeneratedAssetData.AssetElementType getType() {
		return type;
	}

	@Override
	public void update() {
		// update resets each property rather than advancing it.
		for (Property2 src2 : properties) {
			src2.reset();
		}
	}

	@Override
	public void init(Effect lib, Random rr) {
		for (Property2 prop : properties) {
			prop.init(lib, rr);
		}
	}

	@Override
	public final Property<?> findProperty(String type) {
		// This is a linear scan where the first name match wins and null means not found, so a
		// duplicated controller always resolves to its first entry.
		for (Property<?> property : controllers) {
			if (property.getName().equals(type)) {
				return property;
			}
		}
		return null;
	}
	
	@Override
	public final void setParent(Effect eff){this.parent = eff;}
	
	public final Effect getParent(){
		return parent;
	}
}
