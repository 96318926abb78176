/*
 * Plain mutable holder for three float coordinates.
 */
package app.core;

public final class Vec3 {
    public float x;
    public float y;
    public float z;
}
