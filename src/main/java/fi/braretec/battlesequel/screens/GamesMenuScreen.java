/*
 * Modal popup with three buttons laid out across a nine-patch box placed at (240, 400). It closes
 * when a touch lands outside the box, when a listener calls closeMenu, or when
 * GoogleServicesHelper.closeGamesMenu is true. push clears that flag, so a request left over from
 * an earlier opening cannot close the menu at once, and prepare checks the flag after every draw.
 */
package fi.braretec.battlesequel.screens;

import android.opengl.GLES20;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.PopupScreen;
import com.lorvitro.battlestation.StationHud;

import app.core2.GameSettings;
import app.scroll.Level;
import app.scroll.NinePatch;
import app.scroll.Screen;
import app.scroll.SpriteActor;

public final class GamesMenuScreen
    extends Level {

    private NinePatch background;
    private Color fillColor;
    public SpriteActor achievementsButton;
    public SpriteActor leaderboardButton;
    public SpriteActor signOutButton;

    /**
     * All three ways of closing share this exit, which clears both flags together.
     */
    final void closeMenu() {
        this.ready = false;
        this.paused = false;
    }

    @Override
    protected final void onTouchDown2(float x, float y, int pointer, int button) {
        if (!this.background.contains(x, y)) {
            this.closeMenu();
        }
    }

    public GamesMenuScreen() {
        this.background = new NinePatch("box9", 34, 34, 34, 34);
        this.background.setSize(350.0f, 200.0f);
        this.background.setPosition(240, 400);
        // The buttons sit 100 px apart on the box's row: achievements at x - 100, leaderboard at
        // the box's x, sign-out at x + 100.
        float boxX = this.background.getPosX();
        float boxY = this.background.getPosY();
        this.signOutButton = new SpriteActor(boxX + 100.0f, boxY, "signOut");
        // Index 0 means this button only closes the menu.
        this.signOutButton.setListener(new GamesMenuAction(this, 0));
        this.leaderboardButton = new SpriteActor(boxX, boxY, "leaderboardButton");
        this.leaderboardButton.setListener(new ActionRunnable(this, 3));
        this.achievementsButton = new SpriteActor(boxX - 100.0f, boxY, "achievementsButton");
        this.achievementsButton.setListener(new GamesMenuAction(this, 1));
        this.addActor(this.achievementsButton);
        this.addActor(this.leaderboardButton);
        this.addActor(this.signOutButton);
        this.fillColor = new Color(PopupScreen.panelColor);
        this.fillColor.a = 0.8f;
    }

    @Override
    public final void push(String name, int scrIndex, Screen screen) {
        super.push(name, scrIndex, screen);
        // The flag is reset after super.push, so it only counts for this opening.
        GoogleServicesHelper.closeGamesMenu = false;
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
        spriteBatch.setColor(StationHud.accentColor);
        this.background.draw(spriteBatch);
        spriteBatch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        this.refresh();
        Screen.renderer.endBatch();
        // The flag is checked after endBatch, so the closing frame is still drawn completely.
        if (GoogleServicesHelper.closeGamesMenu) {
            this.closeMenu();
        }
    }
}
