/*
 * Holds either a profile-state animation value or a boolean value, chosen by the constructor used,
 * and copies it into a target property of the matching kind on attach; set filters animation
 * states but stores anything else as given.
 */
package animation2;

import animdata.ProfileState;
import animation2.Properties.PropertyType;

public final class AnimatedProperty2 extends Property3{

	// 0: animation property, 1: boolean property
	public final int kind;
	
	public AnimatedProperty2() {
		super("animation", PropertyType.Animation);
		kind = 0;
		value=new ProfileState();
		((ProfileState)value).appId = null;
	}
	public AnimatedProperty2(String name) {
		super(name, PropertyType.Boolean);
		kind = 1;
		value=Boolean.FALSE;
	}
	@Override
	public final void attach(Property2 target) {
		switch (kind) {
		case 0:
			if(target instanceof AnimationProperty) {
				((AnimationProperty)target).value.appId=((ProfileState)value).appId;
			}
			break;
		case 1:
			if(target instanceof BooleanProperty) {
				((BooleanProperty)target).value = (Boolean)value;
			}
			break;
		}
	}
	
	@Override
	public final void set(Object val) {
		switch (kind) {
		case 0:
			ProfileState animation = (ProfileState)val;
			// A state whose appId is null is ignored, so the current value stays in place.
			if(animation.appId != null) {
				value=(animation);
			}
			break;
		default:
			value=(val);
			break;
		}
		
	}
}
