/*
 * Base for the states render switches between. Each has a name, UI screens, an optional parent to
 * return to, and flags read by render (paused, blocked, started). create runs once through
 * addState; enter, exit and reenter run around switches, and requestFinish asks the application to
 * leave this state in the next frame.
 */
package app.core2;

import app.scroll.Screen;
import crypto.StatStore;

public abstract class GameState {
    private boolean blocked;
    private final String name;
    protected Screen uiRoot;
    protected Screen stage;
    protected GameState parent;
    protected boolean paused;
    /**
     * Set by the GameApplication constructor and shared by every state.
     */
    protected static GameApplication app;
    protected boolean started;

    public GameState(String name) {
        this.name = name;
    }

    protected abstract void enter();

    protected abstract void update();

    protected abstract void draw();

    protected abstract void exit();

    protected abstract void create();

    protected abstract void onBack();

    public abstract void reenter();

    public void onResize() {
        if (this.uiRoot != null) {
            this.uiRoot.refresh();
        }
    }

    final public String getName() {
        return this.name;
    }

    protected final void resetBlocked() {
        this.blocked = false;
    }

    public boolean isBlocked() {
        return this.blocked;
    }

    public GameState getParentState() {
        return this.parent;
    }

    public final void setParentState(GameState state) {
        this.parent = state;
    }

    @Override
    public String toString() {
        return this.name;
    }

    /**
     * The null default is passed to the LoadState that render creates for a blocked target.
     */
    public LoadingController getLoader() {
        return null;
    }

    /**
     * Lets the screen act first, counts the back press under "back" with this state's name, and
     * then calls onBack.
     */
    public final void exitToBack() {
        StatStore tracker = GameApplication.getInstance().getTracker();
        Screen ui = this.uiRoot;
        if (ui != null) {
            ui.load();
        }

        tracker.increment("back", this.name);

        onBack();
    }

    public final void requestFinish() {
        GameState.app.markStateChange();
    }

}
