/*
 * Base for screens that nest. push hands control to a child that must implement TransitionScreen,
 * and while transitioning is set, render, update2 and every input callback go only to activeChild,
 * which may pass them further down. update2 pops the child when its TransitionScreen state allows:
 * it resumes this screen, exits the child, then calls onPop and the one-shot result listener.
 * Static state is shared by all screens: the renderer, a queue of AsyncScreen loaders that update2
 * runs one at a time and render draws, and a pending-transition queue. Input goes to the stage and
 * the onXxx2 hooks first, then to every registered listener, such as popups.
 */
package app.scroll;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;
import java.util.concurrent.ArrayBlockingQueue;

import app.input.InputListener;
import app.display.GlRenderer;

public abstract class Screen
        implements InputListener {

    public static final int NONE = 0;
    /**
     * Holds at most 10 entries and is shared by every screen.
     */
    private static final ArrayBlockingQueue<TransitionScreen> pendingTransitions = new ArrayBlockingQueue<TransitionScreen>(10);
    /**
     * The loader currently running. It is static and volatile, so all screens see and advance the
     * same one.
     */
    private static volatile AsyncScreen loadingScreen;
    private static final ArrayBlockingQueue<AsyncScreen> preloadQueue = new ArrayBlockingQueue<AsyncScreen>(10);
    public static GlRenderer renderer;
    public WindowManager stage = new WindowManager();
    protected Screen activeChild;
    protected volatile boolean transitioning;
    /**
     * Extra listeners, popups among them, that receive input after the stage; the list is created
     * on the first addInput.
     */
    private Array<InputListener> children;
    /**
     * Nonzero blocks the stage and the onTouchDown2/onTouchUp2 hooks. Only 0 and 1 are ever set,
     * and each touch-up counts it down.
     */
    private int inputLock;
    /**
     * True while the screen is not shown. show runs only when it is true and clears it; exit runs
     * its body only when it is false and sets it again, so each runs once per show cycle.
     */
    private boolean started;
    private app.core2.GameState owner;
    /**
     * push and each pop clear this, so set it after pushing the child it should hear from.
     */
    private volatile ResultListener resultListener;

    {

        started = true;
        transitioning = false;
    }

    public Screen() {
    }

    public static void setRenderer(GlRenderer renderer) {
        Screen.renderer = renderer;
    }

    public abstract void load();

    protected abstract void unload();

    public abstract void resume();

    public abstract void prepare();


    public final void exit() {
        stage.clear();
        // The stage is cleared on every call, but unload and popup removal happen only once after
        // each show.
        if (!started) {
            unload();

            started = true;
            if (children != null) {
                // Popup listeners are dropped so they get no input on a later show.
                Iterator iter = children.iterator();
                while (iter.hasNext()) {
                    InputListener win = (InputListener) iter.next();
                    if (win instanceof Popup) {
                        iter.remove();
                    }
                }
            }

        }
    }

    /**
     * Uses the static renderer, so setRenderer must have been called first.
     */
    protected final void drawStage() {
        stage.drawAll(renderer.batch);
    }

    public final void render() {
        prepare();
        // While a child is active only the child renders, so this screen's loading overlay is not
        // drawn.
        if (transitioning) {
            if (activeChild != null) activeChild.render();

        } else {

            if (loadingScreen != null) {
                // The loader gets its own begin/end batch pair.
                SpriteBatch sb = renderer.beginBatch();

                loadingScreen.render(sb);

                renderer.endBatch();
            }
            if (app.input.GameInputHandler.offsetX != 0) {

            }
        }
    }

    protected final void finishTransition() {
        if (transitioning) {
            // Recurses to the deepest transitioning screen, so one call finishes only the
            // innermost transition.
            if (activeChild.transitioning) {
                activeChild.finishTransition();
                return;
            }
            transitioning = false;
            activeChild.exit();
            resume();
            if (resultListener != null) {
                // The child is cast to TransitionScreen for its result; a child that does not
                // implement it throws ClassCastException here.
                TransitionScreen transitionScreen = ((TransitionScreen) activeChild);
                resultListener.onResult(transitionScreen.isSuccess(), transitionScreen.getResultCode());
            }
            resultListener = null;
            activeChild = null;
        }
    }

    public final WindowManager getActiveStage() {
        // Returns null while input is blocked; the touch handlers ask only when inputLock is 0.
        if (inputLock != 0)
            return null;
        return stage;
    }

    protected final void notifyOwner() {
        // Asks the owning game state to finish, and does nothing when no owner was set.
        if (owner != null)
            owner.requestFinish();
    }

    public final void show() {
        if (started) {
            // Calls pressAll on the stage and onShow once, then marks the screen shown until exit.
            this.stage.pressAll();
            onShow();
            started = false;
        }
    }

    public void push(String bgSpriteName, int scrIndex, Screen child) {

        // A push during a transition goes to the child, so the new screen is added at the bottom
        // of the chain.
        if (transitioning) {
            activeChild.push(bgSpriteName, scrIndex, child);
        } else {
            // The listener is cleared before the new child starts, so a listener set before this
            // push is dropped.
            resultListener = null;
            transitioning = true;
            child.resume();
            activeChild = child;
            // The cast throws if child does not implement TransitionScreen; resume and show run
            // before enter.
            TransitionScreen transition = (TransitionScreen) child;
            child.show();

            transition.enter(bgSpriteName, scrIndex);

        }
    }

    public final void addActor(SpriteActor com) {
        if (com == null) return;
        stage.add(com);
    }

    public final void refresh() {
        if (activeChild != null)
            activeChild.refresh();
        if (children != null) {
            int count = children.size;
            for (int i = 0; i < children.size; i++) {
                InputListener child = children.get(i);
                if ((child instanceof Popup)) {
                    if (((Popup) child).closeIfShown()) {
                        // Closing a popup can remove it from a listener list, so the scan restarts
                        // at index 0. count drops with each close and caps the restarts at the
                        // list's starting size.
                        if (--count >= 0) i = -1;

                    }
                }
            }
        }
    }

    public final void removeActor(SpriteActor comp) {
        stage.remove(comp);
    }

    public final void setInputBlocked(boolean block) {
        // Only 0 or 1 is ever set, so blocks do not stack: one unblock clears any number of
        // earlier blocks.
        if (block)
            inputLock = 1;
        else
            inputLock = 0;
    }

    public final void update2(float frameTime) {

        if (!transitioning) {
            if (app.input.GameInputHandler.offsetX != 0) {
            }
            // Loaders run one at a time: the next one is taken from the queue and initialised only
            // after the current one has finished and been unloaded.
            if (loadingScreen == null) {
                if (!preloadQueue.isEmpty()) {
                    loadingScreen = preloadQueue.remove();
                    loadingScreen.init();
                }
            } else {
                // Advanced once per update. The done check follows at once, so the update that
                // finishes a loader also unloads it.
                loadingScreen.call();

                if (loadingScreen.isDone()) {
                    loadingScreen.unload();
                    loadingScreen = null;

                }
            }
            // The stage updates before the subclass's own update.
            stage.updateAll(frameTime);
            update(frameTime);
            if (!pendingTransitions.isEmpty()) {
                if (this instanceof TransitionScreen) {
                    return;
                }
                pendingTransitions.remove();
                push(null, 0, null);
            }
        } else {
            // A transitioning flag with no child is simply reset.
            if (activeChild == null) {
                transitioning = false;

            } else {
                activeChild.update2(frameTime);
                TransitionScreen transitionScreen = ((TransitionScreen) activeChild);
                // The child's isFinished value becomes the new transitioning flag, and a false
                // value pops the child.
                transitioning = transitionScreen.isFinished();
                if (!transitioning) {
                    // The order matters: this screen resumes and the child exits before onPop sees
                    // the result, and the listener fires once and is then cleared.
                    resume();
                    activeChild.exit();
                    boolean success = transitionScreen.isSuccess();
                    int resultId = transitionScreen.getResultCode();
                    Screen oldChild = activeChild;
                    onPop(success, resultId);
                    if (resultListener != null) {
                        resultListener.onResult(success, resultId);
                        resultListener = null;
                    }

                    // onPop may already have pushed a new child
                    if (oldChild == activeChild) {
                        activeChild = null;
                        transitioning = false;
                    }

                }
            }
        }

    }

    protected abstract void update(float delta);


    public final void addInput(InputListener listener) {
        // Created on first use, unordered, with a starting capacity of 5; a listener already
        // present by identity is not added twice.
        if (children == null)
            children = new Array<InputListener>(false, 5);
        if (!children.contains(listener, true))
            children.add(listener);
    }

    public final void addOverlay(InputListener popup) {
        // addOverlay removes by identity and does nothing before any listener has been added.
        if (children == null) return;
        children.removeValue(popup, true);
    }

    public final void setOwner(app.core2.GameState game) {
        owner = game;
    }


    public final void setResultListener(ResultListener listener) {
        resultListener = listener;
    }

    protected void onKeyDown(int keyCode) {
    }

    public final void onSwipe(float swipe, float velocity, app.input.Pointer ptr) {

        // Swipes and drags ignore inputLock; only touch down and touch up are gated.
        if (!transitioning) {
            if (children != null) {
                Iterator<InputListener> iterator = children.iterator();
                while (iterator.hasNext())
                    iterator.next().onSwipe(swipe, velocity, ptr);
            }

        } else {
            activeChild.onSwipe(swipe, velocity, ptr);
        }
    }

    public final void onScroll(int item) {
        if (!transitioning) {

            // The scroll amount goes to the onKeyDown hook before the listeners get it.
            onKeyDown(item);
            if (children != null) {
                Iterator<InputListener> iterator = children.iterator();
                while (iterator.hasNext())
                    iterator.next().onScroll(item);
            }
        } else {
            activeChild.onScroll(item);
        }
    }

    protected abstract void onPop(boolean success, int resultId);

    protected abstract void onTouchUp2(float x, float y, int pointer, int button);

    public final void onTouchDown(float x, float y, int pointer, int button) {
        if (!transitioning) {
            if (inputLock == 0) {
                WindowManager stage = getActiveStage();

                stage.onTouchDown(x, y, pointer, button);
                onTouchDown2(x, y, pointer, button);
            }
            // Listeners get the event even while the stage is blocked, which is how a shown popup
            // still receives touches.
            if (children != null) {
                Iterator<InputListener> iterator = children.iterator();
                while (iterator.hasNext())
                    iterator.next().onTouchDown(x, y, pointer, button);
            }

        } else activeChild.onTouchDown(x, y, pointer, button);

    }

    protected abstract void onTouchDown2(float x, float y, int pointer, int button);

    public void onTouchUp(float x, float y, int pointer, int button) {
        if (!transitioning) {
            WindowManager manager = null;
            if (inputLock == 0) {
                manager = getActiveStage();
                manager.onTouchUp(x, y, pointer, button);

                onTouchUp2(x, y, pointer, button);

            } else {
                // swallow this event while input is blocked
                inputLock--;
                // The clamp holds the lock at 0. Because setInputBlocked sets only 1, a single
                // swallowed touch-up reopens the stage.
                if (inputLock < 0) inputLock = 0;
            }
            if (children != null) {
                Iterator<InputListener> iterator = children.iterator();
                while (iterator.hasNext())
                    iterator.next().onTouchUp(x, y, pointer, button);
            }
            // clearPending runs only after every listener has had the touch-up, and only when the
            // stage handled it.
            if (manager != null) manager.clearPending();

        } else {
            activeChild.onTouchUp(x, y, pointer, button);
        }

    }

    protected abstract void onTouchDragged2(float x, float y, int pointer);

    public final void onTouchDragged(float x, float y, int pointer) {
        if (!transitioning) {
            onTouchDragged2(x, y, pointer);
            if (children != null) {
                Iterator<InputListener> iterator = children.iterator();
                while (iterator.hasNext())
                    iterator.next().onTouchDragged(x, y, pointer);
            }

        } else {
            activeChild.onTouchDragged(x, y, pointer);
        }
    }

    protected abstract void onShow();

}
