/*
 * Animated property whose value is a ProfileState, persisted by its appId string alongside the
 * attributes the base class handles.
 */
package animation2;

import animdata.ProfileState;

import animation2.Properties.PropertyType;

import fi.braretec.utils.XmlElement;

public final class AnimationProperty extends AnimatedProperty<ProfileState> {

	public AnimationProperty() {
		super(PropertyType.Animation);
		value = new ProfileState();
	}
	@Override
	public final void save(XmlElement element) {
		super.save(element);
		String set = value.appId;
		// The attribute is written only when appId is non-null.
		if (set != null) {
			element.setAttribute("aid", set);
		}
	}

	@Override
	public final void load(XmlElement element) {
		super.load(element);
		// Whatever getAttribute returns is stored, so the value read back replaces any earlier
		// appId.
		value.appId = element.getAttribute("aid");
	}

}
