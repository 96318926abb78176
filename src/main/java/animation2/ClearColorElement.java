/*
 * Effect node holding one color field, saved as the int attribute col: save converts the packed
 * float color bits with NumberUtils.floatToIntColor, and load converts them back with
 * intToFloatColor.
 */
package animation2;

import com.badlogic.gdx.utils.NumberUtils;

import animation2.GeneratedAssetData.AssetElementType;
import fi.braretec.utils.XmlElement;

public final class ClearColorElement extends EffectElement {

    protected ColorField color;

    public ClearColorElement() {
	super(AssetElementType.ClearColor);
	this.color = new ColorField();
	controllers.add(this.color);
    }

    @Override
    public void save(XmlElement parent) {
	super.save(parent);
	parent.setInt("col", NumberUtils.floatToIntColor(this.color.getColorBits()));
    }

    @Override
    public void load(XmlElement parent) {
	super.load(parent);
	int cb = parent.getInt("col");
	this.color.setColorBits(NumberUtils.intToFloatColor(cb));
    }

    @Override
    public void applyTo(AnimationElement group) {
	super.applyTo(group);
	// A disabled element stops after the base class has applied its part.
	if ((Boolean) this.disabledProperty.value)
	    return;
	this.color.getColor();
    }

}
