/*
 * Base for ship icon buttons on the command screen that carry a fixed ShipPanel.Type; subclasses
 * implement onSelected to react to selection changes.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.screens.ShipCommandScreen.ShipPanel;

abstract class ShipPanelBase extends ShipIconButton
{
    public final ShipPanel.Type shipType;
    
    public ShipPanelBase(final ShipCommandScreen screen, final String iconName, final ShipPanel.Type shipType) {
        super(screen, iconName);
        this.shipType = shipType;
    }
    
    protected abstract void onSelected(final boolean selected);
}
