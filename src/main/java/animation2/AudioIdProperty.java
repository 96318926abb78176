/*
 * Animated property holding an AuidSetting, saved and loaded through its auid string under the
 * "auid" attribute.
 */
package animation2;

import app.assets.AuidSetting;

import animation2.Properties.PropertyType;

import fi.braretec.utils.XmlElement;

public final class AudioIdProperty extends AnimatedProperty<AuidSetting> {

	public AudioIdProperty() {
		super(PropertyType.Audio);
		value = new AuidSetting();
	}
	@Override
	public final void save(XmlElement element) {
		super.save(element);
		String set = value.auid;
		// The attribute is omitted when the id is null.
		if (set != null) {
		    element.setAttribute("auid", set);
		}
	}

	@Override
	public final void load(XmlElement element) {
		super.load(element);
		// The loaded string replaces the current auid in place, keeping the same AuidSetting
		// instance.
		value.auid = element.getAttribute("auid");

	}
}
