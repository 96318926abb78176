package fi.braretec.framework;

import com.badlogic.gdx.Gdx;

import fi.braretec.framework.screen.Screen;

/**
 * Class that manages the Screen stuff during updates. Indicated whether
 * the screen is visible/updated or not.
 *
 */
public abstract class ScreenState extends GameState {
	/**
	 * if true, the screen is hidden and is initialized when the state is
	 * entered
	 */
	private boolean hidden;
	
	public ScreenState(String name,Screen screen) {
		super(name);
		this.screen = screen;
		this.renderer = screen;
		if(screen!=null){
			screen.setHandler(this);
		}
		// Starts hidden: onEnter initialises the screen once, and it is not initialised again
		// until onExit hides it.
		hidden = true;
	}

	@Override
	protected void render() {
	}

	

	@Override
	protected void update() {
		updateScreen();
	}

	@Override
	public void onExit() {		
		// Hides only once per entry, even if onExit is called repeatedly.
		if(!hidden){			
			if(screen!=null){
				screen.hide();
			}			
			hidden=true;
		}		
	}

	protected void updateScreen() {
		// Updates only while visible, and shows after each update.
		if(screen!=null && !hidden){
			final float delta = Gdx.graphics.getDeltaTime();
			screen.updateScreen(delta);
			show();
		}		
	}

	@Override
	protected void show() {	
		if(screen!=null && !hidden){
			screen.show();
		}		
	}

	@Override
	public void onEnter() {
		if(hidden){
			hidden = false;			
			if(screen!=null){
				screen.init();
			}			
		}		
	}

	@Override
	public void reset() {
		// Disposes the screen but leaves the hidden flag unchanged.
		if(screen != null){
			screen.dispose();
		}		
	}

}
