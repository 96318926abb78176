package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickListener;

/**
 * On a click, runs the panel's current action and then calls populate, in that fixed order.
 */
class ShipPanelRefreshListener implements ClickListener {

    final ShipPanel panel;
    ShipPanelRefreshListener(ShipPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick() {
        panel.executeAction();
        panel.populate();
    }
}
