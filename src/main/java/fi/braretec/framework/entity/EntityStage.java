package fi.braretec.framework.entity;

import fi.braretec.framework.ObjectPool;
import fi.braretec.framework.RenderGroup;
import fi.braretec.framework.graphics.Scene;
import fi.braretec.framework.graphics.ShapeRenderer;

/**
 * A render group of battle entities: the stage a battle is played on. Entities are added as they
 * are made (they are not pooled), updated every frame, dropped once removed, and drawn on the
 * scene the stage was last drawn on, with the subclass's overlay on top.
 */
public abstract class EntityStage extends RenderGroup<Entity> {
	private Scene scene;
	private boolean initialized;

	public EntityStage() {
		super(false, 32, new EntityPool());
	}

	/** Makes what the stage keeps for its whole life; runs once, when the stage first starts. */
	public abstract void init();

	/** Empties the stage for a new battle; runs each time its state is entered. */
	protected abstract void setup();

	/** Draws what goes above the entities. */
	protected abstract void drawOverlay(Scene scene);

	/** Draws the stage's outlines and markers. */
	protected abstract void drawShapes(ShapeRenderer renderer);

	public void add(Entity entity) {
		items.getItems().add(entity);
	}

	@Override
	public void load() {
		if (!initialized) {
			initialized = true;
			init();
		}
	}

	/**
	 * Updates every entity and drops those that are removed.
	 */
	@Override
	public void renderItems(float delta) {
		if (!initialized) {
			load();
		}
		for (Entity e : items) {
			e.update(delta);
			if (e.isRemoved()) {
				items.discardCurrent();
			}
		}
	}

	@Override
	public void clearItems() {
		items.recycleAll();
		setup();
	}

	/**
	 * Draws the entities and then the overlay on the scene.
	 */
	public void draw(Scene scene) {
		this.scene = scene;
		for (Entity e : items) {
			drawItem(e);
		}
		drawOverlay(scene);
	}

	@Override
	protected void drawItem(Entity item) {
		if (scene != null) {
			item.draw(scene);
		}
	}

	/**
	 * Entities are made by their own constructors and added with add, never taken from a pool.
	 */
	private static final class EntityPool extends ObjectPool<Entity> {
		EntityPool() {
			super(0);
		}

		@Override
		protected Entity newObject() {
			throw new UnsupportedOperationException("entities are added to the stage, not made by it");
		}

		/** A dropped entity is not kept for reuse. */
		@Override
		public void release(Entity item) {
			if (item == null) {
				throw new IllegalArgumentException("object cannot be null.");
			}
		}
	}
}
