package fi.braretec.framework.screen;

import fi.braretec.framework.GameState;
import fi.braretec.framework.graphics.Renderer;
import fi.braretec.framework.input.GameInputListener;

/**
 * Base class for screens.
 * 
 * A screen can have one child screen at a time; input and updates are
 * passed on to the deepest child.
 * 
 *
 */
public abstract class Screen implements GameInputListener {
	/**
	 * When set, the deepest child screen is closed on the next update.
	 */
	public volatile static boolean suspended;
	public static Renderer graphics;
	public static float screenX, screenY;

	protected volatile boolean hasChild = false;
	protected Screen child;
	public final ScreenManager widgets = new ScreenManager();
	private GameState handler;
	private volatile TransitionListener listener;
	private boolean needsLoad = true;

	public static void setGraphics(Renderer renderer) {
		graphics = renderer;
	}

	public void addWidget(final Widget w) {
		widgets.addScreen(w);
	}

	/**
	 * Disposes only if init has loaded resources since the last hide. It then resets the flag so
	 * the next init loads again.
	 */
	public void hide() {
		widgets.initAll();
		if(!needsLoad) {
			this.onDispose();
			needsLoad = true;
		}
	}

	/**
	 * Draws any widgets for this screen.
	 */
	protected void drawWidgets() {
		widgets.renderAll(graphics.batch);
	}

	/**
	 * Draws this screen and then its child screen, if any.
	 */
	public void show() {
		// The parent draws first so that the child appears on top.
		this.drawDialog();
		if(hasChild)
			child.show();
	}

	/**
	 * Closes the deepest child screen and reactivates its parent.
	 */
	protected void updateChild() {
		// Only the deepest child is closed. Its parent is reactivated, but onFinished and the
		// listener are not called.
		if(hasChild) {
			if(child.hasChild)
				child.updateChild();
			else {
				hasChild = false;
				child.hide();
				onActivate();
			}
		}
	}

	/**
	 * Notifies the state handler, if any.
	 */
	protected void notifyHandler() {
		if(handler != null)
			handler.requestStateChange();
	}

	/**
	 * Loads only once until the next hide. Widgets are updated before this screen's resources
	 * load.
	 */
	public void init() {
		if(needsLoad) {
			widgets.updateAll();
			loadResources();
			needsLoad = false;
		}
	}

	/**
	 * Starts a transition to the given screen, which becomes the child of
	 * the deepest open screen.
	 */
	public void transitionTo(final String title, final int data, Screen next) {
		// The new screen is attached below the deepest open screen.
		suspended = false;
		if(hasChild)
			child.transitionTo(title, data, next);
		else {
			// The listener of the screen that becomes the parent is cleared, so a listener must be
			// set after this call.
			listener = null;
			hasChild = true;
			// next must implement Transition, or the cast throws. It is activated, then loaded,
			// then started.
			next.onActivate();
			child = next;
			final Transition t = (Transition)next;
			next.init();
			t.start(title, data);
		}
	}

	public void removeWidget(final Widget w) {
		widgets.removeScreen(w);
	}

	public void setHandler(final GameState state) {
		handler = state;
	}

	public void setListener(final TransitionListener listener) {
		this.listener = listener;
	}

	@Override
	public void mouseMoved(int screenX, int screenY) {
		if(!hasChild)
			onMouseMoved(screenX, screenY);
		else
			child.mouseMoved(screenX, screenY);
	}

	protected void onMouseMoved(int x, int y) {}

	@Override
	public void keyPressed(int keycode) {
		if(!hasChild)
			onKeyPressed(keycode);
		else
			child.keyPressed(keycode);
	}

	protected void onKeyPressed(int keycode) {}

	@Override
	public void touchDown(float x, float y, int pointer, int button) {
		if(!hasChild) {
			widgets.touchDown(x, y, pointer, button);
			onTouchDown(x, y, pointer, button);
		}else
			child.touchDown(x, y, pointer, button);
	}

	@Override
	public void touchDragged(float x, float y, int pointer) {
		if(!hasChild) {
			widgets.touchDragged(x, y, pointer);
			onTouchDragged(x, y, pointer);
		}else
			child.touchDragged(x, y, pointer);
	}

	@Override
	public void touchUp(float x, float y, int pointer, int button) {
		if(!hasChild) {
			widgets.touchUp(x, y, pointer, button);
			onTouchUp(x, y, pointer, button);
		}else
			child.touchUp(x, y, pointer, button);
	}

	public void updateScreen(float delta) {
		if(!hasChild) {
			widgets.update(delta);
			onUpdate(delta);
		}else {
			// The child updates first, so anything it sets during this update is read in the same
			// frame.
			child.updateScreen(delta);
			// suspended is static and shared by all screens. It closes the deepest child without
			// delivering a result.
			if(suspended) {
				updateChild();
				suspended = false;
			}else {
				final Transition trans = (Transition)child;
				// A child stays open while isDone returns true.
				hasChild = trans.isDone();
				if(!hasChild || suspended) {
					// On close, the parent is reactivated and the child hidden. onFinished then
					// runs before the listener, and both get the same values.
					onActivate();
					child.hide();
					final boolean confirm = trans.isConfirmed();
					final int result = trans.getResult();
					onFinished(confirm, result);
					if(listener != null)
						listener.onFinished(confirm, result);
				}
			}
		}
	}

	public void onPause() {
	}

	/**
	 * The back key goes to the deepest screen, where onResume handles it (a dialog closes, a
	 * screen with nothing open goes back).
	 */
	public void onBack() {
		if(hasChild)
			child.onBack();
		else
			onResume();
	}

	/**
	 * Closes any child screens and unloads this screen's resources; init loads them again.
	 */
	public void dispose() {
		while(hasChild)
			updateChild();
		hide();
	}

	/**
	 * Loads any resources required by this screen.
	 */
	protected abstract void loadResources();

	/**
	 * Draws the contents of this screen
	 */
	protected abstract void drawDialog();

	/**
	 * Called after the child of this screen has finished, with its result.
	 */
	protected abstract void onFinished(boolean confirm, int result);

	/**
	 * Called for screen updating.
	 */
	protected abstract void onUpdate(float delta);

	/**
	 * Called immediately after the user has pressed down a pointer.
	 */
	protected abstract void onTouchDown(float x, float y, int pointer, int button);
	protected abstract void onTouchDragged(float x, float y, int pointer);
	protected abstract void onTouchUp(float x, float y, int pointer, int button);
	/**
	 * Called when screen gets unloaded.
	 */
	protected abstract void onDispose();
	public abstract void onResume();
	/**
	 * Called when screen is activated.
	 */
	public abstract void onActivate();
}
