/*
 * Draws a horizontal or vertical progress bar as filled rectangles, optionally over a black
 * background. Callers set maxWidth and maxHeight directly, then setProgress or setFraction scales
 * the bar's length. render draws nothing until setVisible(true) has been called.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import fi.braretec.framework.graphics.ShapeRenderer;

class BarIndicator {
    float barWidth;
    float barHeight;
    float maxWidth;
    float maxHeight;
    private boolean visible;
    Color color;
    private boolean showBackground;
    private boolean vertical;

    public BarIndicator(Color barColor, boolean resizable) {
        color = barColor;
        // The second constructor argument only decides whether render draws the black background
        // first.
        showBackground = resizable;
        vertical = false;
    }

    public void setVertical(boolean isVertical) {
        vertical = isVertical;
    }

    /**
     * Scales only the length along the bar's axis by progress/maxValue; for example progress 3 of
     * 4 with maxWidth 200 gives barWidth 150. A zero maxValue yields 0 instead of dividing by
     * zero.
     */
    public void setProgress(int progress, int maxValue) {
        if (!vertical) {
            if (maxValue == 0) {
                barWidth = 0.0f;
            } else {
                barWidth = ((float) progress / maxValue) * maxWidth;
            }
        } else if (maxValue == 0) {
            barHeight = 0.0f;
        } else {
            barHeight = ((float) progress / maxValue) * maxHeight;
        }
    }

    public void render(ShapeRenderer shape, float x, float y) {
        if (visible) {
            if (showBackground) {
                if (vertical) {
                    shape.fillRect(x, y, barWidth, maxHeight, Color.BLACK);
                } else {
                    shape.fillRect(x, y, maxWidth, barHeight, Color.BLACK);
                }
            }
            shape.fillRect(x, y, barWidth, barHeight, color);
        }
    }

    public void setVisible(boolean isVisible) {
        visible = isVisible;
    }

    /**
     * Only the height is scaled here, whatever the orientation.
     */
    public void setFraction(float value) {
        barHeight = maxHeight * value;
    }
}
