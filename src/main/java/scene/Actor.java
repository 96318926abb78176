package scene;

import app.display.ScreenView;
import app.geom.Shape;
import behaviors.PointSource;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * Base of everything that moves on the battlefield (ships and fighter pilots): position, heading,
 * scale, health, a collision shape and the point sources that move it.
 */
public abstract class Actor {
    /**
     * Center of the actor in world coordinates; the bounds shape is kept centered on it.
     */
    public final Vector2 position = new Vector2();
    /**
     * Heading in degrees.
     */
    public float rotation;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    /**
     * Seconds since the actor was created; the animation time its sprites are drawn at.
     */
    public float depth;
    public float health;
    public int maxHealth;
    /**
     * Set once the actor is finished and may be dropped from its scene.
     */
    public boolean done;
    protected Shape bounds;
    /**
     * Velocity given by the point sources in the last update.
     */
    protected final Motion motion = new Motion();
    private final Array<PointSource> children = new Array<>(true, 2);
    private final Vector2 center = new Vector2();

    /**
     * Adds a point source whose point is the actor's velocity; every source is asked for it on each
     * update and the actor moves by their sum.
     */
    public final void addChild(PointSource child) {
        this.children.add(child);
    }

    public final void setBounds(Shape shape) {
        this.bounds = shape;
        shape.moveTo(this.position);
    }

    public Shape getShape() {
        return this.bounds;
    }

    public final boolean overlaps(Shape other) {
        return this.bounds.overlaps(other);
    }

    /**
     * True when the shape touches this actor. Subclasses with shields or modules refine the test.
     */
    public boolean hitTest(Shape other) {
        return this.overlaps(other);
    }

    public final Vector2 getCenter() {
        this.center.set(this.bounds.getX(), this.bounds.getY());
        return this.center;
    }

    public final Vector2 getPosition() {
        return this.position;
    }

    public final float getX() {
        return this.position.x;
    }

    public final float getY() {
        return this.position.y;
    }

    public final void setPosition(float x, float y) {
        this.position.set(x, y);
        if (this.bounds != null) {
            this.bounds.moveTo(this.position);
        }
    }

    /**
     * Sets the scale the actor is drawn at on both axes.
     */
    public final void setOrigin(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public final float getRotation() {
        return this.rotation;
    }

    public final void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public final float getHeading() {
        return this.rotation;
    }

    public final void setHeading(float heading) {
        this.rotation = heading;
    }

    /**
     * Current health, truncated to whole points.
     */
    public int getHealth() {
        return (int) this.health;
    }

    public final void setHealth(int health) {
        this.health = health;
    }

    /**
     * Takes the damage off the hull's health; shields and modules are the caller's concern.
     */
    public void damageHull(int amount) {
        this.health -= amount;
    }

    public final void applyDamage(int amount) {
        this.damageHull(amount);
    }

    /**
     * An actor stops shots only while it is alive and not finished.
     */
    public final boolean isCollidable() {
        return !this.done && this.health > 0.0f;
    }

    /**
     * Asked once per update by the scene that holds the actor; true drops it from the scene.
     */
    public final boolean isDead() {
        return this.isDone();
    }

    /**
     * Advances the clock and moves the actor by the velocity its point sources give, keeping the
     * bounds centered on the new position.
     */
    public void update(float delta) {
        this.depth += delta;
        float vx = 0.0f;
        float vy = 0.0f;
        for (int i = 0; i < this.children.size; i++) {
            Vector2 v = this.children.get(i).getPoint(delta);
            vx += v.x;
            vy += v.y;
        }
        this.motion.set(vx, vy);
        this.position.x += vx * delta;
        this.position.y += vy * delta;
        if (this.bounds != null) {
            this.bounds.moveTo(this.position);
        }
    }

    public abstract void draw(ScreenView g);

    public abstract boolean isDone();

    protected abstract void onStart();

    protected abstract void onStop();

    /**
     * Velocity of an actor: getSpeed is its x part and getAngle its y part, the two values a
     * trail particle takes as its start velocity.
     */
    public static final class Motion {
        private float vx;
        private float vy;

        final void set(float vx, float vy) {
            this.vx = vx;
            this.vy = vy;
        }

        public final float getSpeed() {
            return this.vx;
        }

        public final float getAngle() {
            return this.vy;
        }
    }
}
