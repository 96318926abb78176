/*
 * Displays a modal message over an EpisodeSelectScreen. The constructor adds a close button, takes
 * away the screen's cancelButton, and sizes a nine-patch box to the wrapped message height. draw
 * covers the screen with a translucent tint and then draws the box and text. dismiss reverses the
 * actor changes, so it should follow construction exactly once.
 */
package fi.braretec.battlesequel.screens;

import android.opengl.GLES20;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.lorvitro.battlestation.LabelButton;
import com.lorvitro.battlestation.StationHud;
import com.lorvitro.battlestation.Texts.Font;

import app.assets.TextMeasure;
import app.core2.GameApplication;
import app.core2.GameSettings;
import app.scroll.NinePatch;
import app.scroll.Screen;
import fi.braretec.battlesequel.NewWave.Episode;
import fi.braretec.framework.graphics.ShapeRenderer;
import com.lorvitro.battlestation.Texts;
import fi.braretec.battlesequel.NewWave;
import fi.braretec.battlesequel.screens.EpisodeScreens.EpisodeSelectScreen;

final class MessagePopup
{
    final EpisodeSelectScreen screen;
    private String message;
    private NinePatch background;
    private LabelButton closeButton;
    private Color tint;
    private BitmapFont font;
    private float textOffsetY;

    public MessagePopup(EpisodeSelectScreen screen, NewWave.Episode episode, String message)
    {
        this.screen = screen;
        GameApplication.engine.getAnimation(episode.getRacePic());
        this.message = message;
        this.background = new NinePatch("box9", 34, 34, 34, 34);
        this.closeButton = new LabelButton(240.0F, 100.0F, "close");
        this.closeButton.setListener(new ActionHandler(this, screen, 12));
        screen.addActor(this.closeButton);
        // Copies the screen's tint so that setting alpha to 0.9 does not alter the screen's own
        // colour.
        this.tint = new Color(screen.tintColor);
        this.tint.a = 0.9F;
        screen.removeActor(screen.cancelButton);
        this.font = fi.braretec.battlesequel.MainGame.fontSet.getFont(Texts.Font.Font1);
        this.textOffsetY = fi.braretec.battlesequel.MainGame.fontSet.getFontOffset(Texts.Font.Font1).y;
        // Measures with the same 380 wrap width that draw uses, so the box height (text plus 30)
        // fits the drawn lines.
        TextMeasure ruterMeasure = TextMeasure.measureWrapped(this.font, message, 380.0F);
        this.background.setSize(435.0F, ruterMeasure.height + 30.0F);
        this.background.setPosition(240, 450);
    }

    /**
     * Removes the close button and restores the screen's cancelButton, undoing the constructor's
     * actor swap.
     */
    public final void dismiss()
    {
        this.background.getClass();
        this.closeButton.unload();
        this.screen.removeActor(this.closeButton);
        EpisodeSelectScreen screen = this.screen;
        screen.addActor(screen.cancelButton);
        this.screen.getClass();
    }

    public final void draw(SpriteBatch batch)
    {
        // The caller's batch must already be begun. It is ended so that the shape renderer can
        // draw, then begun again below, and it is left open for the caller.
        batch.end();
        Gdx.gl.getClass();
        GLES20.glEnable(GLES20.GL_BLEND);
        Screen.renderer.effects.resetTransform();
        ShapeRenderer rounder = Screen.renderer.effects;
        int i = GameSettings.offsetX;
        int j = GameSettings.offsetY;
        // Fills a rectangle from the settings offsets with the 0.9-alpha tint; blending was
        // enabled above so that the screen shows through.
        rounder.drawRect(i, j, GameSettings.screenHeight - i, GameSettings.screenWidth - j, this.tint);
        Screen.renderer.effects.end();
        batch.begin();
        batch.setColor(StationHud.accentColor);
        this.background.draw(batch);
        this.font.setColor(Color.WHITE);

        String message = this.message;
        // Inset 21 from the box's left edge. With the 435 width and 380 wrap, this leaves a
        // similar margin on the right.
        float x = this.background.getPosX() - this.background.getWidth() / 2.0F + 21.0F;
        // Starts 10 below the box's top edge, shifted by Font1's vertical offset from the font
        // set.
        float y = this.background.getHeight() / 2.0F + this.background.getPosY() - 10.0F + this.textOffsetY;
        this.font.draw(batch, message, x, y, 380.0F, Align.left, true);
    }
}
