/*
 * Value holder whose type is chosen by an integer code: 1 is audio, 2 boolean, 3 color, 4 number,
 * and any other code is animation. parseValue and formatValue convert the held value to and from
 * strings according to that code.
 */
package animation2;

import com.badlogic.gdx.graphics.Color;

import animdata.Bone;
import animdata.ProfileState;

import app.assets.AuidSetting;

import animation2.Properties.PropertyType;

public class GenericProperty extends AbstractValueHolder {
	public final int kind;
	public GenericProperty(int type) {
		// Maps the code to a property type. Codes outside 1 to 4 all map to Animation.
		super(type == 1 ? PropertyType.Audio : type == 2 ? PropertyType.Boolean : type == 3 ? PropertyType.Color : type == 4 ? PropertyType.Number : PropertyType.Animation);
		this.kind = type;
		if (type == 1) {
			value = new AuidSetting();
		} else if (type == 2) {
			value = false;
		} else if (type == 3) {
			value = Color.WHITE.toFloatBits();
		} else if (type == 4) {
			value = 0f;
		} else {
			value = new ProfileState();
		}
	}

	@Override
	protected final Object parseValue(String data) {
		switch (kind) {
		case 0:
			ProfileState dAnim = new ProfileState();
			dAnim.appId = data;
			return dAnim;
		case 1:
			AuidSetting tx = new AuidSetting();
			tx.auid = (data);
			return tx;
		case 2:
			// Only the exact string "1" is true, so null or any other text gives false.
			return "1".equals(data);
		case 3:
			// Color text is parsed with Color.valueOf, which reads a hex string such as
			// "ff0000ff", and is turned into packed bits.
			return stringToFloat(data);
		default:
			return stringToFloat(data);
		}
	}

	protected final String floatToString(Float x) {
		switch (kind) {
		case 3:
			Color col = Bone.toColor(x);
			// Color.toString gives the hex form that Color.valueOf reads back, so color values
			// survive a round trip.
			return col.toString();
		default:
			return x.toString();
		}
	}

	protected final Float stringToFloat(String data) {
		switch (kind) {
		case 3:
			Color col = Color.valueOf(data);
			return col.toFloatBits();
		default:
			// Float.parseFloat throws NumberFormatException on malformed text and
			// NullPointerException on null.
			return Float.parseFloat(data);
		}
	}

	@Override
	protected final String formatValue(Object value) {
		switch (kind) {
		case 0:
			ProfileState p = (ProfileState) value;
			return p.appId;
		case 1:
			AuidSetting in =((AuidSetting) value);
			return in.auid;
		case 2:
			Boolean act = (Boolean) value;
			// Booleans are written as "1" or "0", matching what parseValue accepts.
			return act ? "1" : "0";
		case 3:
			return floatToString((Float) value);
		default:
			return floatToString((Float) value);
		}
	}
}
