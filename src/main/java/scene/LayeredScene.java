package scene;

import app.core2.TaskQueue;
import app.display.ScreenView;
import fi.braretec.framework.graphics.ShapeRenderer;

/**
 * A scene run as one of a play state's effects: it is created on its first start, cleared and
 * stopped when the state exits, and drawn in two passes, the sprite layers and then the shapes.
 */
public abstract class LayeredScene extends TaskQueue<Object> {
    private boolean created;

    public LayeredScene() {
        super(0, null);
    }

    /**
     * Draws the sprite layers.
     */
    public final void drawBackground(ScreenView view) {
        this.renderLayers(view);
    }

    /**
     * Draws the shape pass over the sprites.
     */
    public final void drawEffects(ShapeRenderer renderer) {
        this.draw(renderer);
    }

    @Override
    public void update(float delta) {
        // The scene itself holds nothing that moves; subclasses advance their own entities.
    }

    @Override
    public final void start() {
        this.create();
        this.onStart();
    }

    /**
     * Called when the owning state exits: the entities are dropped before the scene stops.
     */
    @Override
    public final void releaseAll() {
        super.releaseAll();
        this.resetEntities();
        this.onStop();
    }

    @Override
    protected final void initialize() {
        this.create();
    }

    /**
     * Called when the shared objects are disposed, as when the application is paused.
     */
    @Override
    protected final void dispose() {
        this.onPause();
    }

    @Override
    protected final void update() {
        // Per-frame work goes through update(float).
    }

    @Override
    protected final void free(Object item) {
        // The scene keeps no pooled items.
    }

    private void create() {
        if (!this.created) {
            this.created = true;
            this.onCreate();
        }
    }

    protected abstract void resetEntities();

    protected abstract void renderLayers(ScreenView view);

    protected abstract void draw(ShapeRenderer renderer);

    protected abstract void onStart();

    protected abstract void onStop();

    protected abstract void onPause();

    public abstract void onCreate();
}
