/*
 * Dialog listener for the hangar-spawn (type 0), shuttle-transfer (type 1) and ambush (type 2)
 * tactics, which all confirm and cancel alike. confirm sets the sell flag and resets the action
 * buttons; cancel shows the main menu and clears the flag. Any other type does nothing on confirm
 * and relies on owner when cancelled.
 */
package app.tactics;

import app.game.GameScreen;
import app.ui.Handler2;
import com.lorvitro.battlestation.BaseStationScreen;
import fi.braretec.battlesequel.screens.BattleScreens.BattleScreen;

final class DialogCallback implements Handler2
{
	public final int	type;
	
	/**
	 * Read only by cancel's default branch, which casts it to DerelictWarpEvent, centres the
	 * camera on that event's addon ship and raises the ship's health by 1.
	 */
	final Object		owner;
	

	@Override
	public final void confirm()
	{
		switch (type)
		{
		case 1:
		{
			BaseStationScreen.sellOpened = true;
			BattleScreen.getInstance().resetActionButtons(true);
		}
			break;
		case 0:
		{
			BaseStationScreen.sellOpened = true;
			BattleScreen.getInstance().resetActionButtons(true);
		}
			break;
		case 2:
		{
			BaseStationScreen.sellOpened = true;
			BattleScreen.getInstance().resetActionButtons(true);
		}
		}
	}
	

	@Override
	public final void select(int item)
	{}
	

	@Override
	public final void cancel()
	{
		switch (type)
		{
		case 1:
			BattleScreen.getInstance().showMainMenu();
			BaseStationScreen.sellOpened = false;
			break;
		case 0:
			BattleScreen.getInstance().showMainMenu();
			BaseStationScreen.sellOpened = false;
			break;
		case 2:
			BattleScreen.getInstance().showMainMenu();
			BaseStationScreen.sellOpened = false;
			break;
		default:
			GameScreen.setCamera(((DerelictWarpEvent) owner).addon.ship.getX(),
					((DerelictWarpEvent) owner).addon.ship.getY());
			((DerelictWarpEvent) owner).addon.ship
					.setHealth(((DerelictWarpEvent) owner).addon.ship.getHealth() + 1);
		}
	}
	

	public DialogCallback(Object inst, int choice)
	{
		this.type = choice;
		this.owner = inst;
	}
}
