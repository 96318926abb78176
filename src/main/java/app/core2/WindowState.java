/*
 * A state whose single Screen serves as both uiRoot and stage. inputBlocked starts true: enter
 * shows the screen once and clears it, exit hides the screen once and sets it, and draw and
 * updateScreen do nothing while it is set.
 */
package app.core2;

import app.scroll.Screen;

import com.badlogic.gdx.Gdx;

public abstract class WindowState extends GameState {
    private boolean inputBlocked;
    public WindowState(String name, Screen uiRoot) {
        super(name);
        this.uiRoot = this.stage = uiRoot;

        // Links the screen back to this state.
        uiRoot.setOwner(this);
        this.inputBlocked = true;
    }

    @Override
    public final void enter() {
        if(this.inputBlocked) {
            this.inputBlocked = false;
            if(this.uiRoot != null) {
                this.uiRoot.show();
            }
        }
    }

    @Override
    protected final void draw() {
        if(this.uiRoot != null && !this.inputBlocked) {
            this.uiRoot.render();
        }
    }

    @Override
    public final void reenter() {
        if(this.uiRoot != null) {
            this.uiRoot.resume();
        }
    }

    @Override
    public final void exit() {
        if(!this.inputBlocked) {
            if(this.uiRoot != null) {
                this.uiRoot.exit();
            }

            this.inputBlocked = true;
        }
    }

    /**
     * Advances the screen by the frame delta and then draws it; subclasses call this from update.
     */
    protected final void updateScreen() {
        if(this.uiRoot != null && !this.inputBlocked) {
            float delta = Gdx.graphics.getDeltaTime();

            this.uiRoot.update2(delta);
            draw();
        }

    }

}
