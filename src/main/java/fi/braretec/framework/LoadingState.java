package fi.braretec.framework;

import com.badlogic.gdx.Gdx;

/**
 * A state that shows a loading screen and forwards everything to its StateLoader until the loader
 * reports it has finished.
 */
public class LoadingState extends GameState {
	final StateLoader stateLoader;
	private int frameCountdown;
	
	public LoadingState(StateLoader loader,GameState nextState) {
		super("loadstate");
		this.stateLoader = loader;
		// give the loader renderer to other state callbacks can be called
		this.screen = new LoadingScreen(this);
		// The screen doubles as the input listener, so input reaches the loader.
		this.renderer = screen;
		setNextState(nextState);
		frameCountdown = 10;
		setFadingOut(false);
	}
	@Override
	protected void pause() {
	
	}

	@Override
	protected void onExit() {
		screen.hide();
	}

	@Override
	protected void show() {
		screen.show();
	}

	@Override
	protected void onEnter() {
		// The screen is not updated until the 11th update after entering; show() still runs every
		// frame.
		frameCountdown = 10;// some time to render the screen first
		screen.init();
	}
	/**
	 * Requests the change to the next state once loading is finished.
	 */
	final void finishLoading() {
		requestStateChange();
	}
	@Override
	protected void render() {
	}
	@Override
	public void update() {
		if(--frameCountdown < 0){
			final float delta = Gdx.graphics.getDeltaTime();
			screen.updateScreen(delta);
		}		
		show();
	}

	@Override
	public void reset() {
		// Disposes the screen when the game advances to this state without loading.
		screen.dispose();
	}

}
