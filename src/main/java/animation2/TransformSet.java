/*
 * Holds position, scale and rotation as five named AudioProperty objects, starting at x 0, y 0,
 * scale 1 on both axes and rotation 0. Each getter unboxes the property's current value as a
 * float, so a null value throws NullPointerException.
 */
package animation2;

public final class TransformSet {
    protected AudioProperty rotBase;
    protected AudioProperty scaleYBase;
    protected AudioProperty scaleXBase;
    protected AudioProperty yBase;
    protected AudioProperty xBase;

    public final float getRotation() {
        return (Float)this.rotBase.value;
    }

    public final float getScaleX() {
        return (Float)this.scaleXBase.value;
    }

    public final float getScaleY() {
        return (Float)this.scaleYBase.value;
    }

    public final float getX() {
        return (Float)this.xBase.value;
    }

    public final float getY() {
        return (Float)this.yBase.value;
    }

    public TransformSet() {
        this.xBase = new AudioProperty("x", 0.0F);
        this.yBase = new AudioProperty("y", 0.0F);
        this.scaleXBase = new AudioProperty("scaleX", 1.0F);
        this.scaleYBase = new AudioProperty("scaleY", 1.0F);
        this.rotBase = new AudioProperty("rot", 0.0F);
    }
}
