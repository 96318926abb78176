package app.scroll;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Shares the actor's tint object, so each step here shows on the actor directly.
 */
public final class ColorFader implements Widget, Toggle {
	private final Color tint;
	private final Color target;
	private final Color nextTarget;
	private float elapsed;
	
	public ColorFader(SpriteActor actor, Color color) {
		actor.setTint(color.a, color.b, color.c, color.d);
		this.tint = actor.tint;
		this.target = color;
		nextTarget = new Color(Color.e);
	}

	/**
	 * Only stored here. onShow snaps the tint to this colour, and update then eases it back toward
	 * the constructor colour.
	 */
	public final void setTarget(Color color) {
		nextTarget.a = color.a;
		nextTarget.b = color.b;
		nextTarget.c = color.c;
		nextTarget.d = color.d;
		
		elapsed = 0;
	}
	
	@Override
	public final void update(float delta) {
		
		// Easing stops after about 5 seconds of updates since the last setTarget or onShow.
		if(elapsed > 5) return;
		elapsed += delta;
		
        // Each frame closes 4 * delta of the gap; at a delta of 0.016 that is 6.4%.
        tint.a = tint.a + (target.a - tint.a) * delta * 4;
        tint.b = tint.b + (target.b - tint.b) * delta * 4;
        tint.c = tint.c + (target.c - tint.c) * delta * 4;
        tint.d = tint.d + (target.d - tint.d) * delta * 4;
	}

	@Override
	public final void draw(SpriteBatch batch, float x, float y) { }

	@Override
	public final void onShow() {
		
		tint.a = nextTarget.a;
		tint.b = nextTarget.b;
		tint.c = nextTarget.c;
		tint.d = nextTarget.d;
		
		elapsed = 0;
	}

	@Override
	public final void onHide() { }

}
