/*
 * Titled, framed group of option buttons inside an item settings popup, with an arrow marking the
 * chosen option. addOption wraps each option's action so performing it also records that option as
 * highlighted; update then fades the options, reports the highlight to the popup and moves the
 * arrow anchor onto it. layout places the buttons and the nine-patch frame, and render draws
 * frame, title, buttons and arrow in that order.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.ai.Side;

class OptionGroup {
    final ItemSettingsPopup popup;
    private final String title;
    private Color frameColor;
    private Color textColor;
    Array<OptionButton> options;
    private Vector2 anchor;
    private fi.braretec.framework.screen.NinePatchPanel background;
    private boolean alignRight;
    private OptionButton highlighted;
    private float labelHalfWidth;
    private float panelX;
    private float panelY;

    public OptionGroup(ItemSettingsPopup popup, String title) {
        this.popup = popup;
        this.title = title;
        frameColor = Side.makeColor(119, 160, 8, 255);
        textColor = Side.makeColor(226, 219, 27, 255);
        options = new Array<>();
        anchor = new Vector2();
        // The arrow anchor starts far to the left, so the arrow is drawn off-screen until an
        // option is highlighted.
        anchor.x = -2000.0f;
        background = new fi.braretec.framework.screen.NinePatchPanel(
                "topicBox9", 34, 34, 34, 34);
        alignRight = false;
        // Half the title's text width, used to centre the title on the frame's horizontal offset.
        labelHalfWidth = fi.braretec.framework.graphics.text.Graphics.getBounds(title).width / 2.0f;
    }

    public void update(float delta) {
        for (OptionButton option : options) {
            option.fade(delta);
        }
        if (highlighted != null) {
            popup.highlightOption(highlighted);
            anchor.x = highlighted.screenX;
            anchor.y = highlighted.screenY;
        }
    }

    public void render(SpriteBatch batch) {
        batch.setColor(frameColor);
        background.draw(batch);
        // Resets the batch tint to white so the frame colour does not tint what is drawn after it.
        batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        fi.braretec.framework.graphics.text.Graphics.setColor(textColor);
        // The title sits above the rows: with 4 options and panelY 262, its y is 262 + 50 + 12 =
        // 324.
        fi.braretec.framework.graphics.text.Graphics.draw(batch, title,
                background.getOffsetX() - labelHalfWidth, panelY + options.size * 25 * 0.5f + 12.0f);
        fi.braretec.framework.graphics.text.Graphics.setColor(com.lorvitro.battlestation.UiColors.fontColor);
        for (OptionButton option : options) {
            option.draw(batch);
        }

        // When aligned right the arrow is mirrored by a -1 x scale and placed 120 right of the
        // anchor; otherwise it sits 20 left of it.
        if (alignRight) {
            popup.arrowTexture.draw(0.0f, anchor.x + 120.0f,
                    anchor.y - 16.0f, -1.0f, 1.0f, 0.0f, batch);
        } else {
            popup.arrowTexture.draw(0.0f, anchor.x - 20.0f,
                    anchor.y - 16.0f, 1.0f, 1.0f, 0.0f, batch);
        }
    }

    public void layout(float x, float y) {
        for (OptionButton option : options) {
            option.layout(x, y);
        }
        panelX = x - 150.0f;
        // Centres the rows vertically on y: for 4 options at y 300, panelY is 300 - 50 + 12 = 262
        // and the frame offset becomes (55 + x, 256).
        panelY = y - options.size * 25 * 0.5f + 12.0f;
        background.setOffset((int) (55.0f + x), (int) panelY - 6);
    }

    public void addOption(OptionButton option) {
        options.add(option);
        // Wrap the option's action so that choosing it also highlights it
        Action original = option.action;
        option.action = new SelectItemCallback(this, original, option);
        // The frame grows with each added option, 25 per row plus 45, so 4 options give 210 by
        // 145.
        background.setSize(210.0f, options.size * 25 + 45);
    }

    protected void setHighlighted(OptionButton option) {
        highlighted = option;
    }

    /**
     * Performs the action of the first visible option whose bounds contain the point, then stops,
     * so overlapping options fire only once; dragAt and releaseAt below follow the same rule.
     */
    public void tapAt(float x, float y) {
        for (OptionButton option : options) {
            if (!option.hidden && option.bounds.contains(x, y)) {
                option.action.perform();
                break;
            }
        }
    }

    public void dragAt(float x, float y) {
        for (OptionButton option : options) {
            if (!option.hidden && option.bounds.contains(x, y)) {
                option.action.perform();
                break;
            }
        }
    }

    public void releaseAt(float x, float y) {
        for (OptionButton option : options) {
            if (!option.hidden && option.bounds.contains(x, y)) {
                option.action.perform();
                break;
            }
        }
    }

    public void dispose() {
        background.markLoaded();
    }

    public void setAlignRight(boolean alignRight) {
        this.alignRight = alignRight;
    }
}
