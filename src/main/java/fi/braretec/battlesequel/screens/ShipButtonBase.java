/*
 * Common base for the ship panel's buttons: it keeps the owning panel and a panel type, and leaves
 * each subclass to define how it expands or collapses.
 */
package fi.braretec.battlesequel.screens;

abstract class ShipButtonBase extends PanelButton {
	final ShipPanel panel;
	public final ShipPanel.Type type;

	public ShipButtonBase(ShipPanel panel, String icon, ShipPanel.Type type) {
		super(panel, icon);
		this.panel = panel;
		this.type = type;
	}

	protected abstract void setExpanded(boolean expanded);
}
