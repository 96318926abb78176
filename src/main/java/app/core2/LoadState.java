/*
 * A transitional state showing a loading screen driven by a LoadingController. render creates one
 * with a blocked target as parent, so finishing it with markStateChange moves on to that target.
 */
package app.core2;

import com.badlogic.gdx.Gdx;

public final class LoadState extends GameState {

    final LoadingController owner;

    private int loadTimer;

    public LoadState(LoadingController owner, GameState parent) {
        super("loadstate");
        this.owner = owner;
        this.uiRoot = this.stage = new LoadStateListener(this);
        this.parent = parent;
        // Frames to skip before the screen starts updating; enter resets it to 10.
        this.loadTimer = 10;
        // Starts unblocked.
        resetBlocked();
    }

    @Override
    protected final void create() {
    }

    @Override
    protected final void enter() {
        this.loadTimer = 10;
        this.uiRoot.show();
    }

    @Override
    public final void update() {
        // Skip the first frames before updating the loading screen
        if(--this.loadTimer < 0) {
            // With 10, update2 first runs on the eleventh call, while draw runs on every call.
            this.uiRoot.update2(Gdx.graphics.getDeltaTime());
        }
        draw();

    }

    @Override
    public final void draw() {
        this.uiRoot.render();
    }

    @Override
    protected final void exit() {
        this.uiRoot.exit();
    }

    @Override
    protected final void onBack() {
    }

    @Override
    public final void reenter() {
        this.uiRoot.resume();
    }

    public final LoadingController getOwner() {
        return this.owner;
    }

}
