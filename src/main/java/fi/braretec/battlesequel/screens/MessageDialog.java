/*
 * Modal message box with OK and Cancel buttons. It darkens the whole screen with a translucent
 * panel colour and draws a tinted nine-patch box with wrapped text. enter sets the message,
 * measures it at the same 300 wrap width used to draw it, sizes the box, and places the buttons.
 * prepare draws the backdrop, box, text and stage in that order. Because textSize is only set in
 * enter, enter must run before the first prepare. cancel clears the ready and paused flags.
 */
package fi.braretec.battlesequel.screens;

import android.opengl.GLES20;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.lorvitro.battlestation.PopupScreen;
import com.lorvitro.battlestation.StationHud;
import com.lorvitro.battlestation.Texts;

import app.core2.GameSettings;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.framework.graphics.ShapeRenderer;
import app.scroll.Level;
import app.scroll.NinePatch;
import app.scroll.Screen;
import app.scroll.SpriteActor;
import app.assets.TextMeasure;

public final class MessageDialog extends Level {
    private SpriteActor okButton;
    private SpriteActor cancelButton;
    private BitmapFont font;
    private String message;
    private TextMeasure textSize;
    private Color backColor;
    private NinePatch box;
    private float fontHeight;

    public MessageDialog() {
        Texts.Font fontId = Texts.Font.Font2;
        font = MainGame.fontSet.getFont(fontId);
        fontHeight = MainGame.fontSet.getFontOffset(fontId).y;
        okButton = new SpriteActor(0.0f, 0.0f, "okButton");
        okButton.setListener(new ActionRunnable(this, 11));
        okButton.setVisible(true);
        cancelButton = new SpriteActor(0.0f, 0.0f, "cancelButton");
        cancelButton.setListener(new ClickAction(this, 15));
        cancelButton.setVisible(true);
        // Copied so that setting d to 0.9 leaves PopupScreen.panelColor unchanged.
        backColor = new Color(PopupScreen.panelColor);
        backColor.a = 0.9f;
        // The initial 240 by 120 size at (240, 200) is replaced by enter once the text is
        // measured.
        box = new NinePatch("box9", 16, 16, 16, 16);
        box.setSize(240.0f, 120.0f);
        box.setPosition(240, 200);
    }

    static void cancel(MessageDialog dialog) {
        dialog.ready = false;
        dialog.paused = false;
    }

    @Override
    public final void prepare() {
        Gdx.gl.getClass();
        // Blending is needed so the 0.9 alpha backdrop lets the screen behind show through.
        GLES20.glEnable(android.opengl.GLES20.GL_BLEND);
        Screen.renderer.effects.resetTransform();
        ShapeRenderer shapes = Screen.renderer.effects;
        int x = GameSettings.offsetX;
        int y = GameSettings.offsetY;
        shapes.drawRect(x, y, GameSettings.screenHeight - x, GameSettings.screenWidth - y, backColor);
        // The shape renderer is ended before the sprite batch begins, so the two do not draw at
        // once.
        Screen.renderer.effects.end();
        SpriteBatch spriteBatch = Screen.renderer.beginBatch();
        spriteBatch.setColor(StationHud.accentColor);
        box.draw(spriteBatch);
        spriteBatch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        font.setColor(Color.WHITE);
        BitmapFont font = this.font;
        String text = this.message;
        // The box position is treated as its centre. Text starts half the measured width left of
        // it, with its top at half the box height up, less 10, plus the font offset.
        float posX = box.getPosX() - textSize.width / 2.0f;
        float posY = box.getPosY();
        // Wrapping at 300 matches the width passed to measureWrapped in enter, so the drawn text
        // fits the measured size.
        font.draw(spriteBatch, text, posX, posY + (box.getHeight() / 2.0f) + -10.0f + fontHeight, 300.0f, Align.left, true);
        drawStage();
        Screen.renderer.endBatch();
    }

    @Override
    public final void enter(String message, int index) {
        super.enter(message, index);
        this.message = message;
        int buttonOffsetY = -30;
        // The buttons sit 90 to the left and right of the box centre, 30 below it.
        okButton.moveTo(box.getPosX() + -90, box.getPosY() + buttonOffsetY);
        cancelButton.moveTo(box.getPosX() + 90, box.getPosY() + buttonOffsetY);
        textSize = TextMeasure.measureWrapped(this.font, message, 300.0f);
        // The width is at least 250 before 50 is added, and the height adds 130 for padding and
        // buttons. Text measuring 180 by 40 gives a 300 by 170 box.
        box.setSize((int) Math.max(textSize.width, 250.0f) + 50, textSize.height + 130.0f);
        addActor(okButton);
        addActor(cancelButton);
    }

    @Override
    protected final void unload() {
        okButton.unload();
        cancelButton.unload();
        box.getClass();
    }
}
