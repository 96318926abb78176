/*
 * Sell page of the station popup. It reuses the upgrade page's rows, and a touch sells the item in
 * the touched row, refunds its cost and leaves an empty row in its place.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.Color;
import fi.braretec.utils.MathUtil;

class SellFacilitiesPanel extends UpgradePage {

    final StationPopup popup2;

    public SellFacilitiesPanel(StationPopup popup) {
        super(popup, "Sell Facilities/Turrets");
        this.popup2 = popup;
    }

    @Override
    public void show() {
        popup2.highlight(popup2.sellButton);
        popup2.select(popup2.upgradeButton);
        buildRows(true);

    }

    @Override
    public void hide() {

    }

    @Override
    public void touchDown(float x, float y, int pointer, int button) {
        // Every row is tested against the touch. An empty row under it only changes its fade and
        // is skipped.
        for (int i = 0; i < rows.length; i++) {
            UpgradeBox row = rows[i];
            if (row.contains(x, y)) {

                if (row.item == null) {
                    row.fadeToAccept();
                    continue;
                } else {
                    row.fadeToNormal();
                }

                // refund the row's cost into the player's credits and metal
                MathUtil split = MathUtil.split(row.cost + MathUtil.sum(Battlestation.profile.credits, Battlestation.profile.metal));
                Battlestation.profile.credits = split.first;
                Battlestation.profile.metal = split.second;

                setTint(Color.WHITE);

                // A new empty box takes the old row's index and position before the slot is sold,
                // and the shield stats are rebuilt afterwards.
                rows[i] = new UpgradeBox(popup2, null, i, true);
                rows[i].setPosition((int) row.x, (int) row.y);
                popup2.station.getSlots().sell(i);
                addShieldStats();
            }
        }
    }


}
