/*
 * Runs a menu action for BuildSellScreen by its id: 0 opens the screen's items panel, and any
 * other id pushes a new ShopScreen onto it.
 */
package fi.braretec.battlesequel.screens;

import app.scroll.Updatable;
import com.badlogic.gdx.graphics.Color;

final class MenuAction implements Updatable {
    public final int actionId;
    final BuildSellScreen screen;

    @Override
    public final void update() {
        switch (this.actionId) {
            case 0:
                screen.showPanel(screen.itemsPanel);
                Color color = BuildSellScreen.highlightColor;
                return;
            // Every id other than 0 lands here and pushes the shop with tag "" and value 23.
            default:
                ShopScreen shop = new ShopScreen();
                this.screen.push("", 23, shop);
                return;
        }

    }

    MenuAction(BuildSellScreen screen, int actionId) {
        this.actionId = actionId;
        this.screen = screen;
    }
}
