/*
 * Marker drawn with the owner's alternate ship-select skin, tinted blue, at the target's position.
 * Any result, confirmed or not and with any code, just selects the target UpgradeSlot. render
 * needs a ShipCommandScreen owner and a Vector2 target, while onResult needs an UpgradeSlot
 * target.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.screens.UpgradeStationView.UpgradeSlot;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

import app.combat.Effect;
import app.display.ScreenView;
import app.scroll.ResultListener;

final class DefendHandler implements Effect, ResultListener {
    final Object owner;
    final Object target;

    public DefendHandler(Object owner, Object target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void step(float delta) {
    }

    @Override
    public final void render(ScreenView view) {
        view.drawFrameTinted(((ShipCommandScreen) this.owner).shipSelectSkinAlt, 0.0f, Color.BLUE, ((Vector2) this.target).x, ((Vector2) this.target).y, 1.0f, 1.0f, 0.0f);
    }

    @Override
    public final void reset() {
    }

    @Override
    public final void onResult(boolean confirmed, int code) {
        ((UpgradeSlot) this.target).select();
    }

    @Override
    public final Object getState() {
        return "def";
    }
}
