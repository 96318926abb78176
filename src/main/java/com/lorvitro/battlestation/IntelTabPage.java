/*
 * Intel page of the station popup. It ignores all input and show/hide calls, and its only work is
 * drawing a fixed heading with the default font.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import fi.braretec.framework.graphics.Fonts;

class IntelTabPage implements PopupPage {

    final StationPopup popup;

    IntelTabPage(StationPopup popup) {
        this.popup = popup;
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void touchDown(float x, float y, int pointer, int button) {

    }

    @Override
    public void touchDragged(float x, float y, int pointer) {

    }

    @Override
    public void touchUp(float x, float y, int pointer, int button) {

    }

    @Override
    public void render(SpriteBatch batch) {
        // Drawn at fixed coordinates each frame, not derived from any popup bounds.
        Fonts.defaultFont.draw(batch, "Intelligence", 100, 730);
    }

    @Override
    public void update(float delta) {

    }
}
