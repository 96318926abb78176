/*
 * The "play" state, which owns a list of TaskQueue effects. enter starts each effect and then
 * calls onStarted, and exit releases every pooled item and then calls onStopped. The stopped flag
 * makes repeated enter or exit calls do nothing. onResize also resizes the effects host to the
 * fitted screen size.
 */
package app.core2;

import app.display.ScreenView;

import com.badlogic.gdx.utils.Array;

public abstract class PlayState extends GameState {

    private final Array<TaskQueue<?>> effects;
    private boolean stopped;
    protected final ScreenView effectsHost;

    public PlayState(ScreenView parent) {
        super("play");
        // Starts as stopped so the first enter runs.
        this.stopped = true;
        // Ordered, so effects update in the order they were added.
        this.effects = new Array<>(true, 5);
        this.effectsHost = parent;
    }

    /**
     * Not called by this class; subclasses drive it from their frame update.
     */
    protected final void updateEffects(float delta) {
        for (TaskQueue<?> fx : effects) {
            fx.update(delta);
        }
    }

    protected final void addEffect(TaskQueue<?> effect) {
        this.effects.add(effect);
    }

    @Override
    protected final void exit() {
        if (!this.stopped) {
            this.stopped = true;
            for (TaskQueue<?> effect : effects) {
                effect.releaseAll();
            }

            onStopped();
        }
    }

    @Override
    protected final void enter() {
        if (this.stopped) {
            this.stopped = false;
            for (TaskQueue<?> effect : effects) {
                effect.start();
            }
            onStarted();
        }
    }

    protected abstract void onStopped();

    protected abstract void onStarted();

    @Override
    public final void onResize() {
        if (this.uiRoot != null) {
            this.uiRoot.refresh();
        }
        this.effectsHost.resize(GameSettings.screenHeight, GameSettings.screenWidth);
    }

}
