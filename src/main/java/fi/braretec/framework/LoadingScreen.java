package fi.braretec.framework;

import fi.braretec.framework.screen.Screen;

/**
 * Passes screen callbacks to the owning state's loader and checks for completion on every update.
 */
class LoadingScreen extends Screen {
	final LoadingState state;


	LoadingScreen(LoadingState state) {
		super();
		this.state = state;		
	}
	@Override
	public void onBack() {
		// pass to loader as we have no other comp to deal with it
		if(hasChild){
			updateChild();
		}else{
			state.stateLoader.update();
		}
			
	}
	@Override
	protected void drawDialog() {
		state.stateLoader.render();
	}
	@Override
	public void onPause() {
		state.stateLoader.pause();
	}
	@Override
	public void onResume() {
		state.stateLoader.resume();
		
	}
	
	@Override
	protected void onKeyPressed(int key) {

		state.stateLoader.keyChanged(key, true);
	}
	
	@Override
	protected void onDispose() {		
	}
	
	@Override
	protected void onUpdate(final float delta) {		
		// Polled every screen update. When the loader reports it has finished, a state change is
		// requested, and that change happens on the next frame.
		if(state.stateLoader.isFinished()){
			state.finishLoading();
		}
	}
	@Override
	protected void onTouchDown(float x, float y, int pointer, int button) {
		state.stateLoader.touchDown(x, y, pointer, button);
	}
	@Override
	public void onTouchDragged(float x, float y, int pointer) {
		state.stateLoader.touchDragged(x, y, pointer);
	}
	@Override
	protected void onTouchUp(float x, float y, int pointer, int button) {
		state.stateLoader.touchUp(x, y, pointer, button);
	}

	/**
	 * The loader loads what is shown, so the screen has nothing of its own to load.
	 */
	@Override
	protected void loadResources() {
	}

	/**
	 * The loading screen opens no child screens, so no result comes back.
	 */
	@Override
	protected void onFinished(boolean confirm, int result) {
	}

	/**
	 * Nothing to do when it becomes active again: the loader keeps running.
	 */
	@Override
	public void onActivate() {
	}
}
