/*
 * Moves and zooms a ScreenView in response to gestures, keeping zoom between 0.4 and 4.0. The
 * constructor precomputes a table of zoom levels that scroll steps move through. Pinches scale the
 * zoom continuously by the relative change in finger distance, and pans shift the camera by deltas
 * scaled by the zoom.
 */
package app.core;

import app.display.ScreenView;
import com.badlogic.gdx.math.Vector2;

public final class ZoomController implements InputHandler {
    protected final ScreenView camera;
    protected float[] zoomLevels;

    private float lastDistance;

    public ZoomController(ScreenView camera) {
        this.camera = camera;

        // The integer part of 4.0f / 0.09286054f is 43, which gives 43 levels.
        final int maxZoomLevel = (int) (4.0f / 0.09286054f);

        float differential = (float)maxZoomLevel / (10.f * maxZoomLevel
                * maxZoomLevel);

        // tune the step so that the accumulated increments add up to about one
        for (int i = 0; i < 1000; ++i) {
            float sum = 0.0f;

            float currentAddend = 0.0f;

            // With 43 levels the inner loop adds 42 growing terms, so sum = 903 * differential.
            // The sum starts near 2.1 and is nudged in 1% steps until it lies within 0.99 to 1.01,
            // leaving differential near 1/903.
            for (int j = 0; j < maxZoomLevel-1; ++j) {
                currentAddend += differential;
                sum += currentAddend;
            }

            if (sum > 1.01f) {
                differential *= 0.99f;
            } else if (sum < 0.99f) {
                differential *= 1.01f;
            } else {
                break;
            }
        }

        float level = 0.4f;
        float step = 0.0f;

        zoomLevels = new float[maxZoomLevel];

        // Each level rises by 3.6 times a step that grows by differential, so zoomLevels[0] is 0.4
        // and the last level is about 0.4 + 3.6 * 903 * differential, close to 4.0. The gaps widen
        // toward high zoom.
        for (int i = 0; i < zoomLevels.length; ++i) {
            level += step * 3.6f;
            zoomLevels[i] = level;

            step += differential;
        }
    }

    @Override
    public final void onPan(float deltaX, float deltaY) {
        final float cameraZoom = camera.getZoom();

        float x = camera.getCameraX() + deltaX * cameraZoom;
        float y = camera.getCameraY() + deltaY * cameraZoom;

        camera.moveCamera(x, y, cameraZoom);
    }

    @Override
    public final void recenter() {
        float currentX = camera.getCameraX();
        float currentY = camera.getCameraY();

        camera.moveCamera(currentX, currentY, camera.getZoom());
    }

    @Override
    public final void onPinchStart(Vector2 firstTouch, Vector2 secondTouch,
            boolean isFirstTouch) {
        if (isFirstTouch) {
            lastDistance = firstTouch.dst(secondTouch);
        }
    }

    @Override
    public final void onPinch(Vector2 firstTouch, Vector2 secondTouch) {
        final float currentDistance = firstTouch.dst(secondTouch);

        // Spreading the fingers lowers the zoom value: a distance change from 100 to 110 gives
        // 0.1, so zoom 1.0 becomes 0.8. The new zoom applies only strictly inside 0.4 to 4.0, but
        // lastDistance always advances.
        float zoomChange = (currentDistance - lastDistance) / lastDistance;
        float zoom = camera.getZoom();
        float newZoom = zoom - zoomChange * zoom * 2.0f;

        lastDistance = currentDistance;

        if (newZoom < 4.0f && newZoom > 0.4f) {
            float currentX = camera.getCameraX();
            float currentY = camera.getCameraY();

            camera.moveCamera(currentX, currentY, newZoom);
        }
    }

    @Override
    public final void onScroll(int scrollAmount) {
        float zoom = camera.getZoom();

        int currentIndex = 0;

        // Finds the first level not below the current zoom. A zoom equal to zoomLevels[5] stops at
        // index 5, and scrollAmount 1 then picks zoomLevels[6]. An index outside the table keeps
        // the current zoom, which is still clamped.
        while (currentIndex < zoomLevels.length
                && zoom > zoomLevels[currentIndex]) {
            ++currentIndex;
        }

        currentIndex += scrollAmount;

        if (currentIndex >= 0 && currentIndex < zoomLevels.length) {
            zoom = zoomLevels[currentIndex];
        }

        if (zoom < 0.4f) {
            zoom = 0.4f;
        } else if (zoom > 4.0f) {
            zoom = 4.0f;
        }

        if (zoom <= 4.0f && zoom >= 0.4f) {
            float currentX = camera.getCameraX();
            float currentY = camera.getCameraY();

            camera.moveCamera(currentX, currentY, zoom);
        }
    }
}
