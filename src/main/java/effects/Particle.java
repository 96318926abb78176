/*
 * Mutable particle state that is reused from a pool. The reset methods bring it back to life at a
 * position with a white tint, no velocity and age 0. It stays hidden until setRegion gives it a
 * non-null animation. update adds delta to the age and hands motion to the updater, so setUpdater
 * must be called first. ParticleSystem removes a particle once alive is false, and nothing in this
 * class sets it false.
 */
package effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

import animdata.SpriteAnimation;
import app.display.ScreenView;

public class Particle
{
	public boolean alive;
	public float age;
	public float x, y;
	public float startX, startY;
	public float rotation;
	public float speed, direction;
	public Vector2 velocity;
	public float scaleX = 1.0f, scaleY = 1.0f;
	public final Color tint = new Color(1.0f, 1.0f, 1.0f, 1.0f);
	protected SpriteAnimation region;
	protected ParticleUpdater updater;
	public float drift;
	public float lifetime;
	public int index, count;
	public boolean locked, visible;
	
	public final void draw(final ScreenView r)
	{
		// The age selects the animation frame, so the frame shown advances with update.
		if (visible) r.drawFrameTinted(region, age, tint, x, y, scaleX, scaleY, rotation);
	}
	
	public final void resetAt(final float x, final float y)
	{
		resetState(x, y, 1.0f, 1.0f, 0.0f);
	}
	
	public final void resetAll(final float x, final float y, final float scaleX,
			final float scaleY, final float rotation)
	{
		resetState(x, y, scaleX, scaleY, rotation);
	}
	
	public final void resetState(final float x, final float y, final float scaleX,
			final float scaleY, final float rotation)
	{
		alive = true;
		age = 0.0f;
		// Hides a reused particle until setRegion is called, even though the old region reference
		// is still held.
		visible = false;
		this.x = x;
		this.y = y;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.rotation = rotation;
		velocity = null;
		tint.r = 1.0f;
		tint.g = 1.0f;
		tint.b = 1.0f;
		tint.a = 1.0f;
	}
	
	public final void setRegion(final SpriteAnimation region)
	{
		this.region = region;
		
		// A null region leaves visible as it was, which after a reset means hidden.
		if (region != null)
		{
			visible = true;
		}
	}
	
	public final void update(final float delta)
	{
		age += delta;
		updater.updateParticle(delta, this);
	}
	
	public final void setUpdater(final ParticleUpdater updater)
	{
		this.updater = updater;
	}
}
