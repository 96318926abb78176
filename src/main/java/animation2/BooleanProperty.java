/*
 * Animated boolean property, stored as the "v" attribute.
 */
package animation2;

import animation2.Properties.PropertyType;

import fi.braretec.utils.XmlElement;

public final class BooleanProperty extends AnimatedProperty<Boolean> {

	public BooleanProperty() {
		super(PropertyType.Boolean);
		value = false;
	}
	
	@Override
	public final void save(XmlElement element) {
		super.save(element);
		// Only true is written, as "1". On load a missing attribute reads as 0, and any value
		// other than 1 gives false.
		if (value) {
			element.setAttribute("v", "1");
		}
	}

	@Override
	public final void load(XmlElement element) {
		super.load(element);
		int v = element.getIntValue("v", 0);
		value = v == 1;
	}

}
