/*
 * Turns pointer events into pan, pinch and scroll calls on an InputHandler, which defaults to a
 * ZoomController for a given ScreenView. Pointer 0's position is kept in downPos, and the position
 * of a second pointer, whose index is kept in pointer, is kept in dragPos. While both are down,
 * dragging is set and each drag reports a pinch. Single-finger drags become pans only after
 * enablePan, measured against lastX and lastY. disableInput suppresses the pinch callbacks, but
 * pans and scrolls still pass through.
 */
package app.core;

import app.display.ScreenView;
import app.input.InputListener;
import app.input.Pointer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

/**
 * Process touch input and inform subscribers
 */
public final class TouchInput implements InputListener {
    final InputHandler handler;

    Vector2 downPos;
    Vector2 dragPos;

    int pointer;
    int button;

    float lastX;
    float lastY;

    boolean touchDown;
    boolean dragging;
    boolean pendingStart;

    boolean inputLocked;

    boolean panOnly;

    public TouchInput(ScreenView camera) {
        handler = new ZoomController(camera);
        downPos = new Vector2();
        dragPos = new Vector2();
    }

    public TouchInput(InputHandler handler) {
        this.handler = handler;
        downPos = new Vector2();
        dragPos = new Vector2();
    }

    public final void disableInput() {
        inputLocked = true;
    }

    public final void enablePan() {
        panOnly = true;
    }

    @Override
    public final void onSwipe(float x, float y, Pointer pointer) {
    }

    @Override
    public final void onScroll(int amount) {
        handler.onScroll(amount);
    }

    @Override
    public final void onTouchUp(float x, float y, int pointer, int button) {
        // Releasing button 1 recenters the view and clears the button-held state that allows
        // panning.
        if (button == 1) {
            handler.recenter();
            touchDown = false;
        }

        // Only the tracked second pointer or pointer 0 can end a pinch; other releases are
        // ignored.
        if (pointer != this.pointer && pointer != 0) {
            return;
        }

        if (pointer == this.pointer) {
            this.pointer = 0;
        }

        // Flags the next drag to reset lastX and lastY, so the remaining finger does not pan by
        // the whole distance it moved during the pinch.
        if (dragging) {
            pendingStart = true;
        }

        if (!inputLocked) {
            handler.onPinchStart(downPos, dragPos, false);
        }

        dragging = false;
    }

    @Override
    public final void onTouchDragged(float x, float y, int pointer) {
        if (pointer == this.pointer) {
            dragPos.x = x;
            dragPos.y = y;
        }

        if (pointer == 0) {
            downPos.x = x;
            downPos.y = y;
        }

        if (dragging && !inputLocked) {
            handler.onPinch(downPos, dragPos);
        }

        // Pans only while button 1 is held, or when this is the pointer that began the last single
        // touch, whose index is stored in button.
        if (!touchDown && this.button != pointer) {
            return;
        }

        if (pendingStart) {
            lastX = x;
            lastY = y;
            pendingStart = false;
        }

        if (!panOnly) {
            return;
        }

        float deltaX = lastX - x;
        float deltaY = lastY - y;

        lastX = x;
        lastY = y;

        handler.onPan(deltaX, deltaY);
    }

    @Override
    public final void onTouchDown(float x, float y, int pointer, int button) {
        if (button == 1) {
            touchDown = true;
        }

        if (pointer == 0) {
            downPos.x = x;
            downPos.y = y;
            if (!inputLocked && !dragging && this.pointer != 0 &&
                    Gdx.input.isTouched(this.pointer)) {
                int oldPointer = this.pointer;

                dragging = true;
                this.pointer = oldPointer;

                if (!inputLocked) {
                    handler.onPinchStart(downPos, dragPos, true);
                }
            }
        } else if (!dragging) {
            // Searches pointer indices 0 to 4 for another finger already down; if one is found,
            // this pointer becomes the second pinch point.
            for (int i = 0; i < 5; ++i) {
                if (i == pointer || !Gdx.input.isTouched(i)) {
                    continue;
                }

                dragPos.x = x;
                dragPos.y = y;

                dragging = true;
                this.pointer = pointer;

                if (!inputLocked) {
                    handler.onPinchStart(downPos, dragPos, true);
                }

                break;
            }
        }

        // Outside a pinch, a new touch becomes the pan origin and its pointer index is remembered.
        if (!dragging) {
            lastX = x;
            lastY = y;
            this.button = pointer;
        }
    }
}
