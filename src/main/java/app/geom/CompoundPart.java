package app.geom;

/** Internal descriptor for CompoundShape constituent parts.
 *
 */
final class CompoundPart {

    // needed to compute rotations
    float centerX, centerY;
    /**
     * Unrotated offsets. Rotate always starts from these, so repeated rotations never build up
     * error.
     */
    final float initialX, initialY;

    final Circle circle;

    public CompoundPart(float centerX, float centerY, float radius) {
        this.centerX = initialX = centerX;
        this.centerY = initialY = centerY;
        circle = new Circle(centerX, centerY, radius);
    }
}
