/*
 * Animated color stored as packed float bits. It is saved as an integer color under "col", and
 * applyTo pushes it into the owner's property named by fieldName.
 */
package animation2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.NumberUtils;

import animdata.Bone;

import animation2.Properties.PropertyType;

import fi.braretec.utils.XmlElement;

public final class ColorProperty extends AnimatedProperty<Float> {

	public ColorProperty() {
		super(PropertyType.Color);
		value = Color.WHITE.toFloatBits();
	}

	@Override
	public final void save(XmlElement element) {
		super.save(element);
		// NumberUtils converts the packed float to an int color, and load reverses this with
		// intToFloatColor.
		element.setInt("col", NumberUtils.floatToIntColor(value));
	}

	@Override
	public final void load(XmlElement element) {
		super.load(element);
		this.value = NumberUtils.intToFloatColor(element.getInt("col"));
	}

	@Override
	public final void applyTo(PropertyOwner asset) {
		// When the owner has no property with this name, a message is printed and nothing changes.
		Property property = asset.findProperty(fieldName);
		if (property == null) {
		    System.err.println("ColorProperty:could not find field:" + fieldName);
		    return;
		}
		try {
			// A ColorField gets the bits directly. Any other property gets a Color, and a
			// ClassCastException thrown from its set is printed instead of propagated.
			if (property instanceof ColorField) {
				ColorField cf = (ColorField) property;
				cf.colorValue = value;
				return;
			} else {
				Color color = Bone.toColor(value);
				property.set(color);
			}
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
	}

}
