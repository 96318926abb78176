package animation2;

public final class TransformSet {
    protected FloatProperty rotBase;
    protected FloatProperty scaleYBase;
    protected FloatProperty scaleXBase;
    protected FloatProperty yBase;
    protected FloatProperty xBase;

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

    /**
     * The defaults are position 0, scale 1 and rotation 0, which makes a new set the identity
     * transform. The getters unbox, so a null value makes them throw.
     */
    public TransformSet() {
        this.xBase = new FloatProperty("x", 0.0F);
        this.yBase = new FloatProperty("y", 0.0F);
        this.scaleXBase = new FloatProperty("scaleX", 1.0F);
        this.scaleYBase = new FloatProperty("scaleY", 1.0F);
        this.rotBase = new FloatProperty("rot", 0.0F);
    }
}
