/*
 * A button whose label is its name text. setText measures the text with the font, stores that size
 * as width and height, and sizes the bounds and nine-patch frame to it plus padding. draw renders
 * the tinted frame, then the text, then any decorations through a separate shape renderer.
 */
package app.scroll;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import app.geom.Rectangle;
import app.assets.TextMeasure;
import app.display.GlRenderer;
import fi.braretec.framework.graphics.ShapeRenderer;

public final class TextButton extends ButtonBase {
    private final BitmapFont font;
    private float textOffsetY, textOffsetX;
    private Color color;

    public TextButton(BitmapFont font, String text) {
        super("ninePatchButton");
        this.font = font;
        setText(text);
        // A copy, so changing color leaves Color.WHITE alone.
        color = new Color(Color.WHITE);
    }

    @Override
    public final void draw(SpriteBatch sb) {
        if (!enabled) return;

        float hw = width / 2;
        float hh = height / 2;

        sb.setColor(tint);
        frame.draw(sb);
        sb.setColor(1, 1, 1, 1);

        font.setColor(color);
        // The text starts at the top-left corner worked out from the unpadded text size, shifted
        // by the text offsets.
        font.draw(sb, name, position.x - hw + textOffsetX, position.y + hh + textOffsetY);
        font.setColor(1, 1, 1, 1);
        if (effects != null) {
            // The sprite batch ends while the shape renderer draws and begins again after, so the
            // two renderers never draw at the same time.
            sb.end();
            ShapeRenderer sr = GlRenderer.instance.effects;
            sr.resetTransform();
            for (Decoration decoration : effects) {
                decoration.draw(sr,
                        position.x + 0,
                        position.y + 0);
            }
            sr.end();
            sb.begin();
        }
    }

    @Override
    public final void load() {
        // Skips the animation lookup in ButtonBase; loading only rebuilds the size from the text.
        if (!loaded) {
            loaded = true;
            updateBounds();
        }
    }

    public final void resetTextOffset() {
        textOffsetX = 0;
        // Both offsets stay 0 until this is called.
        textOffsetY = 4;
    }

    public final void useLargePadding() {
        paddingY = 30;
        paddingX = 40;
        // setText runs again so the bounds and frame pick up the new padding.
        setText(name);
    }

    public final void setText(String text) {
        name = text;
        TextMeasure measure = TextMeasure.measure(font, text);
        width = measure.width;
        height = measure.height;
        // padding enlarges the bounds and frame, not the text size
        float paddedWidth = width + paddingX;
        // With text 60 by 20 and large padding, the bounds and frame become 100 by 50 around
        // posX/posY.
        float paddedHeight = height + paddingY;
        bounds = new Rectangle(posX - paddedWidth / 2 - 0, posY - paddedHeight / 2 - 0, paddedWidth + 0, paddedHeight + 0);
        frame.setSize((int) (paddedWidth * 1.0F), (int) (paddedHeight * 1.0F));
    }

    @Override
    public final String getName() {
        return name;
    }

    public final void setColor(Color newColor) {
        color = new Color(newColor);
    }

    @Override
    protected final void updateBounds() {
        // Always rebuilds from the text, unlike ButtonBase, which keeps bounds that are already
        // set.
        setText(name);
    }
}
