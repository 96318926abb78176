/*
 * Draws a labelled option: an icon left of a point, a text in a chosen locale's Font1, and four
 * corner sprites framing a 150 by 60 box centred on that point. The corners show only while their
 * fade colour has alpha. setHighlighted sets where that colour heads, and updateFade must be
 * called each frame to move it. contains hit-tests the same box, so setPosition must run before
 * drawing or hit-testing. Until then the bounds are a zero-sized rectangle at the origin.
 */
package fi.braretec.battlesequel.screens;

import android.support.v4.app.Easing;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.Texts.Font;

import animdata.Frame;
import animdata.SpriteAnimation;
import app.core2.GameApplication;
import app.geom.Intersector;
import app.geom.Rectangle;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.framework.library.Locale;
import com.lorvitro.battlestation.Texts;

final class LabelBox {
    private Rectangle bounds;
    private Color currentColor;
    /**
     * Points at the shared Color.WHITE or Color.CLEAR constants and is only read, so it must never
     * be written through.
     */
    private Color targetColor;
    /**
     * Seconds since the last highlight change; easing runs only while it is below 1.
     */
    private float elapsed;
    private SpriteAnimation iconImage;
    private SpriteAnimation cornerImage;
    private float posY;
    private float posX;
    private BitmapFont font;
    private float textOffsetY;
    private float textOffsetX;
    private String text;
    final Locale locale;

    /**
     * The given locale decides which font file renders the text, whatever the application's
     * current locale is.
     */
    public LabelBox(final Locale owner, final String iconName, final String text) {
        this.locale = owner;
        this.iconImage = GameApplication.engine.getAnimation(iconName);
        this.cornerImage = GameApplication.engine.getAnimation("uiBoxCorner");
        this.text = text;
        // load the font of the given locale, then restore the application's locale
        Locale applicationLocale = GameApplication.locale;
        // fontSet loads by the global GameApplication.locale as well, so it is swapped to owner
        // for the two loads and put back after.
        GameApplication.locale = owner;
        this.font = MainGame.fontSet.loadFont(Texts.Font.Font1, owner);
        // The text baseline sits 15 above the font's own vertical offset.
        this.textOffsetY = MainGame.fontSet.loadFontOffset(Texts.Font.Font1, owner).y + 15.0f;
        GameApplication.locale = applicationLocale;
        this.bounds = new Rectangle(0.0f, 0.0f, 0.0f, 0.0f);
        // Starts as fully transparent white, so the corners are hidden until a highlight.
        this.currentColor = new Color(1.0f, 1.0f, 1.0f, 0.0f);
        this.targetColor = Color.CLEAR;
    }

    public final void draw(final SpriteBatch batch) {
        // The icon is always drawn untinted, 45 left of the position.
        batch.setPackedColor(Frame.whiteBits);
        this.iconImage.drawAt(this.posX - 45.0f, this.posY, batch);
        if (this.currentColor.a > 0.0f) {
            batch.setColor(this.currentColor);
            float width = this.bounds.width;
            float height = this.bounds.height;
            // Corners at top-left, top-right, bottom-right and bottom-left, rotated 0, -90, 180
            // and 90 so each points into its own corner.
            this.cornerImage.drawWithScale(0.0f, this.bounds.position.x, this.bounds.position.y + height, 1.0f, 0.0f, batch);
            this.cornerImage.drawWithScale(0.0f, this.bounds.position.x + width, this.bounds.position.y + height, 1.0f, -90.0f, batch);
            this.cornerImage.drawWithScale(0.0f, this.bounds.position.x + width, this.bounds.position.y, 1.0f, 180.0f, batch);
            this.cornerImage.drawWithScale(0.0f, this.bounds.position.x, this.bounds.position.y, 1.0f, 90.0f, batch);
        }

        // The text is always white and does not follow the fade.
        this.font.setColor(Color.WHITE);
        this.font.draw(batch, this.text, this.posX + this.textOffsetX, this.posY + this.textOffsetY);
    }

    /**
     * Centres the box on the point: for (240, 400) the bounds run from (165, 370) over 150 by 60.
     */
    public final void setPosition(final float x, final float y) {
        this.posX = x;
        this.posY = y;
        this.textOffsetX = -5.0f;
        this.bounds.width = 150.0f;
        this.bounds.height = 60.0f;
        this.bounds.position.x = x - 150.0f / 2.0f;
        this.bounds.position.y = y - 60.0f / 2.0f;
    }

    /**
     * Turning on snaps the corners to opaque white at once; turning off only retargets to CLEAR
     * and lets updateFade fade them.
     */
    public final void setHighlighted(final boolean highlighted) {
        this.elapsed = 0.0f;
        if (highlighted) {
            this.targetColor = Color.WHITE;
            this.currentColor.r = this.targetColor.r;
            this.currentColor.g = this.targetColor.g;
            this.currentColor.b = this.targetColor.b;
            this.currentColor.a = this.targetColor.a;
            // Setting 2 keeps elapsed above 1, so updateFade leaves the snapped white untouched.
            this.elapsed = 2.0f;
            return;
        }

        this.targetColor = Color.CLEAR;
    }

    public final void updateFade(final float delta) {
        this.elapsed += delta;
        if (this.elapsed < 1.0f) {
            // Eases at three times the frame delta. After one second of fading, easing stops
            // wherever the colour has reached.
            float x = delta * 3.0f;
            this.currentColor.r = Easing.step(this.targetColor.r, this.currentColor.r, x, this.currentColor.r);
            this.currentColor.g = Easing.step(this.targetColor.g, this.currentColor.g, x, this.currentColor.g);
            this.currentColor.b = Easing.step(this.targetColor.b, this.currentColor.b, x, this.currentColor.b);
            this.currentColor.a = Easing.step(this.targetColor.a, this.currentColor.a, x, this.currentColor.a);
        }
    }

    public final boolean contains(final float x, final float y) {
        return Intersector.rectContainsPoint(this.bounds, x, y);
    }
}
