/*
 * Float property whose readable value is a random offset. randomize draws a fresh offset centred
 * on zero from the stored magnitude, and getValue returns that offset rather than the magnitude.
 * The magnitude is saved under "v" when scale is 1 or under "f" when scale is 2, and load picks
 * the scale from which attribute it finds.
 */
package animation2;

import fi.braretec.utils.XmlElement;

import java.util.Random;

public final class RandomFloatProperty extends GenericProperty {
	private float scale = 1.0f;
	private float value4;
	
	public RandomFloatProperty() {
		super(4);
	}

	@Override
	public final void randomize(Random rr) {
		float scaled = ((Float) value).floatValue()*scale;
		// With a value of 4 and a scale of 2, scaled is 8 and the offset falls in [−4, 4); with a
		// scale of 1, it falls in [−2, 2).
		value4 = (rr.nextFloat()-0.5f)*scaled;
	}

	@Override
	public final void save(XmlElement node) {
		node.setAttribute(scale == 2.0f ? "f" : "v", formatValue((Float) value));
	}

	@Override
	public final void load(XmlElement node) {
		String v = node.getAttribute("v");
		// Only a missing "v" switches scale to 2 and falls back to reading "f".
		if(v == null){
			scale = 2.0f;
			v = node.getAttribute("f");
		}
		value = parseValue(v);
	}

	@Override
	public final Object getValue() {
		// This returns 0 until randomize has run at least once.
		return value4;
	}
}
