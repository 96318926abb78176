/*
 * Drives the first game load as the loader polled by the loading screen. The first isFinished call
 * starts a LibraryLoadTask on the shared executor. A later call finishes setup once that task is
 * done and the loader reports ready. The call after that moves the game into its first registered
 * state. Input callbacks do nothing.
 */
package fi.braretec.framework;

import app.core2.GameApplication;
import fi.braretec.framework.assets.Library;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class AsyncLoadController implements StateLoader {

	final BaseGame game;
	private Future<Boolean> loadFuture;
	final GameLoader callbacks;
	private boolean loaded;
	
	public AsyncLoadController(BaseGame game,GameLoader loader)	{
		this.game = game;
		this.callbacks = loader;
	}
	
	@Override
	public void keyChanged(int keycode, boolean down) {		
		
	}
	@Override
	public void mouseMoved(int x, int y) {
		
		
	}
	@Override
	public void render() {
		callbacks.onLoadDone();
		
	}
	
	
	@Override
	public void touchDown(float x, float y, int pointer, int button) {
		
	}
	@Override
	public void touchDragged(float x, float y, int pointer) {
		
	}
	@Override
	public void touchUp(float x, float y, int pointer, int button) {
		
	}
	@Override
	public void keyPressed(int keycode) {
		
	}
	@Override
	public void update() {
		
	}
	@Override
	public boolean isFinished() {	
		// Each call moves through at most one phase, keyed on loadFuture and then on loaded.
		if(loadFuture == null){
			// game not loaded, start load if needed
			callbacks.init();
			resume();//start
		}else if(loaded){// game is ready
			// track other stuff
			game.statistics.count("general", "sessions");
			// language
			game.statistics.set("general", "lang", GameApplication.locale.toString().toLowerCase());
			// do the actual state change
			game.currentState = game.states.items[0];	
			callbacks.onLoadDone();
			game.lastState = game.currentState;
			game.loaded = true;
			if (BaseGame.debug) {
				System.out.println("LoadState:loading complete");
			}
		} else if (loadFuture.isDone() && callbacks.isReady()) {// library and screen loaded
			try {
				// The task is already done, so get() does not block; any failure it threw is
				// printed and startup goes on.
				loadFuture.get();
			} catch (InterruptedException e1) {
				
				e1.printStackTrace();
			} catch (ExecutionException e1) {
				
				e1.printStackTrace();
			}
			game.onLoaded();
			game.onStart();
			game.states.items[0].onEnter();
			loaded = true;		
		}
		return false;
	}
	
	@Override
	public void pause() {
		if(!loaded){
			callbacks.startLoad();
		}else{
			game.states.items[0].show();
		}		
	}
	@Override
	public void resume() {
		// The task clears this flag once the asset and animation files are read.
		Library.paused = true;
		loadFuture = BaseGame.executor
				.submit(new LibraryLoadTask(this));
	}

	
}
