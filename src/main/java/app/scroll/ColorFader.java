/*
 * Eases an actor's tint toward a fixed colour on each update, while onShow snaps the tint to the
 * colour last given to setTarget. The constructor applies the colour to the actor and keeps the
 * actor's own Color object, so every write here changes what the actor draws.
 */
package app.scroll;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public final class ColorFader implements Widget, Toggle {
	private final Color tint;
	private final Color target;
	private final Color nextTarget;
	private float elapsed;
	
	public ColorFader(SpriteActor actor, Color color) {
		actor.setTint(color.r, color.g, color.b, color.a);
		this.tint = actor.tint;
		this.target = color;
		nextTarget = new Color(Color.WHITE);
	}

	public final void setTarget(Color color) {
		nextTarget.r = color.r;
		nextTarget.g = color.g;
		nextTarget.b = color.b;
		nextTarget.a = color.a;
		
		elapsed = 0;
	}
	
	@Override
	public final void update(float delta) {
		
		// Easing stops once about five seconds of delta have built up; setTarget and onShow
		// restart the count.
		if(elapsed > 5) return;
		elapsed += delta;
		
        // Each call closes delta times four of the remaining gap; at 1/60 s that is about 6.7% per
        // frame.
        tint.r = tint.r + (target.r - tint.r) * delta * 4;
        tint.g = tint.g + (target.g - tint.g) * delta * 4;
        tint.b = tint.b + (target.b - tint.b) * delta * 4;
        tint.a = tint.a + (target.a - tint.a) * delta * 4;
	}

	@Override
	public final void draw(SpriteBatch batch, float x, float y) { }

	@Override
	public final void onShow() {
		
		tint.r = nextTarget.r;
		tint.g = nextTarget.g;
		tint.b = nextTarget.b;
		tint.a = nextTarget.a;
		
		elapsed = 0;
	}

	@Override
	public final void onHide() { }

}
