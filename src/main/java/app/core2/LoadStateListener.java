/*
 * Screen adapter that forwards loading-screen callbacks to the LoadState's LoadingController.
 * Showing starts loading, each update ticks the loader, prepare renders it and unload resumes it.
 * Touch and pop callbacks take no loading action.
 */
package app.core2;

import app.scroll.Screen;

final class LoadStateListener extends Screen {

    @Override
    protected final void update(float delta) {
        this.loadState.owner.tick();
    }

    @Override
    protected final void unload() {
        this.loadState.owner.resume();
    }

    final LoadState loadState;

    LoadStateListener(LoadState loadState) {
        this.loadState = loadState;
    }

    @Override
    protected final void onPop(boolean canceled, int requestCode) {
        loadState.owner.getClass();

    }

    @Override
    protected final void onShow() {
        loadState.owner.startLoading();
    }

    @Override
    public final void prepare() {
        this.loadState.owner.render();
    }

    /**
     * Reached through GameState.exitToBack, so a back press while a transition is running finishes
     * that transition.
     */
    @Override
    public final void load() {
        if (this.transitioning) {
            this.finishTransition();
        } else {
            loadState.owner.getClass();
        }
    }

    @Override
    public final void resume() {

    }


    @Override
    protected final void onTouchUp2(float x, float y, int pointer, int button) {
        loadState.owner.getClass();
    }

    @Override
    public final void onTouchDragged2(float x, float y, int pointer) {
        this.loadState.owner.getClass();
    }

    @Override
    protected final void onTouchDown2(float x, float y, int pointer, int button) {
        this.loadState.owner.getClass();
    }


}
