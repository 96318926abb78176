package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickListener;

/**
 * When the panel has a target list, moves targetIndex back with wraparound and issues the target
 * order. With 3 targets, index 0 becomes 2.
 */
class ShipPanelPrevListener implements ClickListener {

    final ShipPanel panel;

    ShipPanelPrevListener(ShipPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick() {
        if(panel.targets != null) {
            panel.targetIndex--;
            // An empty list leaves the index at -1 before the order is issued.
            if(panel.targetIndex < 0) panel.targetIndex = panel.targets.size - 1;

            panel.issueTargetOrder();
        }
    }
}
