/*
 * Combines the emitter, drawable and updatable roles into one interface that animation elements
 * implement.
 */
package animation2;

public interface AnimationElement extends Emitter,Drawable,Updatable {

}
