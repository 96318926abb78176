package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickListener;

/**
 * When the panel has a target list, moves targetIndex forward with wraparound and issues the
 * target order. With 3 targets, index 2 becomes 0.
 */
class ShipPanelNextListener implements ClickListener {

    final ShipPanel panel;

    ShipPanelNextListener(ShipPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick() {
        if(panel.targets != null) {
            panel.targetIndex++;
            // An empty list sets the index to 0, and the order is still issued.
            if(panel.targetIndex >= panel.targets.size) panel.targetIndex = 0;
            panel.issueTargetOrder();
        }
    }
}
