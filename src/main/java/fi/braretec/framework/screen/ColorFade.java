/*
 * Fades a widget's tint toward a target color through update. The constructor keeps the widget's
 * own tint Color, so each update changes the drawn tint directly; restart resets it to startColor,
 * which is white unless setTargetColor copied in another color.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class ColorFade implements Decorator, Effect {
	private final Color startColor, tint;
	private final Color targetColor;
	private float elapsed;

	public ColorFade(Widget w, Color targetColor) {
		w.setTint(targetColor.r, targetColor.g, targetColor.b, targetColor.a);
		this.tint = w.getTint();
		this.targetColor = targetColor;
		this.startColor = new Color(Color.WHITE);
	}

	@Override
	public void stop() {

	}

	@Override
	public void restart() {
		tint.r = startColor.r;
		tint.g = startColor.g;
		tint.b = startColor.b;
		tint.a = startColor.a;
		elapsed = 0;
	}

	// rgba setting currently limits this to Widget, other decorators
	@Override
	public void update(float deltaTime) {
		// Stops after 5 accumulated seconds until elapsed is reset.
		if (elapsed > 5) {
			return;
		}
		elapsed += deltaTime;
		// Each channel closes deltaTime*4 of its remaining gap: at 0.05, a red of 1 heading to 0
		// drops to 0.8.
		tint.r += (targetColor.r - tint.r) * deltaTime * 4;
		tint.g += (targetColor.g - tint.g) * deltaTime * 4;
		tint.b += (targetColor.b - tint.b) * deltaTime * 4;
		tint.a += (targetColor.a - tint.a) * deltaTime * 4;
	}

	public void setTargetColor(Color targetColor) {
		startColor.r = targetColor.r;
		startColor.g = targetColor.g;
		startColor.b = targetColor.b;
		startColor.a = targetColor.a;
		elapsed = 0;
	}

	@Override
	public void draw(SpriteBatch batch, float x, float y) {
	}

}
