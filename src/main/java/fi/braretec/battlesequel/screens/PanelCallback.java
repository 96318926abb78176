/*
 * Hook that ToggleButtonListener calls on a ScrollPanel after each open or close toggle.
 */
package fi.braretec.battlesequel.screens;

public interface PanelCallback
{
	public void onChange();
}
