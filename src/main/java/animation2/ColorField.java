/*
 * Holds a color as packed float bits, white by default. attach pushes those bits into a
 * ColorProperty modifier, and set and the getters convert between Color and the packed form.
 */
package animation2;

import com.badlogic.gdx.graphics.Color;

import animdata.Bone;

import animation2.Properties.PropertyType;

public final class ColorField extends Property3 {
	
	public ColorField() {
		super("color", PropertyType.Color);
	}
	
	/**
	 * Package-visible so ColorProperty.applyTo can write the bits directly, without converting to
	 * Color.
	 */
	float colorValue = Color.WHITE.toFloatBits();
	
	@Override
	public final void attach(Property2 modifier) {
		if (modifier instanceof ColorProperty) {
			ColorProperty cp = (ColorProperty) modifier;
			cp.value = colorValue;
		}
	}

	@Override
	public final void set(Object args) {
		// The argument must be a Color, or the cast throws ClassCastException.
		colorValue = ((Color) args).toFloatBits();
	}

	public final Color getColor() {
		return Bone.toColor(colorValue);
	}
	
	public final float getColorBits() {
		return colorValue;
	}
	
	public final void setColorBits(float bits) {
		this.colorValue = bits;
	}
}
