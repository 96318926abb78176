/*
 * A level selection row offering a free play token for watching an ad: a dark panel with a label
 * and a small "free" button. A click runs FreeTokenAdListener, which either shows the ad with this
 * panel as its callback or rewrites label and textWidth here. When the ad reports success,
 * onAdEvent adds the granted amount to the profile's tokens and tints the popup white.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import fi.braretec.framework.ads.AdCallback;
import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.screen.BaseListItem;

class FreeTokenPanel extends BaseListItem implements AdCallback {

    final SelectLevelPopup popup;
    private float centerX;
    private float centerY;
    private TextButton button;
    private final Color color;
    /**
     * Wrap width for the label; FreeTokenAdListener widens it when it writes its two-line message.
     */
    float textWidth = 150;
    String label = "Get free play Token";

    public FreeTokenPanel(SelectLevelPopup popup) {
        super(1f, 1f);
        this.popup = popup;

        color = StationPopup.colorOrange;
        button = new TextButton(0, 0, "free");
        button.setListener(new FreeTokenAdListener(this));
        button.setScale(0.5f, 0.5f);
    }

    @Override
    public void touchDown(float x, float y, int pointer, int button) {
        // Touching inside marks the button pressed and touching elsewhere clears it. touchDragged
        // repeats the test, so touchUp clicks only if the finger ends on the button.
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
        // restarted so the button and text land on top of it.
        batch.end();
        SelectLevelPopup.sharedPanel.panelRenderer.drawPanel(animatedBounds, StationPopup.colorDark);
        batch.begin();

        if (button != null) {
            button.draw(batch);
        }

        // Drawn with textWidth as the wrap width, so the text changes as soon as the ad listener
        // replaces it.
        renderer.drawText(label, centerX - 150, centerY + 30, textWidth, Fonts.defaultFont, color);

    }

    @Override
    protected void onAnimate() {
        centerX = animatedBounds.position.x + animatedBounds.width / 2f;
        centerY = animatedBounds.position.y + animatedBounds.height / 2f;
        // The button sits 130 units right of the center: bounds at x 0 and width 400 give centerX
        // 200 and a button at 330.
        button.setPosition(centerX + 130, centerY);
        this.button.update(Gdx.graphics.getDeltaTime());
        if (button.isPressed() && this.button.animationCallback != null) {
            this.button.animationCallback.onComplete();
        }
    }

    @Override
    public void onAdEvent(boolean success, String placement, int amount) {
        // A failed ad changes nothing. The token amount comes from the ad callback, not from this
        // panel.
        if (success) {
            Battlestation.profile.tokens += amount;
            popup.applyTint(Color.WHITE);
        }
    }
}
