/*
 * Wraps another game state for about one second of frame time, passing drawing, updating, back
 * handling and queries through to it while drawing a fade over it on each update. fadeTo sets the
 * wrapped state and must be called before anything else, because every forwarding method reads it.
 */
package app.core2;

import com.badlogic.gdx.Gdx;

import app.display.GlRenderer;

public final class FadeState extends GameState {

	private float fadeTime;
	private GameState next;

	public FadeState() {
		super("fadeState");
		paused = false;
	}
	
	@Override
	protected final void onBack() {
		next.onBack();
	}
	
	@Override
	protected final void exit() {
	}
	
	@Override
	public final void enter() { 
	};
	
	@Override
	protected final void create() {
	}
	
	@Override
	public final void draw() {
		next.draw();
	}
	@Override
	public final void update() {
		next.update();
		GlRenderer.instance.drawFade(1f-fadeTime);

		// fadeTime starts at 1, so at 60 frames per second it reaches zero after about 60 updates;
		// drawFade gets 0 on the first update and nears 1 by the last.
		fadeTime -= Gdx.graphics.getDeltaTime();
		if(fadeTime<=0){
			requestFinish();
		}
	}

	public final void fadeTo(GameState nextState) {
		next = nextState;
		fadeTime=1; 		
	}

	
	@Override
	public final LoadingController getLoader() { 
		return next.getLoader(); 
	}
	@Override
	public final boolean isBlocked() { 
		return next.isBlocked(); 
	}
	
	@Override
	public final GameState getParentState() {
		return next.getParentState();
	}
	
	@Override
	public final String toString() {
		return super.toString()+":"+next.toString();
	};
	
	@Override
	public final void reenter() {
		next.reenter();
	};
}
