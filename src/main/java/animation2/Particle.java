/*
 * A single moving sprite: call advances it by one frame of motion and draw renders its animation
 * at its age, position, scale and rotation; both do nothing once the particle is dead.
 */
package animation2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;

import animdata.SpriteAnimation;

public class Particle implements Emitter, Drawable {

    protected boolean alive;
    protected SpriteAnimation region;
    protected float lifeTime, age, posX, posY, scaleX, scaleY, rotation, velX, velY, accX, accY;
    private float angularVelocity;
    private boolean hasTarget;
    private float targetX, targetY;

    public Particle() {

    }

    @Override
    public final void draw(SpriteBatch batch) {
	if (!alive)
	    return;
	this.region.drawFull(this.age, this.posX,
		this.posY, this.scaleX, this.scaleY, this.rotation, batch);
    }

    @Override
    public final void call() {
	if (!this.alive)
	    return;
	// the time step is the last frame's duration
	float dt = Gdx.graphics.getDeltaTime();
	this.age += dt;
	// Life ends as soon as age passes lifeTime, before any motion for that step.
	if (this.age > this.lifeTime) {
	    this.alive = false;
	    return;
	}
	this.velX += this.accX * dt;
	this.velY += this.accY * dt;

	// The target adds a fixed vector per second; setTarget(10, 90) adds about (0, 10) * dt to the
	// velocity.
	if (this.hasTarget) {
	    this.velX += this.targetX * dt;
	    this.velY += this.targetY * dt;
	}

	// Position uses the velocity already updated in this step.
	this.posX += this.velX * dt;
	this.posY += this.velY * dt;

	this.rotation += this.angularVelocity * dt;
    }

    public final void stop() {
	this.alive = false;
	this.hasTarget = false;
    }

    public final void setTarget(float speed, float angleDeg) {
	this.hasTarget = true;
	this.targetX = speed
		* MathUtils.cosDeg(angleDeg);
	this.targetY = speed
		* MathUtils.sinDeg(angleDeg);
    }

    public final void setAngularSpeed(float angularSpeedDegrees) {
	this.angularVelocity = angularSpeedDegrees;
    }
}
