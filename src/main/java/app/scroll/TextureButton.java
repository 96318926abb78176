/*
 * A button that draws a sprite animation, found by spriteName, over a nine-patch frame, with
 * optional decorations drawn between the two.
 */
package app.scroll;

import android.opengl.GLES20;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import app.display.GlRenderer;
import fi.braretec.framework.graphics.ShapeRenderer;

public final class TextureButton extends ButtonBase {
    private boolean frameVisible;

    public TextureButton(String spriteName) {
        super("button29");
        // ButtonBase.load looks up the animation by this name.
        name = spriteName;
        frameVisible = true;
    }

    @Override
    public final void draw(SpriteBatch batch) {
        if (!enabled) return;
        // Loads on the first draw if the animation is still missing.
        if (animation == null) load();

        batch.setColor(tint);
        frame.draw(batch);

        if (effects != null) {
            batch.end();
            ShapeRenderer sr = GlRenderer.instance.effects;
            // Blending is enabled and the projection set before the shape renderer draws the
            // decorations.
            GLES20.glEnable(GLES20.GL_BLEND);
            sr.setTransform(GlRenderer.instance.projection);
            for (Decoration decoration : effects) {
                decoration.draw(sr,
                        position.x + 0,
                        position.y + 0);
            }
            sr.end();
            batch.begin();
        }
        if (frameVisible)
            animation.drawFull(animTime, position.x + 0, position.y + 0, scaleX, scaleY, 0, batch);
        batch.setColor(1, 1, 1, 1);
    }

    public final void hideFrame() {
        // Stops draw from drawing the animation; the nine-patch frame is still drawn.
        frameVisible = false;
    }

}
