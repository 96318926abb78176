/*
 * Declares an update call that takes five float arguments, which RenderGroup passes through.
 */
package animation2;

public interface Updatable {
    void update(float first, float second, float third, float fourth, float fifth);
}
