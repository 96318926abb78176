package com.lorvitro.battlestation.entities;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import fi.braretec.framework.BaseGame;
import fi.braretec.framework.entity.Entity;
import fi.braretec.framework.math.Angles;
import fi.braretec.framework.i.motion.Mover;
import app.combat.TurretAim;
import behaviors.PointSource;
import scene.Actor;

/**
 * Mover for a FighterPilot. For 3 seconds it spins and drifts to a stop, then turns toward the carrier.
 */
public class Steering implements Mover, PointSource {
	private FighterPilot target;
	private final Vector2 velocity = new Vector2();
	public float speed = 10;
	private float heading;
	private float elapsed;

	public Steering() {
		// Initial spin rate is in [-1800, 1800) degrees per second.
		heading = ((BaseGame.random.nextFloat() * 360) - 180) * 10;
	}

	@Override
	public float getWidth() {
		return velocity.x;
	}

	@Override
	public float getHeight() {
		return velocity.y;
	}

	@Override
	public void setCallback(Entity entity) {
		// Only a FighterPilot, bound with bind, may use this mover; any Entity fails the cast.
		throw new ClassCastException(entity + " cannot be steered: Steering takes a FighterPilot");
	}

	@Override
	public void setOffset(float x, float y) {
		velocity.x = x;
		velocity.y = y;
	}

	@Override
	public void bind(Actor actor) {
		target = (FighterPilot) actor;
	}

	@Override
	public float getX() {
		return velocity.x;
	}

	@Override
	public float getY() {
		return velocity.y;
	}

	@Override
	public void setPoint(float x, float y) {
		setOffset(x, y);
	}

	@Override
	public Vector2 getPoint(float delta) {
		elapsed += delta;
		float angle = target.rotation;
		float cs, sn;
		// Spin decays by 30% and velocity by 40% of the current value per second.
		if (elapsed < 3) {
			angle += heading * delta;
			target.rotation = angle;
			velocity.x += (0 - velocity.x) * delta * .4f;
			velocity.y += (0 - velocity.y) * delta * .4f;
			heading += (0 - heading) * delta * .3f;
		} else if (target.craft != null) {
			Vector2 shipPos = target.craft.ship.getPosition();
			float x = shipPos.x;
			float y = shipPos.y;

			float angle2 = MathUtils.atan2(y - target.getY(), x - target.getX())
					* 57.295776f;
			float angleDiff = Angles.angleDelta(angle2, TurretAim.normalizeAngle(angle));
			// angle + angleDiff - angle equals angleDiff, so the step is angleDiff * delta * 10, capped at ±3 degrees per
			// call.
			float direction = (angle + angleDiff - angle) * delta * 10;

			float maxStep = 3;
			if (direction > maxStep)
				direction = maxStep;
			else if (direction < -maxStep)
				direction = -maxStep;

			angle += direction;
			target.rotation = angle;

			// Thrust is applied only while |angleDiff| is below 5, easing velocity toward speed along the
			// heading.
			if (Math.abs(angleDiff) < 5) {
				cs = MathUtils.cosDeg(angle) * speed;
				sn = MathUtils.sinDeg(angle) * speed;
				velocity.x += (cs - velocity.x) * delta;
				velocity.y += (sn - velocity.y) * delta;
			}
		}
		return velocity;
	}

	public void onFinished() {

	}

	/**
	 * return steering vector in world coordinates
	 * 
	 * @param away reverses steering pull so unit will move away from
	 *                 the target
	 */
	public Vector2 steerTowards(float x, float y, float speed, boolean away) {
		float velX = (x - target.getX());
		float velY = (y - target.getY());
		if (away) {
			velX = -velX;
			velY = -velY;
		}
		velocity.x += velX * speed * 5;
		velocity.y += velY * speed * 5;
		velocity.clamp(0, 80);
		return velocity;
	}
}
