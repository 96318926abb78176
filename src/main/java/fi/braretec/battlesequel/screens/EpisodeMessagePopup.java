/*
 * Shows a message box over the episode selection popup, with a tinted backdrop, wrapped text and a
 * close button of its own. The constructor takes the popup's close and restore buttons out and
 * adds this close button. close() reverses that swap and disposes the loaded icon. draw ends the
 * caller's sprite batch to fill the backdrop with shapes, then begins it again, so the caller gets
 * the batch back still active.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.TextButton;
import com.lorvitro.battlestation.UiColors;

import fi.braretec.battlesequel.NewWave;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.screen.NinePatchWidget;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.utils.Align;

class EpisodeMessagePopup  {
    final SelectLevelPopup popup;
    private Animation icon;
    private String text;
    private NinePatchWidget box;
    private TextButton closeButton;
    private Color tint;
    private BitmapFont font;

    public EpisodeMessagePopup(SelectLevelPopup popup, NewWave.Episode episode,String text) {
        this.popup = popup;
        this.icon = Library.loadAnimation(episode.getRacePic(), true);
        this.text = text;
        box = new NinePatchWidget("box9", 34, 34, 34, 34);

        closeButton = new TextButton(240, 100, "close");
        closeButton.setListener(new MessagePopupCloseListener(this));

        popup.addWidget(closeButton);
        // The backdrop uses a copy of the popup tint at 0.9 alpha, which leaves the popup's own
        // tint untouched.
        tint = new Color(popup.tint);
        tint.a = .9f;
        // The popup's buttons are removed so that, while the message is open, only this close
        // button is added.
        popup.removeWidget(popup.closeButton);
        if(popup.restoreButton != null) {
            popup.removeWidget(popup.restoreButton);
        }
        font = Fonts.get("exo");
        // The width is fixed at 435. The height comes from a GlyphLayout using the same 380 wrap
        // width that draw passes, plus 30, so the text fits the box.
        box.setSize(435,new GlyphLayout(font, text, font.getColor(), 380, Align.left, true).height  + 30);
        // The box offset is its centre: draw subtracts half the width to find its left edge.
        box.setOffset(240, 450);

    }

    /**
     * Undoes the constructor's widget swap in reverse. It removes this close button and adds back
     * the popup's close button, plus the restore button when there is one. The icon is disposed,
     * so it is not usable afterwards.
     */
    public void close() {
        icon.dispose();
        box.markLoaded();
        closeButton.reset();
        popup.removeWidget(closeButton);
        popup.addWidget(popup.closeButton);
        if(popup.restoreButton != null) {
            popup.addWidget(popup.restoreButton);
        }
    }

    public void update(float delta) {

    }

    public void draw(SpriteBatch batch) {
        batch.end();
        // Blending is turned on so the 0.9 alpha of the tint shows the screen behind.
        Gdx.gl20.glEnable(GL20.GL_BLEND);

        // the tinted backdrop is drawn outside of the sprite batch
        SelectLevelPopup.backdrop.shapes.begin();
        // The rectangle starts at the buffer offsets and spans the virtual size minus those
        // offsets.
        SelectLevelPopup.backdrop.shapes.fillRect(Settings2.bufferWidth, Settings2.bufferHeight, Settings2.virtualWidth-Settings2.bufferWidth, Settings2.virtualHeight-Settings2.bufferHeight, tint);
        SelectLevelPopup.backdrop.shapes.end();
        batch.begin();

        // The highlight colour stays set on the batch after this method returns.
        batch.setColor(UiColors.highlightColor);
        box.draw(batch);
        font.setColor(Color.WHITE);


        // Text starts 21 units inside the left edge and 10 below the top, wrapped at 380 to match
        // the height measured in the constructor. With offset 240 and width 435, x = 21 + (240 -
        // 217.5) = 43.5.
        font.draw(batch, text, 21 + (box.getOffsetX()-box.getWidth()/2), box.getOffsetY()+ box.getHeight()/2-10, 380, Align.left, true);
    }


}
