package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickListener;

/**
 * On a click, runs the panel's current action and then calls populate on the panel, so the refresh
 * always follows the action.
 */
class ShipPanelClearListener implements ClickListener {

    final ShipPanel panel;
    ShipPanelClearListener(ShipPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick() {
        panel.executeAction();
        panel.populate();
    }
}
