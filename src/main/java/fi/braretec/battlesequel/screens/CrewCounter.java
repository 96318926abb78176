/*
 * A labelled number with plus and minus button widgets, which draws its label and value and eases
 * colours toward their targets each frame. The constructor adds both buttons to the given
 * ScreenManager and attaches click listeners and hold callbacks that pass steps to the
 * CrewChangeListener. The counter never changes its own value; the listener writes the public
 * value field. update must run every frame so that the value colour and button tints drift back
 * after the listeners flash them white through setWhite.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import com.lorvitro.battlestation.BattleScreen;
import fi.braretec.framework.graphics.text.Graphics;
import fi.braretec.framework.screen.ScreenManager;
import fi.braretec.framework.screen.Widget;

public class CrewCounter {

    private float originX;
    private float originY;
    private float offsetX;
    private float offsetY;
    /**
     * Public because the CrewChangeListener, not this class, changes it.
     */
    public int value;
    Widget plusButton;
    Widget minusButton;
    public Color plusColor;
    public Color minusColor;
    private String label;
    public Color valueColor;
    private Color backgroundColor;
    private boolean showValue;
    /**
     * Shared with the hold listeners: holdTicks counts hold callbacks since the last click, and
     * stepTicks counts them since the last repeated step. A click resets both.
     */
    int holdTicks;
    int stepTicks;
    private Color valueTargetColor;

    public CrewCounter(String label, float x, float y, int startingValue, ScreenManager stage, CrewChangeListener crewChangeListener) {
        originX = x;
        originY = y;
        // These are copies, so the easing in update and setWhite change them in place without
        // altering BattleScreen.highlightColor.
        valueColor = new Color(BattleScreen.highlightColor);
        backgroundColor = new Color(BattleScreen.highlightColor);
        value = startingValue;
        this.label = label;
        // The buttons sit at fixed offsets from the origin, 15 below it: minus at x+170 and plus
        // at x+260. The value is drawn between them at x+207.
        plusButton = new Widget(x + 260, y - 15, "plusButton");
        minusButton = new Widget(x + 170, y - 15, "minusButton");
        showValue = true;
        stage.addScreen(plusButton);
        stepTicks = 0;
        holdTicks = 0;
        plusButton.setClickListener(new PlusClickListener(this, crewChangeListener));
        plusButton.setAnimationCallback(new PlusHoldListener(this, crewChangeListener));
        stage.addScreen(minusButton);
        minusButton.setClickListener(new MinusClickListener(this, crewChangeListener));
        minusButton.setAnimationCallback(new MinusHoldListener(this, crewChangeListener));

        minusButton.setPressDuration(0.1f);
        plusButton.setPressDuration(0.1f);
        setPlusColor(BattleScreen.highlightColor);
        setMinusColor(BattleScreen.highlightColor);
        // Holds a reference to the shared highlight colour rather than a copy; update only reads
        // it.
        valueTargetColor = BattleScreen.highlightColor;
        plusButton.setZoom(2f * 0.85f);
        minusButton.setZoom(2f * 0.85f);

    }

    /**
     * Changes the passed Color in place; the listeners use it on valueColor and on the button
     * tints to flash them white.
     */
    protected void setWhite(Color color) {
        color.r = 1;
        color.g = 1;
        color.b = 1;
        color.a = 1;
    }

    public void setOffset(float xOffset, float yOffset) {
        offsetX = xOffset;
        offsetY = yOffset;
    }

    public void draw(SpriteBatch batch) {
        Graphics.setColor(backgroundColor);
        // Only the label uses the offset; the value is always drawn at the fixed origin+207
        // position.
        Graphics.drawText(batch, label, originX + offsetX, originY + offsetY);
        if (showValue) {
            Graphics.setColor(valueColor);
            Graphics.drawText(batch, Integer.toString(value), originX + 207, originY);
        }
    }

    public Color getValueColor() {
        return valueColor;
    }

    public void update(float dt) {
        // Exponential easing: each channel closes (target - current) * dt of the gap. With dt
        // 0.016, about 1.6% of the gap closes per frame. The buttons below use 2*dt and close
        // twice as fast. A dt above 1 (above 0.5 for the buttons) overshoots the target.
        valueColor.r += (valueTargetColor.r - valueColor.r) * dt;
        valueColor.g += (valueTargetColor.g - valueColor.g) * dt;
        valueColor.b += (valueTargetColor.b - valueColor.b) * dt;
        valueColor.a += (valueTargetColor.a - valueColor.a) * dt;
        // The tint is edited through the Color object getTint returns.
        Color plus = plusButton.getTint();
        plus.r += (plusColor.r - plus.r) * dt * 2;
        plus.g += (plusColor.g - plus.g) * dt * 2;
        plus.b += (plusColor.b - plus.b) * dt * 2;
        plus.a += (plusColor.a - plus.a) * dt * 2;
        Color minus = minusButton.getTint();
        minus.r += (minusColor.r - minus.r) * dt * 2;
        minus.g += (minusColor.g - minus.g) * dt * 2;
        minus.b += (minusColor.b - minus.b) * dt * 2;
        minus.a += (minusColor.a - minus.a) * dt * 2;
    }

    public void setMinusColor(Color color) {
        // Becomes the target the minus tint eases toward, and the tint is set to it at once.
        minusColor = color;
        minusButton.setTint(color.r, color.g, color.b, color.a);
    }

    public void setPlusColor(Color color) {
        plusColor = color;
        plusButton.setTint(color.r, color.g, color.b, color.a);
    }

    public float getOriginX() {
        return originX;
    }

    public float getOriginY() {
        return originY;
    }

    public String getLabel() {
        return label;
    }

    public Widget getMinusButton() {
        return minusButton;
    }

    /**
     * Snaps the value colour to targetColor and keeps targetColor itself as the target, so the
     * easing only matters after a flash.
     */
    public void setValueTargetColor(Color targetColor) {
        valueColor.r = targetColor.r;
        valueColor.g = targetColor.g;
        valueColor.b = targetColor.b;
        valueColor.a = targetColor.a;
        valueTargetColor = targetColor;
    }

    public void setBackgroundColor(Color backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setShowValue(boolean show) {
        showValue = show;
    }

    public Widget getPlusButton() {
        return plusButton;
    }
}
