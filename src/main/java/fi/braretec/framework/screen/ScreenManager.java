/*
 * Routes pointer input to a set of widgets and drives their per-frame update and drawing. A touch
 * finds the first widget containing the point and makes it active. A release marks that widget
 * pressed, and the next update turns the press into a single click. activeScreen and touchActive
 * carry state between the touch callbacks and update.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.input.GameInputListener;

public class ScreenManager implements GameInputListener {

	public static boolean debugMode = false;
	
	private Widget activeScreen;
	private boolean touchActive;
	/**
	 * Unordered libGDX Array typed to Widget, so a removal may move the last widget into the freed
	 * slot.
	 */
	private final Array<Widget> screens = new Array<Widget>(false, 5, Widget.class);
	/**
	 * Read once when the manager is created; changing debugMode later leaves existing managers
	 * unchanged.
	 */
	private boolean debugInput = debugMode;
	
	public void addScreen(Widget model) {
		// Identity check keeps each widget in the list at most once.
		if (!screens.contains(model, true)) {
			screens.add(model);			
		}
	}
	
	public void initAll() {
		for (Widget source : screens) {
			source.reset();
			source.setPressed(false);
			source.rewind();
		}
	}
	
	public void renderAll(SpriteBatch batch) {
		for (Widget source : screens) {
			// Unloaded widgets are not drawn this frame; they get a loadAnimation call instead.
			if (source.isLoaded()) {
				source.drawAt(0, 0, batch);
			} else {
				source.loadAnimation();
			}
		}
	}
	public void updateAll() {
		for (Widget source : screens) {
			source.loadAnimation();
		}
	}
	
	public void removeScreen(Widget source) {
		if (screens.contains(source, true)) {
			screens.removeValue(source, true);
		}
	}
	
	@Override
	public void keyPressed(int keycode) {

	}

	@Override
	public void touchDown(float x, float y, int pointer, int button) {
		if (this.debugInput) {
			// In debug mode x is shifted right by the scaled buffer width and y down by the scaled
			// buffer height, both truncated to whole units, before the flip below.
			float debugWidth = Settings2.scaleWidthX(Settings2.bufferWidth);
			float debugHeight = Settings2.scaleHeightY(Settings2.bufferHeight);		
					
			x = (int)(debugWidth + x);
			y = (int)(y - debugHeight);
		}
		
		// flip to a bottom-left origin
		y = Gdx.graphics.getHeight()-y;
		
		// Each miss before the hit clears the active widget, so the loop ends with the first
		// containing widget active, or with none.
		for (Widget source : screens) {
			if (source.containsPoint(x, y)) {
				source.replay();
				activeScreen = source;
				touchActive = true;
				break;
			} else {
				activeScreen = null;
				touchActive = false;
			}
		}
	}

	@Override
	public void mouseMoved(int x, int y) {

	}

	@Override
	public void touchDragged(float x, float y, int pointer) {
		
		if (this.debugInput) {
			float debugWidth = Settings2.scaleWidthX(Settings2.bufferWidth);
			float debugHeight = Settings2.scaleHeightY(Settings2.bufferHeight);		
					
			x = (int)(debugWidth + x);
			y = (int)(y - debugHeight);
		}
		
		y = Gdx.graphics.getHeight()-y;
		
		// As in touchDown, but every widget checked before the hit, and every widget on a full
		// miss, is also rewound.
		for (Widget source : screens) {
			if (source.containsPoint(x, y)) {
				source.replay();
				activeScreen = source;
				touchActive = true;
				break;
			} else {
				source.rewind();
				activeScreen = null;
				touchActive = false;
			}
		}
	}

	@Override
	public void touchUp(float x, float y, int pointer, int button) {
		for (Widget source : screens) {
			source.rewind();
		}
		// touchActive stays true after a release on a widget, until the next touch or a release
		// with no active widget.
		if (activeScreen != null) {
			activeScreen.setPressed(true);
			if (activeScreen.animationCallback != null){
				activeScreen.animationCallback.stop();
			}
			activeScreen = null;
			touchActive = true;
		} else {
			touchActive = false;
		}
	}
	
	public boolean isTouchActive() {
		return touchActive;
	}
	
	public void update(float tpf) {
		for (Widget source : screens) {
			source.update(tpf);
			// A press set by touchUp becomes exactly one click here, after the widget's own
			// update.
			if (source.isPressed()) {
				source.setPressed(false);
				source.click();
			}
		}
		// Restarts only while a touch still holds an active widget, because touchUp clears
		// activeScreen after stopping the callback.
		if(activeScreen!=null&&activeScreen.animationCallback!=null){
			activeScreen.animationCallback.restart();
		}
	}

	/**
	 * Only reorders the widgets with Array.sort, which needs them to be comparable; no widget is
	 * removed.
	 */
	public void clearAll() {
		screens.sort();
	}
}
