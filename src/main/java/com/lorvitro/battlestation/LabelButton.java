/*
 * A self-sizing text button: the label is localized and measured, and a nine-patch frame is sized
 * to the text plus padding and centred on the button's point. The constructor picks the colour and
 * text from a fixed set of English keywords; setLabel measures and sizes the frame; moveTo records
 * the centre that setLabel lays the bounds around. update eases the drawn colour toward
 * buttonColor each frame, and draw tints both the frame and the text with that eased colour.
 */
package com.lorvitro.battlestation;

import android.support.v4.app.Easing;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.library.Locale;
import app.assets.TextMeasure;
import app.core2.GameApplication;
import app.geom.Rectangle;
import app.scroll.NinePatch;
import app.scroll.SpriteActor;

/**
 * The nine-patch and the bounds are always centred on buttonX/buttonY, which only the constructor
 * and moveTo set.
 */
public final class LabelButton extends SpriteActor {
    private Color buttonColor;
    Color currentColor;
    private BitmapFont font;
    private float textYOffset;
    private final NinePatch ninePatch;
    private String label;
    private float labelWidth;
    private float labelHeight;
    private float buttonX;
    private float buttonY;

    static {
        LabelButton.makeColor(25, 171, 224, 255);
        LabelButton.makeColor(0, 0, 0, 170);
    }

    @Override
    public final void unload() {
        super.unload();
        this.ninePatch.getClass();
    }

    /**
     * Draws nothing while disabled, and loads the sprite lazily on the first draw that finds no
     * animation.
     */
    @Override
    public final void draw(SpriteBatch spriteBatch) {
        if (!this.enabled) {
            return;
        }
        if (this.animation == null) {
            this.load();
        }
        this.ninePatch.getClass();
        final float halfWidth = this.labelWidth / 2.0f;
        final float halfHeight = this.labelHeight / 2.0f;
        spriteBatch.setColor(this.currentColor);
        this.ninePatch.draw(spriteBatch);
        // Resets the batch tint to white so that later sprites in the same batch are not tinted by
        // this button.
        spriteBatch.setColor(1.0f, 1.0f, 1.0f, 1.0f);

        this.font.setColor(this.currentColor);

        // With a 100 x 20 label centred at (240, 50) and a textYOffset of 4, the text starts at x
        // = 190 and y = 50 + 10 + 4 + 4 = 68.
        this.font.draw(spriteBatch, this.label, this.position.x - halfWidth, this.position.y + halfHeight
                + 4.0f + this.textYOffset);

        // The font comes from Strings and is shared, so its colour goes back to white for other
        // text drawn with it.
        this.font.setColor(1.0f, 1.0f, 1.0f, 1.0f);
    }

    /**
     * setButtonColor copies only r, g and b at once, so alpha and any change made directly to the
     * package-visible currentColor move back toward buttonColor here, at speed 3.
     */
    @Override
    public final void update(float delta) {
        super.update(delta);

        // Ease the drawn color towards the button color
        this.currentColor.r = Easing.stepAtSpeed(this.buttonColor.r, this.currentColor.r, delta, 3.0f,
                this.currentColor.r);
        this.currentColor.g = Easing.stepAtSpeed(this.buttonColor.g, this.currentColor.g, delta, 3.0f,
                this.currentColor.g);
        this.currentColor.b = Easing.stepAtSpeed(this.buttonColor.b, this.currentColor.b, delta, 3.0f,
                this.currentColor.b);
        this.currentColor.a = Easing.stepAtSpeed(this.buttonColor.a, this.currentColor.a, delta, 3.0f,
                this.currentColor.a);
    }

    /**
     * Scaling is ignored, because the size always comes from the measured label in setLabel.
     */
    @Override
    public final void setScale(float scaleX, float scaleY) {
    }

    public final void setButtonColor(Color color) {
        this.buttonColor = color;
        this.currentColor.r = this.buttonColor.r;
        this.currentColor.g = this.buttonColor.g;
        this.currentColor.b = this.buttonColor.b;
    }

    /**
     * The stored label is already localized, so the mapping below only applies when callers pass
     * one of these three keywords; updateBounds feeds the stored text back through here unchanged.
     */
    public final void setLabel(String label) {
        if (label.equalsIgnoreCase("select")) {
            label = Strings.instance.getText(861);
        } else if (label.equalsIgnoreCase("cancel")) {
            label = Strings.instance.getText(774);
        } else if (label.equalsIgnoreCase("jump")) {
            label = Strings.instance.getText(810);
        }

        this.label = label;
        TextMeasure storeMeasure = TextMeasure.measure(this.font, this.label);

        this.labelWidth = storeMeasure.width;
        this.labelHeight = storeMeasure.height;

        // The frame is 40 wider and 30 taller than the text; a 100 x 20 label centred at (240, 50)
        // gives a 140 x 50 frame whose bounds start at (170, 25).
        final float buttonWidth = this.labelWidth + 40.0f;
        final float buttonHeight = this.labelHeight + 30.0f;

        this.bounds = new Rectangle(this.buttonX - buttonWidth / 2.0f - 0.0f, this.buttonY - buttonHeight / 2.0f
                - 0.0f, buttonWidth + 0.0f, 0.0f + buttonHeight);

        this.bounds.position.x = this.bounds.position.x;
        this.bounds.position.y = this.bounds.position.y;

        this.bounds.width = this.bounds.width;
        this.bounds.height = this.bounds.height;

        // The frame size is cut to whole pixels, so a 140.6 wide frame draws 140 wide.
        this.ninePatch.setSize((int)(buttonWidth * 1.0f), (int)(buttonHeight * 1.0f));
    }

    /**
     * The bounds are not rebuilt here; they follow the new centre the next time setLabel or
     * updateBounds runs.
     */
    @Override
    public final void moveTo(float x, float y) {
        super.moveTo(x, y);
        this.buttonX = x;
        this.buttonY = y;
        this.ninePatch.setPosition((int)x, (int)y);
    }

    /**
     * Rebuilds the bounds by measuring the current label again.
     */
    @Override
    protected final void updateBounds() {
        this.setLabel(this.label);
    }

    /**
     * The size set here is overwritten by the next setLabel call, which sizes the frame from the
     * text again.
     */
    public final void setSize(float width, float height) {
        this.ninePatch.setSize((int)width, (int)height);
        this.moveTo(this.position.x, this.position.y);
    }

    public static Color makeColor(int r, int g, int b, int a) {
        return new Color(r / 256.0f, g / 256.0f, b / 256.0f, a / 256.0f);
    }

    public final float getPatchWidth() {
        return this.ninePatch.getHeight();
    }

    public final float getPatchHeight() {
        return this.ninePatch.getWidth();
    }

    /**
     * Returns the displayed text, so callers see the translated label rather than the keyword that
     * was passed in.
     */
    @Override
    public final String getName() {
        return this.label;
    }

    public LabelButton(float x, float y, String string) {
        super(x, y, "uiBoxCorner");
        // Default colour for any keyword that does not set one below.
        this.buttonColor = LabelButton.makeColor(76, 186, 255, 255);
        new Color(Color.LIGHT_GRAY);
        this.font = Strings.instance.getFont(Texts.Font.Font1);
        // The vertical text offset comes from the current font, except under Locale.EN, where it
        // is fixed at 4.
        this.textYOffset = Strings.instance.getFontOffset(Texts.Font.Font1).y;

        if (GameApplication.locale == Locale.EN) {
            this.textYOffset = 4.0f;
        }

        this.buttonX = x;
        this.buttonY = y;

        // The nine-patch has 12-pixel borders on every side, so a frame smaller than 24 in either
        // direction has no stretchable middle.
        this.setResetDelay(0.3f);
        this.ninePatch = new NinePatch("ninePatchButton", 12, 12, 12, 12);
        this.ninePatch.setPosition((int)x, (int)y);

        // Known labels get a color and a localized text
        if (string.equalsIgnoreCase("close")) {
            this.buttonColor = LabelButton.makeColor(204, 53, 23, 255);
            string = Strings.instance.getText(758);
        } else if (string.equalsIgnoreCase("tactics")) {
            this.buttonColor = LabelButton.makeColor(224, 114, 25, 255);
        } else if (string.equalsIgnoreCase("play")) {
            string = Strings.instance.getText(756);
        } else if (string.equalsIgnoreCase("upgrade")) {
            string = Strings.instance.getText(760);
            this.buttonColor = LabelButton.makeColor(150, 182, 22, 255);
        } else if (string.equalsIgnoreCase("leaderboard")
                || string.equalsIgnoreCase("achievements") || string.equalsIgnoreCase("begin")) {
            this.buttonColor = LabelButton.makeColor(224, 114, 25, 255);
        } else {
            if (string.equalsIgnoreCase("token")) {
                this.buttonColor = LabelButton.makeColor(204, 53, 23, 255);
            } else if (string.equalsIgnoreCase("unlock") || string.equalsIgnoreCase("free")) {
                this.buttonColor = LabelButton.makeColor(150, 182, 22, 255);
                string = Strings.instance.getText(761);
            } else if (string.equalsIgnoreCase("endless")) {
                string = Strings.instance.getText(755);
            } else if (string.equalsIgnoreCase("story")) {
                string = Strings.instance.getText(754);
            } else if (string.equalsIgnoreCase("restore products")) {
                string = Strings.instance.getText(757);
            } else if (string.equalsIgnoreCase("cancel")) {
                string = Strings.instance.getText(774);
            } else if (string.equalsIgnoreCase("buy")) {
                string = Strings.instance.getText(773);
            } else if (string.equalsIgnoreCase("new")) {
                string = Strings.instance.getText(801);
            } else if (string.equalsIgnoreCase("continue")) {
                string = Strings.instance.getText(802);
            } else if (string.equalsIgnoreCase("archives")) {
                string = Strings.instance.getText(807);
            } else if (string.equalsIgnoreCase("jump")) {
                string = Strings.instance.getText(810);
            } else if (string.equalsIgnoreCase("targeting")) {
                string = Strings.instance.getText(811);
            } else if (string.equalsIgnoreCase("loadout")) {
                string = Strings.instance.getText(812);
            } else if (string.equalsIgnoreCase("sell")) {
                string = Strings.instance.getText(823);
            } else if (string.equalsIgnoreCase("build")) {
                string = Strings.instance.getText(824);
            } else if (string.equalsIgnoreCase("items")) {
                string = Strings.instance.getText(844);
            } else if (string.equalsIgnoreCase("select")) {
                string = Strings.instance.getText(861);
            } else if (string.equalsIgnoreCase("yes")) {
                string = Strings.instance.getText(879);
            } else if (string.equalsIgnoreCase("no")) {
                string = Strings.instance.getText(880);
            } else if (string.equalsIgnoreCase("skip")) {
                string = Strings.instance.getText(899);
            } else if (string.equalsIgnoreCase("begin")) {
                string = Strings.instance.getText(900);
            } else if (string.equalsIgnoreCase("open")) {
                string = Strings.instance.getText(909);
            } else if (string.equalsIgnoreCase("credits") || string.equalsIgnoreCase("sound on")
                    || string.equalsIgnoreCase("sound off") || string.equalsIgnoreCase("music on")
                    || string.equalsIgnoreCase("music off")) {}
        }

        // Starts the eased colour at the final colour, so the button does not fade in on its first
        // frames.
        this.currentColor = new Color(this.buttonColor);
        this.setGroup(new PopupListener(this, 1));
        // A text lookup that yields null shows as the word null instead of reaching the
        // measurement in setLabel.
        if (string == null) {
            string = "null";
        }
        this.setLabel(string);
    }
}
