/*
 * Flags when a pointer touches down again soon after, and close to, its previous touch. A repeat
 * by the active pointer within 0.4 seconds and 10 pixels sets the flag. consumeSwipe returns and
 * clears it, and advance adds the elapsed time.
 */
package app.input;

final class SwipeDetector implements Pointer {
    private float timeSinceTouch;
    private float lastX;
    private float lastY;
    private boolean swiped;
    private int activePointer = -1;



    @Override
    public final void touch(float x, float y, int timeEst, int pointer){
        // A negative pointer is matched through timeEst against the active pointer instead, with a
        // 0.5-second window.
        if(pointer >= 0){
            if(pointer == activePointer){
                if(this.timeSinceTouch < 0.4f){
                    GameInputHandler.tmpVector.x = x;
                    GameInputHandler.tmpVector.y = y;
                    float distance = GameInputHandler.tmpVector.dst2(lastX, this.lastY);
                    // dst2 is squared, so 100 means 10 pixels; e.g. a move of 6 and 8 gives 36 +
                    // 64 = 100, which still counts.
                    if(!(distance > 100)){
                        swiped = true;
                    }
                }

            }else {
                // A new pointer only becomes the active one; its first touch never sets the flag.
                activePointer = pointer;
            }
        }else if(timeEst > 0 && timeEst == activePointer){
            if(this.timeSinceTouch < 0.5f){
                GameInputHandler.tmpVector.x = x;
                GameInputHandler.tmpVector.y = y;
                float distance = GameInputHandler.tmpVector.dst2(lastX, this.lastY);
                if(!(distance > 100)){
                    swiped = true;
                }
            }
        }
        // Position and timer are reset on every touch, so each window is measured from the latest
        // touch.
        lastX = x;
        lastY = y;
        timeSinceTouch = 0;
    }


    public final boolean consumeSwipe() {

        boolean wasSwiped = swiped;
        swiped = false;
        return wasSwiped;
    }



    public final void advance(float delta) {
        timeSinceTouch += delta;
    }

}
