/*
 * One row of the level selection list: a dark panel showing a level name and either the best score
 * or a locked notice, beside a button. The button depends on the profile's unlock flags: unlocked
 * rows play directly, while locked ones spend a play token. Touches set the button's pressed
 * state, release fires its click, and the listener calls back into startLevel.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.screen.BaseListItem;

class LevelButton extends BaseListItem {

    final SelectLevelPopup popup;
    private final Wave.Level level;
    private final boolean endless;
    private final SelectLevelPopup.IAP iap;
    private float centerX;
    private float centerY;
    private final String label;
    private final Color color;
    private TextButton button;
    /**
     * Set only by buildButton; drawCollapsed reads it to choose between the best score and the
     * locked notice.
     */
    private boolean unlocked;
    private final String bestText;

    public LevelButton(SelectLevelPopup popup, Wave.Level level, boolean endless, SelectLevelPopup.IAP iap, int bestScore, Color color) {
        super(1f, 1f);
        this.popup = popup;
        this.level = level;
        this.endless = endless;
        this.iap = iap;

        if (endless) {
            label = level.toString() + " endless";
        } else {
            label = level.toString();
        }
        this.color = color;
        // The score is fixed into the text at construction, so a newer best score needs a new row.
        bestText = "Best: " + bestScore;
        buildButton();
        button.setScale(0.5f, 0.5f);
    }

    /**
     * Rereads the profile flags and replaces the button on each call, so calling it again after an
     * unlock swaps a token button for a play button. Level1's normal mode needs no flag, and any
     * level the switch does not handle stays locked.
     */
    public void buildButton() {
        unlocked = false;
        switch (level) {
            case Level1 :
                if (!endless) {
                    unlocked = true;
                } else {
                    unlocked = Battlestation.profile.level1EndlessUnlocked == 1;
                }
                break;
            case Level2 :
                if (!endless) {
                    unlocked = Battlestation.profile.level2Unlocked == 1;
                } else {
                    unlocked = Battlestation.profile.level2EndlessUnlocked == 1;
                }
                break;
            default :
                break;
        }

        if (unlocked) {
            button = new TextButton(0, 0, "play");
            button.setListener(new PlayLevelListener(this));
        } else {
            button = new TextButton(0, 0, "token");
            button.setListener(new TokenPlayListener(this));
        }
        button.setScale(0.5f, 0.5f);

    }

    final void startLevel() {
        // The chosen flag, the level's endless mode and the current level are all set before the
        // parent popup closes, so they are in place when the close runs.
        popup.levelChosen = true;
        level.setEndless(endless);
        PlayScreen.currentLevel = level;
        popup.parent.close();
    }


    @Override
    public void touchDown(float x, float y, int pointer, int button) {
        if (this.button != null) {
            // Touching inside marks the button pressed and touching elsewhere clears it, so a
            // release after touching elsewhere does not click.
            if (this.button.containsPoint(x, y)) {
                this.button.setSpeedIgnored(0.5f);
                this.button.setPressed(true);
            } else {
                this.button.setSpeedIgnored(0);
                this.button.setPressed(false);
            }
        }
    }

    @Override
    public void touchDragged(float x, float y, int pointer) {
        if (this.button != null) {
            if (this.button.containsPoint(x, y)) {
                this.button.setSpeedIgnored(0.5f);
                this.button.setPressed(true);
            } else {
                this.button.setSpeedIgnored(0);
                this.button.setPressed(false);
            }
        }
    }

    @Override
    public void touchUp(float x, float y, int pointer, int button) {
        // Fires a click only if the touch is still over the button at release, since dragging off
        // it clears the pressed state.
        if (this.button != null && this.button.isPressed()) {
            this.button.setPressed(false);
            this.button.setSpeedIgnored(0.5f);
            this.button.click();
        }
    }

    @Override
    public void mouseMoved(int x, int y) {
    }

    @Override
    public void keyPressed(int keycode) {

    }

    @Override
    protected void drawExpanded(SpriteBatch batch) {

    }

    @Override
    protected void drawCollapsed(SpriteBatch batch) {
        // The sprite batch is ended while the shared panel renderer draws the panel, then
        // restarted so the button and text draw over it.
        batch.end();
        SelectLevelPopup.sharedPanel.panelRenderer.drawPanel(animatedBounds, StationPopup.colorDark);
        batch.begin();

        if (button != null) {
            button.draw(batch);
        }
        renderer.drawText(label, centerX - 150, centerY + 30, Fonts.defaultFont, color);
        if (unlocked) {
            renderer.drawText(bestText, centerX - 150, centerY + 5, Fonts.defaultFont, color);
        } else {
            renderer.drawText("Locked", centerX - 150, centerY + 5, Fonts.defaultFont, color);
        }
    }

    @Override
    protected void onAnimate() {
        // Layout example: bounds at x 100 and width 400 give centerX 300. The button then sits at
        // 430 and the text starts at 150.
        centerX = animatedBounds.position.x + animatedBounds.width / 2f;
        centerY = animatedBounds.position.y + animatedBounds.height / 2f;
        button.setPosition(centerX + 130, centerY);
        this.button.update(Gdx.graphics.getDeltaTime());
        // While the button stays pressed, its animation callback runs on every frame, not just
        // once.
        if (button.isPressed() && this.button.animationCallback != null) {
            this.button.animationCallback.onComplete();
        }
    }
}
