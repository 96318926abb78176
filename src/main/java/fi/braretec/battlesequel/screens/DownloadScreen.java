/*
 * Shows a download status screen: a faded backdrop, a nine-patch box of wrapped text, an "open"
 * label button and a cancel sprite button. Each frame, update advances a dot counter while
 * MainGame.menuMusic is not done, and copies MainGame.unusedTextO onto the open button. prepare
 * then shows one of three things: animated "downloading" dots, the finished image, or a failure
 * line. After that it lays out and draws MainGame.pendingUrl in the box. layoutText keeps the box
 * size, box position and button position in step with the text it is given.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.lorvitro.battlestation.LabelButton;
import com.lorvitro.battlestation.StationHud;

import animdata.Frame;
import animdata.SpriteAnimation;
import app.assets.TextMeasure;
import app.display.FontCache;
import app.scroll.Level;
import app.scroll.NinePatch;
import app.scroll.Screen;
import app.scroll.SpriteActor;

public final class DownloadScreen extends Level
{
    private SpriteActor cancelButton;
    private float dotTimer;
    private int dotTicks;
    private String currentText;
    private LabelButton openButton;

    public DownloadScreen()
    {
        this.wrapWidth = 300;
        this.background4 = new NinePatch("box9", 16, 16, 16, 16);
        // Runs before openButton exists, so layoutText skips moving the button here; the
        // setPosition call below then overrides the vertical position it computed, until a
        // different text reference is laid out.
        this.layoutText("I'm interested!");
        this.background4.setPosition(240, 200);
        // Falls back to the label "open" when MainGame.unusedTextO has not been set.
        String openLabel = fi.braretec.battlesequel.MainGame.unusedTextO;
        if (openLabel == null)
        {
            openLabel = "open";
        }
        this.openButton = new LabelButton(this.background4.getPosX(), this.background4.getPosY() - 20, openLabel);
        this.openButton.setListener(new ClickAction(this, 7));
        this.cancelButton = new SpriteActor(240.0F, 50.0F, "cancelButton");
        this.cancelButton.setListener(new ActionRunnable(this, 5));
        this.cancelButton.setVisible(true);
        this.addActor(this.openButton);
        this.addActor(this.cancelButton);
    }

    /**
     * Skips work when the same string reference is passed again, so calling this every frame only
     * re-measures when MainGame.pendingUrl changes.
     */
    private void layoutText(String text)
    {
        if (text == null) return;
        if (this.currentText == text) return;

        this.currentText = text;
        TextMeasure metrics = new TextMeasure();
        TextMeasure.measureInto(
            FontCache.getDefaultFont(), text, this.wrapWidth, metrics);

        // Adjust the wrap width (between 300 and 420) so the text is about six lines tall
        while (metrics.height > FontCache.getDefaultFont().getLineHeight() * 6.0F)
        {
            // Widens in steps of 25 and caps at 420. For example, 300, 325 and so on up to 425,
            // which is clamped back to 420 and measured once more.
            this.wrapWidth += 25;
            TextMeasure.measureInto(
                FontCache.getDefaultFont(), text, this.wrapWidth, metrics);
            if (this.wrapWidth > 420)
            {
                this.wrapWidth = 420;
                TextMeasure.measureInto(
                    FontCache.getDefaultFont(), text, this.wrapWidth, metrics);
                break;
            }
        }

        // Then narrows in steps of 25 while the text is under six lines, with a floor of 300.
        // Short one-line text goes 300 to 275 and is clamped straight back to 300. So the final
        // width either gives at least six lines or sits at a bound.
        while (metrics.height < FontCache.getDefaultFont().getLineHeight() * 6.0F)
        {
            this.wrapWidth -= 25;
            TextMeasure.measureInto(
                FontCache.getDefaultFont(), text, this.wrapWidth, metrics);
            if (this.wrapWidth < 300)
            {
                this.wrapWidth = 300;
                TextMeasure.measureInto(
                    FontCache.getDefaultFont(), text, this.wrapWidth, metrics);
                break;
            }
        }

        this.halfTextWidth = metrics.width / 2.0F;

        // Pads the text by 50 across and 80 down, with a minimum of 300 by 120. For example, text
        // 250 wide and 100 tall gives a 300 by 180 box.
        float boxWidth = Math.max(300.0F, metrics.width + 50.0F);
        float boxHeight = Math.max(120.0F, metrics.height + 80.0F);
        this.background4.setSize(boxWidth, boxHeight);

        // Sets the centre to 120 plus half the height, so the box's bottom edge always rests at
        // y=120; in the example above the centre is 210.
        float boxY = 120.0F + this.background4.getHeight() / 2.0F;
        this.background4.setPositionFloat(
            this.background4.getPosX(), boxY);

        LabelButton button = this.openButton;
        if (button != null)
        {
            // Puts the button 40 above the box's bottom edge, which is y=160 for any box laid out
            // here.
            button.moveTo(
                this.background4.getPosX(),
                this.background4.getPosY() - this.background4.getHeight() / 2.0F + 40.0F);
        }
    }

    @Override
    protected final void unload()
    {
        this.openButton.unload();
        this.cancelButton.unload();
        this.background4.getClass();
    }

    @Override
    public final void prepare()
    {
        Screen.renderer.drawFade(0.7F);
        FontCache.getDefaultFont().setColor(Color.WHITE);
        SpriteBatch batch = Screen.renderer.beginBatch();
        batch.setPackedColor(Frame.whiteBits);
        if (fi.braretec.battlesequel.MainGame.menuMusic != null)
        {
            if (!fi.braretec.battlesequel.MainGame.menuMusic.isDone())
            {
                String dots = "";
                // dotTicks % 5 cycles the dots from zero to four; for example, dotTicks 7 draws
                // "downloading..".
                for (int i = 0; i < this.dotTicks % 5; i++)
                {
                    dots = String.valueOf(dots) + ".";
                }
                String message = "downloading" + dots;
                FontCache.getDefaultFont().draw(batch, message, 160.0F, 700.0F);
            }
            else if (fi.braretec.battlesequel.MainGame.menuMusic.isSuccessful())
            {
                SpriteAnimation background = fi.braretec.battlesequel.MainGame.menuMusic.getImage();
                if (background != null)
                {
                    background.drawAt(240.0F, 400.0F, batch);
                }
            }
            else
            {
                FontCache.getDefaultFont().draw(batch, "Download failed.", 140.0F, 700.0F);
            }
            batch.setColor(StationHud.accentColor);
            this.background4.draw(batch);
            batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);

            this.layoutText(fi.braretec.battlesequel.MainGame.pendingUrl);
            BitmapFont font = FontCache.getDefaultFont();
            String text = this.currentText;
            // Centres the text on the box using the half width measured in layoutText, and starts
            // it 5 below the box's top edge.
            float x = this.background4.getPosX() - this.halfTextWidth;
            float y = this.background4.getPosY() + this.background4.getHeight() / 2.0F - 5.0F;
            font.draw(batch, text, x, y, this.wrapWidth, Align.left, true);
        }
        // The stage's buttons are drawn even when menuMusic is null and the box is skipped.
        this.drawStage();
        Screen.renderer.endBatch();
    }

    @Override
    protected final void update(float delta)
    {
        if (fi.braretec.battlesequel.MainGame.menuMusic != null && !fi.braretec.battlesequel.MainGame.menuMusic.isDone())
        {
            this.dotTimer += delta;
            // The timer is reset to zero rather than reduced by 0.2, so leftover time is dropped
            // and each tick takes at least 0.2 seconds.
            if (this.dotTimer > 0.2F)
            {
                ++this.dotTicks;
                this.dotTimer = 0.0F;
            }
        }
        // Compares references, so setLabel runs whenever getName returns any object other than the
        // current non-null MainGame.unusedTextO.
        if (this.openButton.getName() != fi.braretec.battlesequel.MainGame.unusedTextO && fi.braretec.battlesequel.MainGame.unusedTextO != null)
        {
            this.openButton.setLabel(fi.braretec.battlesequel.MainGame.unusedTextO);
        }
    }

    /**
     * Static helper that clears the inherited ready and paused flags on the given screen.
     */
    static void clearBusyFlags(DownloadScreen screen)
    {
        screen.ready = false;
        screen.paused = false;
    }


    private NinePatch background4;
    /**
     * Half the measured text width, used by prepare to centre the text horizontally.
     */
    private float halfTextWidth;
    /**
     * Carried between layoutText calls as its starting width; after a layout it lies between 300
     * and 420.
     */
    private int wrapWidth;
}
