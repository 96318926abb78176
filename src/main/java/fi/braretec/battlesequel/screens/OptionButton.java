/*
 * A text option in an ItemSettingsPopup list that keeps a base offset, a hit rectangle, a callback
 * and a colour the popup can set to white and that fade eases back. layout adds a panel offset to
 * the base to get the screen position and moves the rectangle along with it; draw and fade skip
 * hidden buttons.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.ai.Side;
import fi.braretec.framework.geometry.Rectangle2;
import fi.braretec.framework.graphics.Graphics;

public class OptionButton {

    final ItemSettingsPopup popup;
    
    private final String label;
    public final float baseX;
    public final float baseY;
    public final Rectangle2 bounds;
    public final Color defaultColor;
    public final Color color;
    Callback action;
    float screenX;
    float screenY;

    boolean hidden;

    public OptionButton(ItemSettingsPopup popup, String text, Callback action, float xOffset, float yOffset) {
        this.popup = popup;
        label = text;
        this.action = action;
        // The 200 by 19 rectangle sits 37 units left of and 24.5 under the anchor, from x - 100 +
        // 63 and y - 9.5 - 15; layout repeats the same formula.
        this.bounds = new Rectangle2(xOffset - 200f / 2 + 63, yOffset - 19f / 2  - 15, 200, 19);
        this.baseX = xOffset;
        this.baseY = yOffset;
        defaultColor = Side.makeColor(119, 160, 8, 255);
        // A copy, so fading never changes defaultColor.
        this.color = new Color(defaultColor);
    }

    public void layout(float xOffset,float yOffset) {
        screenX = baseX + xOffset;
        screenY = baseY + yOffset;
        this.bounds.corner.x = screenX - bounds.width / 2 + 63;
        this.bounds.corner.y = screenY - bounds.height / 2  - 15;
    }
    /**
     * Draws the button label at its laid out position unless the button is hidden.
     */
    public void draw(SpriteBatch batch) {
        if (hidden) { 
        } 
        else {
            Graphics.font.setColor(color);
            Graphics.font.draw(batch, label, screenX, screenY);
        }
    }

    /**
     * Each call closes a 3 * delta share of the gap to the default, e.g. about 4.8 percent at
     * delta 0.016.
     */
    public void fade(float delta) {
        if (!hidden) {
            float speed = 3f * delta;
            color.r += (defaultColor.r - color.r) * speed;
            color.g += (defaultColor.g - color.g) * speed;
            color.b += (defaultColor.b - color.b) * speed;
            color.a += (defaultColor.a - color.a) * speed;
        }
    }
}
