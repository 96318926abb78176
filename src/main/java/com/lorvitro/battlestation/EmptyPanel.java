/*
 * A list item for the level selection popup that takes a slot but does nothing: every input hook
 * and both draw methods are empty, so it neither reacts to touches nor renders.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import fi.braretec.framework.screen.BaseListItem;

class EmptyPanel extends BaseListItem {

    final SelectLevelPopup popup;

    public EmptyPanel(SelectLevelPopup popup) {
        // The base item gets a size of one by one, the same size the other panels in this popup
        // pass.
        super(1f, 1f);
        this.popup = popup;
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

    }

    @Override
    protected void onAnimate() {

    }
}
