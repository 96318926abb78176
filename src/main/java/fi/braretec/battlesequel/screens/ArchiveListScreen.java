/*
 * Full-screen overlay level that lists the entries of the shared save archive in a scrolling list
 * with a close button. The constructor reads the children of SaveArchive.instance.archive once and
 * turns each into a TopicEntry, so entries added later appear only in a newly built screen.
 * Touches go straight to the list and update advances its scrolling. prepare draws a translucent
 * backdrop, the tinted frame, the level's own content and then the list, all in one sprite batch.
 */
package fi.braretec.battlesequel.screens;

import android.opengl.GLES20;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.LabelButton;
import com.lorvitro.battlestation.PopupScreen;
import com.lorvitro.battlestation.ai.Side;

import app.building.BuffRegistry;
import app.core2.GameSettings;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.framework.screen.ScrollList.FillStrategy;
import fi.braretec.utils.XmlElement;
import app.geom.Rectangle;
import app.scroll.Level;
import app.scroll.Effect;
import app.scroll.NinePatch;
import app.scroll.Screen;
import app.scroll.ScrollList;

final class ArchiveListScreen
    extends Level {

    private Color borderColor;
    private ScrollList archiveList;
    private NinePatch background;
    private Color fillColor;
    private LabelButton closeButton;

    @Override
    protected final void onTouchDown2(float x, float y, int pointer, int button) {
        this.archiveList.onTouchDown(x, y, pointer, button);
    }

    @Override
    public final void onTouchDragged2(float x, float y, int pointer) {
        this.archiveList.onTouchDragged(x, y, pointer);
    }

    @Override
    protected final void onTouchUp2(float x, float y, int pointer, int button) {
        this.archiveList.onTouchUp(x, y, pointer, button);
    }

    /**
     * Builds the whole screen up front. s is handed to the close button's handler and to every
     * TopicEntry, which draws with that shop screen's font and font offset.
     */
    public ArchiveListScreen(ItemShopScreen s) {
        this.borderColor = Side.makeColor(13, 129, 171, 255);
        this.background = new NinePatch("box9", 16, 16, 16, 16);
        this.fillColor = new Color(PopupScreen.panelColor);
        // An alpha of 0.9 lets the screen underneath show faintly through the full-screen fill.
        this.fillColor.a = 0.9f;
        this.closeButton = new LabelButton(400.0f, 50.0f, "close");
        this.closeButton.setListener(new ActionHandler(this, s, 9));
        this.addActor(this.closeButton);
        this.background.setPosition(240, 400);
        this.background.setSize(480.0f, 655.0f);
        Rectangle area = new Rectangle(15.0f, 80.0f, 450.0f, 640.0f);
        Rectangle clip = new Rectangle(15.0f, 80.0f, 450.0f, 640.0f);
        this.archiveList = new ScrollList(area, clip, FillStrategy.FromTop);
        this.archiveList.setOriginX(0.0f);
        this.archiveList.setPosition(15.0f, 80.0f);
        this.archiveList.setItemSpacingY(20.0f);
        this.archiveList.setItemSize(440.0f, 100.0f);
        this.archiveList.resetFade();
        this.archiveList.setFastDrag();
        this.archiveList.setViewPadding(30.0f);
        // Each child element becomes one row: its element name, the icon from attribute a (default
        // iconShield) and the level from attribute p (default 0).
        if (SaveArchive.instance.archive.hasChildren()) {
            for (XmlElement entry : SaveArchive.instance.archive.getChildren()) {
                String name = entry.getName();
                String icon = entry.getString("a", "iconShield");
                int level = entry.getIntValue("p", 0);
                // Entries without a level show a fixed text; the rest describe their buff.
                String description = level == 0 ? MainGame.fontSet.getText(892) : BuffRegistry.describeBuff(name, level);
                // The description above is computed from the raw element name, so this
                // reassignment must stay after it; only entries with a level get BuffRegistry's
                // display name.
                name = level == 0 ? name : BuffRegistry.displayName(name);
                this.archiveList.addItem(new TopicEntry(s, icon, name, description));
            }
        }
        // With 4 rows or fewer, the rows take at most 4 × (100 + 20) = 480 px of the 640 px view,
        // so dragging is switched off.
        if (this.archiveList.getSize() < 5) {
            this.archiveList.setEnabled(false);
        }
        // Twenty simulated 16 ms frames (about 0.32 s) let the list settle before its first draw.
        for (int i = 0; i < 20; ++i) {
            this.archiveList.update(0.016f);
        }
    }

    /**
     * Closes the list: clearing ready ends the transition, so the shop it was pushed on resumes.
     */
    final void close() {
        this.ready = false;
        this.paused = false;
    }

    @Override
    protected final void unload() {
        for (Effect item : this.archiveList) {
            if (!(item instanceof TopicEntry)) continue;
            ((TopicEntry) item).refreshText();
        }
    }

    @Override
    public final void prepare() {
        GLES20.glEnable(GLES20.GL_BLEND);
        Screen.renderer.effects.resetTransform();
        int offsetX = GameSettings.offsetX;
        int offsetY = GameSettings.offsetY;
        Screen.renderer.effects.drawRect(offsetX, offsetY, GameSettings.screenHeight - offsetX, GameSettings.screenWidth - offsetY, this.fillColor);
        Screen.renderer.effects.end();
        SpriteBatch spriteBatch = Screen.renderer.beginBatch();
        spriteBatch.setColor(this.borderColor);
        this.background.draw(spriteBatch);
        // Reset to white so the border tint does not carry over to what is drawn next.
        spriteBatch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        // refresh runs inside the open batch, after the frame and before the list, so whatever it
        // draws sits between them.
        this.refresh();
        this.archiveList.draw(spriteBatch);
        Screen.renderer.endBatch();
    }

    @Override
    protected final void update(float delta) {
        this.archiveList.update(delta);
    }
}
