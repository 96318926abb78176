/*
 * Draws a two-layer bar with a shape renderer: a dark grey track of maxWidth by maxHeight, then a
 * fill box of fillWidth by fillHeight in fillColor at the same corner. Callers set the max sizes
 * directly. setProgress or setVerticalFraction then scales one fill dimension, and the other fill
 * dimension is left to the caller. The bar starts hidden and vertical.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import fi.braretec.framework.graphics.ShapeRenderer;

final class ProgressBar
{
    Color fillColor;
    float maxWidth;
    float maxHeight;
    float fillWidth;
    float fillHeight;
    private boolean visible;
    private boolean horizontal;

    public ProgressBar(final Color fillColor) {
        this.fillColor = fillColor;
        this.horizontal = false;
    }

    public final void draw(final ShapeRenderer shapeRenderer, final float x, final float y) {
        // visible starts false, so nothing is drawn until setVisible(true).
        if (!this.visible) {
            return;
        }
        // background track first, then the filled part on top
        if (this.horizontal) {
            shapeRenderer.drawBox(x, y, this.maxWidth, this.maxHeight, Color.DARK_GRAY);
        }
        else {
            shapeRenderer.drawBox(x, y, this.maxWidth, this.maxHeight, Color.DARK_GRAY);
        }
        shapeRenderer.drawBox(x, y, this.fillWidth, this.fillHeight, this.fillColor);
    }

    /**
     * Scales the fill along the bar's axis by value / max. For example, 3 of 4 with maxHeight 40
     * gives fillHeight 30. A max of 0 gives an empty fill instead of dividing by zero. Values are
     * not clamped.
     */
    public final void setProgress(final int value, final int max) {
        if (this.horizontal) {
            if (max == 0) {
                this.fillWidth = 0.0f;
            }
            else {
                this.fillWidth = (float)value / max * this.maxWidth;
            }
        }
        else if (max == 0) {
            this.fillHeight = 0.0f;
        }
        else {
            this.fillHeight = (float)value / max * this.maxHeight;
        }
    }

    public final void setVisible(final boolean visible) {
        this.visible = visible;
    }

    public final void setHorizontal() {
        this.horizontal = true;
    }

    /**
     * Takes a fraction, where 0.5 of maxHeight 40 gives 20, and always sets height, even on a
     * horizontal bar.
     */
    public final void setVerticalFraction(final float fillHeight) {
        this.fillHeight = fillHeight * this.maxHeight;
    }
}
