/*
 * Page of the station popup for selling installed facilities. show switches the popup to the sell
 * page and rebuilds the slots with true. A touch on an occupied slot credits its price, swaps in
 * an empty slot at the same position, and removes the facility at that index from the station; a
 * touch on an empty slot only resets its color.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.utils.MathUtil;

class SellFacilitiesPanel extends StationUpgradePage
{
	final StationPopup popup3;

	public SellFacilitiesPanel(StationPopup popup)
	{
		super(popup, "Sell Facilities/Turrets");
		popup3 = popup;
	}

	@Override
	public void show()
	{
		popup3.deactivateButton(popup3.sellButton);
		popup3.activateButton(popup3.buildButton);
		rebuildSlots(true);
	}

	@Override
	public void hide()
	{}

	@Override
	public void touchDown(float x, float y)
	{
		for (int i = 0; i < slots.length; i++)
		{
			final UpgradeSlot s = slots[i];
			if (s.hitTest(x, y))
			{
				if (s.buildable == null)
				{
					s.setNormalColor();
				}
				else
				{
					s.setPressedColor();
					// the stored money is kept in two parts; add the sale price to it
					final MathUtil tc = MathUtil.split(s.price
							+ MathUtil.join(Battlestation.saveGame.m1, Battlestation.saveGame.m2));
					// The new total is written back as the two parts that split returned.
					Battlestation.saveGame.m1 = tc.first;
					Battlestation.saveGame.m2 = tc.second;
					WaveHud.setBarColor(Color.WHITE);
					// The slot array index doubles as the station's facility index, so both are
					// replaced with the same i.
					slots[i] = new UpgradeSlot(popup3, null, i, true);
					slots[i].setPosition((int) s.posX, (int) s.posY);
					popup3.world.getStation().removeFacility(i);
				}
			}
		}
	}

	@Override
	public void touchUp(float x, float y)
	{
	}

	@Override
	public void touchDragged(float x, float y)
	{
	}
}
