package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class ColorFade implements Decorator, Effect {
	private final Color startColor, tint;
	private final Color targetColor;
	private float elapsed;

	/**
	 * Holds the widget's own tint Color, so changes made here alter what the widget draws.
	 */
	public ColorFade(Widget w, Color targetColor) {
		w.setTint(targetColor.u, targetColor.v, targetColor.w, targetColor.x);
		this.tint = w.getTint();
		this.targetColor = targetColor;
		this.startColor = new Color(Color.b);
	}

	@Override
	public void stop() {

	}

	@Override
	public void restart() {
		tint.u = startColor.u;
		tint.v = startColor.v;
		tint.w = startColor.w;
		tint.x = startColor.x;
		elapsed = 0;
	}

	// rgba setting currently limits this to Widget, other decorators
	@Override
	public void update(float deltaTime) {
		// Stops after 5 seconds. Each update moves every channel 4*delta of the remaining
		// distance; at delta 0.016 that is 6.4%.
		if (elapsed > 5) {
			return;
		}
		elapsed += deltaTime;
		tint.u += (targetColor.u - tint.u) * deltaTime * 4;
		tint.v += (targetColor.v - tint.v) * deltaTime * 4;
		tint.w += (targetColor.w - tint.w) * deltaTime * 4;
		tint.x += (targetColor.x - tint.x) * deltaTime * 4;
	}

	public void setTargetColor(Color targetColor) {
		startColor.u = targetColor.u;
		startColor.v = targetColor.v;
		startColor.w = targetColor.w;
		startColor.x = targetColor.x;
		elapsed = 0;
	}

	@Override
	public void draw(SpriteBatch batch, float x, float y) {
	}

}
