/*
 * Property3 working in one of two modes fixed by the constructor. Kind 1 holds a Float number, and
 * kind 0 holds an AuidSetting audio id. attach copies the held value into a matching modifier, and
 * set replaces it. The two modes differ in which modifiers they accept and in how null ids are
 * treated.
 */
package animation2;

import app.assets.AuidSetting;

import animation2.Properties.PropertyType;

public final class AudioProperty extends Property3 {
    public final int kind;
	public AudioProperty(String name,float value) {
        super(name, PropertyType.Number);
        kind = 1;
        this.name = name;
		this.value = value;
	}

    public AudioProperty() {
        super("audio", PropertyType.Audio);
        kind = 0;
        AuidSetting set = new AuidSetting();
        this.value = set;
        // Starts with no audio id, so attach copies null until set stores a setting with an id.
        set.auid = null;
    }

    @Override
	public final void attach(Property2 modifier) {
        switch (kind) {
            case 0:
                // The id string is copied into the modifier's own AuidSetting, not its object
                // reference, so the modifier keeps its instance.
                if (modifier instanceof AudioIdProperty) {
                    AuidSetting v = ((AudioIdProperty) modifier).value;
                    v.auid = ((AuidSetting) value).auid;
                }
                break;
            default:
		if (modifier instanceof NumberValue) {
			((NumberValue) modifier).value = (Float)value;
		}
		break;
        }
	}

    @Override
    public final void set(Object args) {
        switch (kind) {
            case 0:
                AuidSetting setM = (AuidSetting) args;
                // A setting without an id is ignored and the previous one kept. Otherwise the
                // passed object itself is stored, not a copy.
                if (setM.auid != null) {
                    value = setM;
                }
                break;
            default:
                value = args;
                break;
        }   
    }

}
