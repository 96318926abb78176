/*
 * Base libGDX InputProcessor that converts raw touch positions into world coordinates and forwards
 * them to the current screen's stage as InputListener events. Touch-down, touch-up and drag each
 * compute world x and y from the view scales and GameSettings offsets. They store the result in
 * the static touchWorldX and touchWorldY, then call the stage if it is not null. A SwipeDetector,
 * fed raw touch-downs and advanced by update, flags a second touch near the first and is reported
 * through onSwipe before onTouchDown. updateViewScale must run before input arrives, and setScreen
 * before any event, since the scales start at zero and every handler reads screen.
 */
package app.input;

import app.core2.GameApplication;
import app.core2.GameSettings;
import app.scroll.Screen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.math.Vector2;

public abstract class GameInputHandler implements InputProcessor {


    /**
     * Window width is divided by GameSettings.screenHeight and height by screenWidth; e.g. a
     * 960-pixel-wide window over a screenHeight of 480 gives viewScaleX 2.
     */
    public static void updateViewScale() {
        viewScaleX = (float)Gdx.graphics.getWidth() / GameSettings.screenHeight;
        viewScaleY = (float)Gdx.graphics.getHeight() / GameSettings.screenWidth;

    }

    public void onPause(){
    }

    /**
     * Window pixels per world unit on each axis; zero until updateViewScale runs.
     */
    private static float viewScaleX;

    private static float viewScaleY;
    public static float offsetX;
    public static float offsetY;
    public static float zoom;
    /**
     * Last converted touch position, static and so shared by every handler instance.
     */
    public static int touchWorldX;
    public static int touchWorldY;

    private SwipeDetector swipeTracker = new SwipeDetector();
    /**
     * Scratch vector that SwipeDetector also writes through package access.
     */
    static Vector2 tmpVector = new Vector2();
    public static boolean inputEnabled = true;

    /**
     * Every event handler reads this, so it must be set through setScreen before input arrives.
     */
    protected GameApplication screen;




    protected final void resetInputState(){
        RandomXS128 random = GameApplication.random;
        screen.getCurrentState().exitToBack();
    }


    public void onDrag(int screenX, int screenY, int timeEst) {
        // X is screenX / viewScaleX + offsetX. For example, scale 2, offset 10 and screenX 100
        // give 60. Y is inverted against the screen height and shifted by GameSettings.offsetY.
        int weirdX = (int)((GameSettings.offsetX*GameInputHandler.viewScaleX+screenX) / GameInputHandler.viewScaleX);
        int weirdY = (int)((Gdx.graphics.getHeight()-(screenY-GameSettings.offsetY*GameInputHandler.viewScaleY)) / GameInputHandler.viewScaleY);
        GameInputHandler.touchWorldX = weirdX;
        GameInputHandler.touchWorldY = weirdY;
        // When the screen has no stage, the drag is dropped after the world position is stored.
        InputListener listener = screen.getStage();
        if(listener != null){
            listener.onTouchDragged(weirdX, weirdY, timeEst);
        }
    }

    @Override
    public boolean touchDown(final int screenX, final int screenY, final int timeEst, final int pointer) {
        // The detector is given raw window coordinates, so its 10-pixel distance is measured in
        // window pixels.
        this.swipeTracker.touch(screenX, screenY, timeEst, pointer);
        final int weirdX = (int)((GameSettings.offsetX *GameInputHandler.viewScaleX+screenX) / GameInputHandler.viewScaleX);
        final int weirdY = (int)((Gdx.graphics.getHeight() - (screenY - GameSettings.offsetY *GameInputHandler.viewScaleY)) / GameInputHandler.viewScaleY);
        GameInputHandler.touchWorldX = weirdX;
        GameInputHandler.touchWorldY = weirdY;
        InputListener listener = screen.getStage();
        if(listener != null){


            // The swipe is reported before the touch-down. It is only consumed when a stage
            // exists, so the flag can wait for a later touch.
            if(swipeTracker.consumeSwipe()){
                listener.onSwipe(weirdX, weirdY, this.swipeTracker);
            }

            listener.onTouchDown(weirdX, weirdY, timeEst, pointer);
        }
        return true;
    }


    @Override
    public boolean touchUp(int screenX, int screenY, int timeEst, int pointer) {
        int weirdX = (int)((GameSettings.offsetX*GameInputHandler.viewScaleX+screenX) / GameInputHandler.viewScaleX);
        int weirdY = (int)((Gdx.graphics.getHeight()-(screenY-GameSettings.offsetY*GameInputHandler.viewScaleY)) / GameInputHandler.viewScaleY);
        GameInputHandler.touchWorldX = weirdX;
        GameInputHandler.touchWorldY = weirdY;
        InputListener listener = screen.getStage();
        if(listener != null){
            listener.onTouchUp(weirdX, weirdY, timeEst, pointer);
        }
        return true;
    }

    public final void setScreen(final GameApplication screen) {
        this.screen = screen;
    }

    @Override
    public final boolean touchDragged(final int screenX, final int screenY, final int pointer) {
        if(screen.getUiRoot() != null){
            int indices = Defaults.NONE;
        }


        // The pointer index is passed on as onDrag's timeEst argument.
        this.onDrag(screenX, screenY, pointer);




        return true;
    }


    @Override
    public final boolean scrolled(float amountX, float amountY) {
        // The scroll amount is rounded to whole steps; e.g. 0.6 becomes 1 and -0.4 becomes 0.
        int amount = MathUtils.round(amountY);

        InputListener listener = screen.getStage();
        if(listener != null){
            listener.onScroll(amount);
        }
        return true;
    }


    @Override
    public final boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
        // Returning false leaves cancelled touches unhandled by this processor.
        return false;
    }

    /**
     * Multiplies by the view scale, the reverse of the division used for touches; e.g. scale 2
     * turns 50 into 100.
     */
    public static float toWorldX(float screenX) {
        return screenX*GameInputHandler.viewScaleX;
    }

    public static float toWorldY(float screenY) {
        return screenY*GameInputHandler.viewScaleY;
    }


    /**
     * While input is disabled, the swipe timer is frozen, so its time window cannot run out during
     * that time.
     */
    public final void update(float delta){
        int screenIndex = Screen.NONE;
        if(!inputEnabled){
            return;
        }
        swipeTracker.advance(delta);

    }



}
