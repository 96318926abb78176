/*
 * Keeps a list of sprite actors, updates and draws them, and treats a touch that goes down and
 * comes up on the same actor as a press. onTouchDown records the first actor hit, onTouchUp
 * confirms it and marks it dirty, and the next updateAll restarts it; pending tells callers that a
 * press is under way or has just completed.
 */
package app.scroll;

import app.input.InputListener;
import app.input.Pointer;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

public final class WindowManager implements InputListener, Runnable {
	/**
	 * Unordered libGDX array: removing an element can move the last one into its slot, so only a
	 * sort restores an order.
	 */
	private final Array<SpriteActor> actors = new Array<SpriteActor>(false, 8);

	private SpriteActor touched;
	private boolean pending;

	public final void updateAll(float delta) {

		for(int n = 0; n < actors.size; n++) {
			SpriteActor actor = actors.get(n);

			actor.update(delta);

			// onTouchUp sets dirty on a confirmed press; the flag is cleared here so restart runs
			// once.
			if(actor.dirty) {
				actor.dirty = false;
				actor.restart();
			}
		}

		// Only reached between touch down and touch up, because both branches of onTouchUp clear
		// touched.
		if(touched != null) {
			if (touched.group != null) {
				touched.group.onShow();
			}
		}

	}

	final public void remove(SpriteActor actor) {

		// After a change, the list is re-sorted only while some Popup in it reports being shown.
		if(actors.contains(actor, true)) {
			this.actors.removeValue(actor, true);

			boolean shown = false;
			for(int n = 0; n < actors.size; n++) {
				SpriteActor other = actors.get(n);
				if(other instanceof Popup) {
					if(((Popup) other).isShown()) {
						shown = true;
					}
				}
			}

			if(shown) {
				this.disposeAll();
			}
		}
	}

	final public void add(SpriteActor actor) {

		if(actor == null) return;

		if(!actors.contains(actor, true)) {
			this.actors.add(actor);

			actor.setClickable(false);

			boolean shown = false;
			for(int n = 0; n < actors.size; n++) {
				SpriteActor other = actors.get(n);
				if(other instanceof Popup) {
					if(((Popup) other).isShown()) {
						shown = true;
					}
				}
			}

			if(shown) {
				this.disposeAll();
			}
		}
	}

	final public void drawAll(SpriteBatch batch) {
		for( SpriteActor actor : actors) {

			if (!actor.enabled) {
				continue;
			}

			// An actor that is not yet loaded is loaded this frame and drawn from the next.
			if(actor.loaded ) {
				actor.draw(batch);
			}
			else {
				actor.load();
			}
		}
	}

	final public void clear() {

		for(SpriteActor sprite : actors) {
			sprite.unload();
			sprite.dirty = false;
			sprite.fadeOut();
		}

	}

	@Override
	public final void onTouchUp(float x, float y, int pointer, int button) {

		boolean trigger = false;
		
		for(int n = 0; n < actors.size; n++) {
			SpriteActor actor = actors.get(n);
			// Every actor fades out on release; only the actor pressed at touch down, if still
			// under the pointer, triggers.
			actor.fadeOut();
			if(actor.hitTest(x, y)) {
				if (actor == touched) {
					trigger = true;
				}
			}
		}

		if(touched != null && trigger) {

			touched.dirty = true;

			if (touched.group != null) {
				touched.group.onHide();
			}
			touched = null;
			pending = true;
		}
		else {
			touched = null;
			pending = false;
		}

	}

	/**
	 * Sorts the actor list in place; run() calls this so the sort can be posted as a Runnable.
	 */
	final public void disposeAll() {
		this.actors.sort();
	}
	

	
	@Override
	public final void onTouchDown(float x, float y, int pointer, int button) {
		touched = null;
		pending = false;
				
		for(int n = 0; n < actors.size; n++) {

			SpriteActor actor = actors.get(n);
			
			// Paused actors are ignored and the first hit in list order wins, so overlapping
			// actors resolve by array position.
			if(!actor.getPaused() && actor.hitTest(x, y)) {
				actor.fadeIn();
				touched = actor;
				pending = true;
				break;
			}
		}

	}

	@Override
	public final void onScroll(int delta) { }

	@Override
	public final void onTouchDragged(float touchX, float touchY, int pointer) { }

	@Override
	public final void onSwipe(float touchX, float touchY, Pointer pointer) { }

	public final void pressAll() {
		for(SpriteActor object : this.actors) {
			object.load();
		}
	}

	
	@Override
	public final void run() {
		
		disposeAll();
		
	}
	 
	public final boolean isPending() {
		return pending;
	}

	public final void clearPending() {
		pending = false;
		
	}

	/**
	 * Returns the live array, so changes made through it bypass add and remove.
	 */
	public final Array<SpriteActor> getWindows() {
		return actors;
	}
	
}
