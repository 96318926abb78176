/*
 * Combines Emitter, Drawable and Updatable, so an emitter is stepped through call, drawn with a
 * batch and moved through update.
 */
package animation2;

public interface ParticleEmitter extends Emitter, Drawable, Updatable {
}
