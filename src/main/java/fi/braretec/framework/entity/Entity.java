package fi.braretec.framework.entity;

import com.badlogic.gdx.math.Vector2;

import com.lorvitro.battlestation.ai.Side;

import fi.braretec.framework.chain.ChainHandler;
import fi.braretec.framework.geometry.Shape;
import fi.braretec.framework.graphics.Scene;
import fi.braretec.framework.i.motion.Mover;

/**
 * Base of everything that moves and fights in a battle: a position, a heading (kept in radius, in
 * degrees), a scale, health, a collision body that follows the position, a mover and an AI
 * controller that runs every update. Several members carry the names their callers use for the
 * same thing.
 */
public abstract class Entity {
	public final Vector2 position = new Vector2();
	/** The heading in degrees; the sprite is drawn turned by it. */
	public float radius;
	public float scaleX = 1;
	public float scaleY = 1;
	/** Seconds since the entity started, counted by update. */
	public float age;
	public int health;
	public int maxHealth;
	/** A paused entity is not moved by its controller. */
	public boolean paused;
	/** The side the entity first fought for; getSide is the side it fights for now. */
	public Side owner;
	protected Shape body;
	protected Mover behavior;
	private final Vector2 anchor = new Vector2();
	private ChainHandler<Entity> controller;
	private boolean controllerStarted;
	private boolean removed;

	/** Draws the entity. */
	public abstract void render(Scene scene);

	/** How far the sprite's centre lies from the position, across. */
	protected abstract float getOffsetX();

	/** How far the sprite's centre lies from the position, up. */
	protected abstract float getOffsetY();

	/* ======================================
	 * 			place
	 * ======================================
	 */
	public float getX() {
		return position.x + getOffsetX();
	}

	public float getY() {
		return position.y + getOffsetY();
	}

	public Vector2 getPosition() {
		return position;
	}

	public void setPosition(float x, float y) {
		position.set(x, y);
		if (body != null) {
			body.setPosition(position);
		}
	}

	/**
	 * Puts the entity at x, y and makes that its anchor, the place it keeps to.
	 */
	public void placeAt(float x, float y) {
		anchor.set(x, y);
		setPosition(x, y);
	}

	/** The place the entity was put at with placeAt. */
	public Vector2 getAnchor() {
		return anchor;
	}

	public float getRadius() {
		return radius;
	}

	/** Sets the heading in degrees. */
	public void setRadius(float radius) {
		this.radius = radius;
	}

	/** As setRadius: the heading in degrees. */
	public void setRotation(float degrees) {
		this.radius = degrees;
	}

	/** The heading in degrees. */
	public float getAngle() {
		return radius;
	}

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public float getScaleX() {
		return scaleX;
	}

	/* ======================================
	 * 			health
	 * ======================================
	 */
	public int getHealth() {
		return health;
	}

	public void setHealth(int health) {
		this.health = health;
	}

	/** Adds to health, up to maxHealth. */
	public void heal(int value) {
		health = Math.min(maxHealth, health + value);
	}

	public void damage(int amount) {
		health -= amount;
	}

	public boolean isDead() {
		return health <= 0;
	}

	/** The side the entity fights for; one that never changes side fights for its owner. */
	public Side getSide() {
		return owner;
	}

	/* ======================================
	 * 			body
	 * ======================================
	 */
	public Shape getBody() {
		return body;
	}

	/** The collision shape; it is moved to the entity's position. */
	public void setBody(Shape body) {
		this.body = body;
		if (body != null) {
			body.setPosition(position);
		}
	}

	/** As getBody. */
	public Shape getShape() {
		return body;
	}

	/** As setBody. */
	public void setShape(Shape shape) {
		setBody(shape);
	}

	public boolean collidesWith(Shape shape) {
		return body != null && body.overlaps(shape);
	}

	/* ======================================
	 * 			movement and AI
	 * ======================================
	 */
	public Mover getMover() {
		return behavior;
	}

	public void setMover(Mover mover) {
		this.behavior = mover;
	}

	/** As setMover. */
	public void setMotion(Mover mover) {
		setMover(mover);
	}

	/**
	 * Hands the entity to an AI controller; the one it had is ended first. The new one begins on
	 * the next update and then steps every update.
	 */
	@SuppressWarnings("unchecked")
	public void setAi(ChainHandler<? extends Entity> ai) {
		if (controller != null && controllerStarted) {
			controller.end(this);
		}
		controller = (ChainHandler<Entity>) ai;
		controllerStarted = false;
	}

	/** As setAi. */
	public void setController(ChainHandler<? extends Entity> ai) {
		setAi(ai);
	}

	/**
	 * Counts the entity's age, keeps the body on the position and, unless paused, runs the AI
	 * controller.
	 */
	public void update(float delta) {
		age += delta;
		if (body != null) {
			body.setPosition(position);
		}
		if (controller != null && !paused) {
			if (!controllerStarted) {
				controllerStarted = true;
				controller.begin(this);
			}
			controller.step(this, delta);
		}
	}

	/* ======================================
	 * 			drawing and removal
	 * ======================================
	 */
	/** Draws the entity unless it has been removed. */
	public void draw(Scene scene) {
		if (!removed) {
			render(scene);
		}
	}

	/** Takes the entity out of the battle; its stage drops it on the next update. */
	public void dispose() {
		if (controller != null && controllerStarted) {
			controller.end(this);
		}
		controller = null;
		removed = true;
	}

	/** Whether the entity's stage should drop it: it was disposed or it is dead. */
	public boolean isRemoved() {
		return removed || isDead();
	}
}
