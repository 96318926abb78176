/*
 * Pooled particle whose per-frame behavior is delegated to a ParticleUpdater. spawn resets
 * position, scale, rotation, depth, age, color, target and flags. Velocity, rotation speed, shrink
 * rate, lifetime, variant, frame index, active, updater and texture keep their previous values, so
 * callers set them after spawning. ParticleSystem discards a particle once alive is false after
 * update.
 */
package fi.braretec.framework.graphics.particles;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.graphics.PrimitiveOrder;
import fi.braretec.framework.graphics.Scene;

public class Particle
{
	public final PrimitiveOrder order = new PrimitiveOrder();

	//The particle's position.
	public float posX;
	public float posY;

	public float velocityX, velocityY, velocityZ;

	public float rotationSpeed;

	public float rotation;

	public float scaleX = 1;
	public float scaleY = 1;

	public float shrinkRate;
	public int variant;

	public int frameIndex;

	//The age in seconds.
	public float age;

	public float lifetime;
	public int depth;

	protected Animation texture;

	protected ParticleUpdater updater;
	public final Color color = new Color(1, 1, 1, 1);
	public boolean alive;
	public boolean active;

	public boolean hasTexture;
	public boolean paused;
	public boolean fading;
	public Vector2 target;


	public void draw(Scene scene)
	{
		// Age doubles as the animation state time.
		if(hasTexture)
			scene.drawRegionTinted(texture, age, color, posX, posY, scaleX, scaleY, rotation);
	}

	public void spawnAt(float x, float y)
	{
		spawn(x, y, 0, 1f, 1f, 0f);
	}

	public void spawnMoving(float x, float y, float scaleX, float scaleY, float rotation)
	{
		spawn(x, y, 0, scaleX, scaleY, rotation);
	}

	public void spawn(float x, float y, int depth, float scaleX, float scaleY, float rotation)
	{
		alive = true;
		age = 0;
		// The old texture stays referenced but is not drawn until setTexture is called again.
		hasTexture = false;
		paused = false;
		fading = false;
		this.posX = x;
		this.posY = y;
		this.depth = depth;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.rotation = rotation;
		target = null;
		color.r = 1;
		color.g = 1;
		color.b = 1;
		color.a = 1;
	}

	public void setTexture(Animation texture)
	{
		this.texture = texture;
		hasTexture = true;
	}

	public void setUpdater(ParticleUpdater updater)
	{
		this.updater = updater;
	}

	public boolean isAlive()
	{
		return alive;
	}

	/**
	 * setUpdater must have been called first; age is advanced before the updater runs.
	 */
	public void update(float deltaSeconds)
	{
		this.age += deltaSeconds;
		updater.update(deltaSeconds, this);
	}

	public void setTarget(final Vector2 target)
	{
		this.target = target;
	}
}
