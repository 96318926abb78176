/*
 * Dialog listener for the relocate (choice 0) and evasive (choice 1) tactics, and both choices act
 * the same. confirm sets the sell flag and resets the battle action buttons, cancel shows the main
 * menu and clears the flag, and select ignores the item.
 */
package app.tactics;

import app.ui.Handler2;
import com.lorvitro.battlestation.BaseStationScreen;
import fi.braretec.battlesequel.screens.BattleScreens.BattleScreen;

final class ChoiceCallback implements Handler2
{
	public final int	choice;
	

	@Override
	public final void confirm()
	{
		switch (choice)
		{
		case 0:
		{
			BaseStationScreen.sellOpened = true;
			BattleScreen.getInstance().resetActionButtons(true);
		}
			break;
		default:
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
		switch (choice)
		{
		case 0:
			BattleScreen.getInstance().showMainMenu();
			BaseStationScreen.sellOpened = false;
			break;
		default:
			BattleScreen.getInstance().showMainMenu();
			BaseStationScreen.sellOpened = false;
		}
	}
	

	public ChoiceCallback(int choice)
	{
		this.choice = choice;
	}
}
