package fi.braretec.framework;

import fi.braretec.framework.input.GameInputListener;
import fi.braretec.framework.screen.Screen;
import fi.braretec.framework.storage.Statistics;

/**
 * Child class of this one implements the actual game state such as game
 * scene, menu, advertising.
 * 
 */
public abstract class GameState {
	/**
	 * Set by the BaseGame constructor; requestStateChange before that meets a null listener.
	 */
	protected static StateChangeListener stateListener;
	/**
	 * Whether the player is signed in to the game services; PlayServices keeps it up to date.
	 */
	public static volatile boolean signedIn;
	private boolean fadingOut;
	private final String name;

	/**
	 * reference to input listener for easy access on child classes
	 */
	protected GameInputListener renderer;
	/** renderer for the state */
	protected Screen screen;

	/**
	 * Used by changeState whenever no state is pending.
	 */
	protected GameState nextState;
	/**
	 * used to track whether fade transition has finished
	 */
	protected boolean fadeOutDone;
	/**
	 * When true, the state has been started
	 */
	protected boolean started;
	public GameState(String name)
	{
		this.name = name;
	}
	/**
	 * Counts the back press under "back", keyed by this state's name. Needs a running game
	 * instance.
	 */
	public void goBack(){
		Statistics stats = BaseGame.getInstance().getStatistics();
		if(screen != null){
			screen.onBack();
		}		
		stats.count("back",name);
		pause();
		
	}
	
	protected abstract void onExit();
	
	protected abstract void update();
	
	protected abstract void render();
	
	protected abstract void pause();
	
	protected abstract void show();
	/**
	 * Called when the game advances to this state without loading.
	 */
	public abstract void reset();
	/**
	 * Called when the state becomes the current state.
	 */
	protected abstract void onEnter();

	/**
	 * When true, changeState goes through a fade instead of loading or advancing.
	 */
	public boolean isFadeOutDone() {
		return fadeOutDone;
	}

	/**
	 * The loader doing the loading for this game state
	 */
	protected  StateLoader loader;

	public StateLoader getLoader() {
		return loader;
	}

	public String getName() {
		return name;
	}

	public GameState getNextState() {
		return nextState;
	}

	/**
	 * When true on the target state, changeState reaches it through a LoadingState.
	 */
	public boolean isFadingOut() {
		return fadingOut;
	}

	/* methods */
	
	/**
	 * Asks the game to change the state.
	 */
	public void requestStateChange() {
		stateListener.requestStateChange();
	}

	public void start() {
		// Repeated calls render only once.
		if (!started) {
			started = true;
			render();
		}
	}
	protected void setFadingOut(boolean fadingOut) {
		this.fadingOut = fadingOut;
	}

	public void setNextState(GameState nextState) {
		this.nextState = nextState;
	}
	
	@Override
	public String toString() {
		return name;
	}
	
	/**
	 * Advances the state while a fade is drawn over it; a state updates as it always does.
	 */
	protected void updateFade() {
		update();
	}

	/**
	 * The state that is shown: this one, or for a transition, the state it leads to.
	 */
	public GameState getCurrentState() {
		return this;
	}

	/**
	 * Whether the state has been started and shown once.
	 */
	public boolean isReady() {
		return started;
	}

	/**
	 * Releases the state's screen; it loads again when the state is entered.
	 */
	public void dispose() {
		if(screen != null){
			screen.dispose();
		}
	}

	public void onResize() {
		if(screen != null){
			screen.onPause();
		}
	}

}
