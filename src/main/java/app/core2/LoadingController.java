/*
 * Drives startup. Resources load on a background executor while a loading stage animates, and once
 * both are done the saved game, purchase history and first state are set up on the calling thread.
 * tick moves through three phases in order: it submits the load, then waits for the task and the
 * stage, then starts the first state. render updates the stage until then and the first state
 * after. Touch input is accepted and ignored.
 */
package app.core2;

import com.badlogic.gdx.math.RandomXS128;

import fi.braretec.battleprequel.MainActivity;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.SaveGame;
import fi.braretec.battlesequel.screens.EpisodeScreens.EpisodeSelectScreen;
import fi.braretec.battlesequel.screens.EpisodeScreens.SelectLevelPopup;

import app.assets.AnimationCache;
import app.input.InputListener;
import app.input.Pointer;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class LoadingController implements InputListener{
	final GameApplication game;
	final LoadingStage stage;
	private boolean started;
	private boolean finished;
	private Future<Boolean> loadTask;
	int pointX, pointY;
	boolean flagged;

	public LoadingController(GameApplication game,LoadingStage stage) {
		this.game = game;
		this.stage = stage;
	}

	
	@Override
	public final void onTouchUp(float x, float y, int fingerId, int button) {} 
	@Override
	public final void onTouchDragged(float dx, float dy, int fingerId) {} 
	@Override
	public final void onTouchDown(float x, float y, int fingerId, int button) {}
	@Override
	public final void onScroll(int amount) {}
	@Override
	public final void onSwipe(float dx, float dy, Pointer pointer) {}

	// First call starts loading in the background; later calls wait for it and the stage, then switch to the first state
	public final void tick() {

		// In the first phase the stage is prepared before the task is submitted, and the cache
		// stays marked as reloading until the task clears the flag.
		if(loadTask==null){
			
			stage.prepare();
			AnimationCache.reloading = true;
			loadTask = GameApplication.executor.submit(new ResourceLoadTask(this));
			
		} else if(!started) {

			// Nothing happens until the task has finished and the stage reports ready; finished
			// keeps the setup below from running twice.
			if(loadTask.isDone()) {
				boolean ready =stage.isReady(); 
				
				if(ready && !finished) {
					try {
						// This returns at once because the task is done, but it surfaces any
						// failure thrown inside the task, which is printed while setup carries on.
						loadTask.get();
					} catch (InterruptedException e) {
						e.printStackTrace();
					} catch (ExecutionException e) {
						e.printStackTrace();
					}
					
					// These casts assume the application is a MainGame whose platform is a
					// MainActivity; otherwise they throw ClassCastException.
					MainGame mainGame = (MainGame)game;
					MainGame.saveGame = SaveGame.load();
					ArrayList<String> products = new ArrayList<>();
					for(SelectLevelPopup.IAP iap : SelectLevelPopup.IAP.values())
						products.add(iap.toString());
					EpisodeSelectScreen.iapInfo = ((MainActivity)mainGame.platform).getEngine().queryPurchaseHistory(products);
					if(MainGame.achievements!=null && GameSettings.googlePlusEnabled)
						MainGame.achievements.connect();
					MainGame.onLoadFinished();
					// The state list is built here, so index 0 exists only after this call.
					game.initState();
					game.states.get(0).enter();
						
					finished = true;
					if(stage instanceof BaseLoadingStage)
						((BaseLoadingStage)stage).finish();
				}
				
				// started is set on the same tick the setup ran, so the next tick reaches the last
				// branch.
				if(ready)
					started=true;
			}
		} else{
			
			game.tracker.increment("general", "sessions");
			game.tracker.put("general", "lang", GameApplication.locale.toString().toLowerCase());
			game.tracker.put("general", "deviceLang", Locale.getDefault().getLanguage());
			
			game.currentState=game.states.get(0);
			stage.start();
			// The size saved by resetLayout is applied only if a change was flagged during
			// loading.
			if(flagged)GameApplication.getInstance().resize(pointX, pointY);
			RandomXS128 random = GameApplication.random;
		}
	}
	
	public final void render() {
		// Before started is set, only the loading stage is updated.
		if(!started){
			stage.update();	
		} else{
			game.states.get(0).update();
		}
	}
	
	/**
	 * This submits the load without calling prepare, and because loadTask is then set, tick skips
	 * its first phase.
	 */
	public final void startLoading() {
		AnimationCache.reloading = true;
		loadTask = GameApplication.executor.submit(new ResourceLoadTask(this));
	}

	public final void resume() {
		stage.start();
	}

	/**
	 * Marks that the screen size changed while loading, so the size stored in pointX and pointY
	 * is applied once the first state starts.
	 */
	final void resetLayout() {
		this.flagged = true;
	}
}
