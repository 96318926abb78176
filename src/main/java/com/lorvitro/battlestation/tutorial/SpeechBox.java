/*
 * Builds and draws a dialogue panel with a portrait, a name label and wrapped text. The
 * constructor loads the portrait and the panel and fixes which way the head faces. setTextWrapped
 * lays out the text and sizes the panel to fit, unless setBoxPosition has already fixed a size.
 * layoutAt then places the panel, head, text and label around a centre point, and draw renders
 * them in that order. setAlpha fades all parts together.
 */
package com.lorvitro.battlestation.tutorial;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.lorvitro.battlestation.StationHud;
import com.lorvitro.battlestation.ai.Side;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.graphics.Graphics;
import fi.braretec.framework.screen.NinePatchWidget;

public class SpeechBox {
    public enum HeadPosition {
        Left, Right
    }

    ;

    protected final Animation headSprite;
    protected final NinePatchWidget panel;
    protected final String label;
    protected GlyphLayout textBounds;
    protected String text;
    protected float wrapWidth;
    protected float textX;
    protected float textY;
    protected float labelX;
    protected float labelY;
    protected float headX;
    protected float headY;
    /**
     * Horizontal flip for the head sprite: 1 for a left head and -1 for a right head, negated by
     * flip.
     */
    protected float facing;
    protected Color textColor;
    private Color boxColor;
    private float alpha;
    /**
     * Set by setBoxPosition; while true, setTextWrapped leaves the panel size alone.
     */
    private boolean hasPosition;
    private HeadPosition headPosition;
    private BitmapFont font;
    private Color baseColor;

    public SpeechBox(String filename, String label, Color color,
                     HeadPosition head) {
        textColor = color;
        font = Graphics.getFont("exo");
        baseColor = new Color(Color.WHITE);
        baseColor.a = 0.95f;
        // Copies the given colour, so fades through setAlpha do not change the caller's Color.
        // This replaces the earlier assignment.
        textColor = new Color(color);
        boxColor = Side.makeColor(0, 180, 255, 255);

        headSprite = Library.loadAnimation(filename, false);
        panel = new NinePatchWidget("topicBox9", 34, 34, 34, 34);
        this.label = label;
        headPosition = head;

        facing = 1;
        if (head == HeadPosition.Right) {
            this.facing = -1;
        }

        alpha = 1;
    }

    public void flip() {
        facing = -facing;
    }

    /**
     * Despite its name, this sets the panel size, adding 15 to the width and 10 to the height; for
     * example, 420 x 160 becomes 435 x 170.
     */
    public void setBoxPosition(float width, float height) {
        hasPosition = true;
        panel.setSize(width + 15, height + 10);
    }

    /**
     * Re-wraps at the last width used; before any setTextWrapped call that width is 0.
     */
    public void setText(String text) {
        setTextWrapped(text, wrapWidth);

    }

    public void setTextWrapped(String text, float width) {
        wrapWidth = width;

        this.text = text;

        // Measures the wrapped text so that its height and width can size the panel.
        textBounds = new GlyphLayout(font, this.text, textColor, wrapWidth, Align.left, true);
        float paddingH = 34;
        float paddingW = 34;
        float height = textBounds.height + paddingH;
        float widthBase = headSprite.getFrameX(0);

        // The panel height is the larger of the head frame measure plus padding and the text
        // height plus padding, and then grows by a further 25.
        float width2 = Math.max(widthBase + paddingW, height);
        if (hasPosition == false) {
            panel.setSize(textBounds.width + headSprite.getFrameY(0) + 15 + 10
                    + 10, width2 + 5 + 20);
        }
    }

    /**
     * The layout depends on the panel's current size, so call this after the text or the box size
     * is set.
     */
    public void layoutAt(float x, float y) {// center of the panel
        panel.setOffset((int) x, (int) y);
        // A left head sits 15 in from the left edge with the text just to its right. A right head
        // sits 15 in from the right edge, and its text starts 10 in from the left edge.
        if (headPosition == HeadPosition.Left) {
            headX = x - panel.getWidth() / 2 + headSprite.getFrameY(0) / 2
                    + 15;
            textX = headX + headSprite.getFrameY(0) / 2 + 10;
        } else {
            headX = x + panel.getWidth() / 2 - headSprite.getFrameY(0) / 2
                    - 15;
            textX = x - panel.getWidth() / 2 + 10;
        }
        headY = y - 10;

        textY = y + panel.getHeight() / 2 - 34;

        // Centres the label on x, measured with the default font it is drawn in.
        labelX = x - new GlyphLayout(Graphics.defaultFont, label).width / 2;
        labelY = y + panel.getHeight() / 2 - 4;

    }

    /**
     * Needs layoutAt first; until then all positions stay 0. The batch colour goes back to opaque
     * white after the head is drawn.
     */
    public void draw(SpriteBatch batch) {
        batch.setColor(boxColor.r, boxColor.g, boxColor.b, boxColor.a);
        panel.draw(batch);
        batch.setColor(1.0f, 1.0f, 1.0f, alpha);
        headSprite.draw(0, headX, headY, facing, 1.0f, 0, batch);
        batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);

        Graphics.defaultFont.setColor(boxColor);
        Graphics.defaultFont.draw(batch, this.label, labelX, labelY);

        if (text != null) {
            font.setColor(textColor);
            font.draw(batch, text, textX, textY, wrapWidth, Align.left, true);
        }
    }

    /**
     * Changes the alpha of the text, base and box colours in place. Because setBoxColor keeps the
     * caller's Color instance, that object's alpha changes too.
     */
    public void setAlpha(float alpha2) {
        textColor.a = alpha2;
        baseColor.a = alpha2;
        boxColor.a = alpha2;
        alpha = alpha2;
    }

    public void setScale(float delta) {
        // not implemented
    }

    public float getAlpha() {
        return alpha;
    }

    public void dispose() {
        headSprite.release();
        panel.markLoaded();
    }

    /**
     * Stores the given colour itself for the box, but a copy of it for the text.
     */
    public void setBoxColor(Color color) {
        boxColor = color;
        textColor = new Color(color);
    }


}
