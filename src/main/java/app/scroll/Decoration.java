package app.scroll;

import fi.braretec.framework.graphics.ShapeRenderer;

/**
 * Something a sprite actor draws with the shape renderer on top of itself, at the actor's
 * position, such as a Gauge.
 */
public interface Decoration {
	public void draw(final ShapeRenderer renderer, final float x, final float y);
}
