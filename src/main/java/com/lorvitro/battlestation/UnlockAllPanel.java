/*
 * A level selection row offering the bundle purchase: a dark panel with a title, the bundle's
 * price and an unlock button. Clicking the button starts the purchase. Touch handling matches the
 * level rows: a press inside marks the button, and a release while it is still pressed clicks it.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.screen.BaseListItem;

 class UnlockAllPanel extends BaseListItem {

    final SelectLevelPopup popup;
    private float centerX;
    private float centerY;
    private final String label;
    private final Color color;
    private TextButton button;

    public UnlockAllPanel(SelectLevelPopup popup) {
        super(1f, 1f);
        this.popup = popup;
        label = "Unlock all";
        color = StationPopup.colorOrange;
        button = new TextButton(0, 0, "unlock");
        button.setListener(new UnlockAllPurchaseListener(this));
        button.setScale(0.5f, 0.5f);
    }

    @Override
    public void touchDown(float x, float y, int pointer, int button) {
        // A press outside the button clears its pressed state, so a later release there does not
        // start the purchase.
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
            // The click runs UnlockAllPurchaseListener, which starts the billing purchase. The
            // unlock flags are set later by the purchase callback, not here.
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
        // The batch is paused while the shared panel renderer draws the panel, then resumed for
        // the button and text drawn over it.
        batch.end();
        SelectLevelPopup.sharedPanel.panelRenderer.drawPanel(animatedBounds, StationPopup.colorDark);
        batch.begin();

        if (button != null) {
            button.draw(batch);
        }
        renderer.drawText(label, centerX - 150, centerY + 30, Fonts.defaultFont, color);
        // The price is read from the bundle constant on every draw and shown in the highlight
        // color; the title uses orange.
        renderer.drawText("price " + SelectLevelPopup.IAP.l1and2bundle.getPrice(), centerX - 150, centerY + 5, Fonts.defaultFont,
                BattleScreen.highlightColor);
    }

    @Override
    protected void onAnimate() {
        centerX = animatedBounds.position.x + animatedBounds.width / 2f;
        centerY = animatedBounds.position.y + animatedBounds.height / 2f;
        // The button sits 130 units right of the center and the text starts 150 units left of it:
        // bounds at x 0 and width 400 put the button at 330.
        button.setPosition(centerX + 130, centerY);
        this.button.update(Gdx.graphics.getDeltaTime());
        // The animation callback runs on each frame the button stays pressed.
        if (button.isPressed() && this.button.animationCallback != null) {
            this.button.animationCallback.onComplete();
        }
    }
}
