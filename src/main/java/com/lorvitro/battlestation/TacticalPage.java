package com.lorvitro.battlestation;

import app.geom.Rectangle;
import app.display.FontCache;
import app.scroll.ScrollList;
import battle.units.Combatant;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.items.Item;

import fi.braretec.framework.screen.ScrollList.FillStrategy;

/** Tactical page in the pager.*/
final class TacticalPage  implements PageView
{
	/**
	 * Supplies the station whose combatants are listed and the buttons that are reselected on
	 * reset.
	 */
	final StationScreen owner;

	/** Targets info list.*/
	private final ScrollList list;

	/** Creates a new tactical pager view.
	 * @param owner Owner page.*/
	public TacticalPage (StationScreen owner)
	{
		this.owner = owner;

		Rectangle bounds = new Rectangle(50, 140, 380, 540);
		Rectangle listBounds = new Rectangle(50, 140, 380, 540);

		list = new ScrollList(bounds, listBounds, FillStrategy.FromTop);
		list.setOriginX(0);
		list.setPosition(50f, 145f);
		list.setItemSpacingY(20f);
		list.setItemSize(370f, 100f);
		list.resetFade();
		list.setFastDrag();

		// The list is filled once here and rebuilt on every reset.
		populateList();
	}

	/** Populates the target selection list.*/
	private void populateList ()
	{
		// One panel per remaining combatant, in the order the station returns them.
		for (Combatant item : owner.hud.station.getModules())
		{
			Item type = item.getItem();

			// Shields and repair are left out of the list.
			if (type == Item.Shield || type == Item.Repair)
			{
				continue;
			}

			list.addItem(new ChangeTargetPanel(owner, item));
		}

		// Update several times to move items to positions.
		for (int i = 0; i < 20; ++i)
		{
			// Twenty steps of 0.017 s simulate about 0.34 s, so panels start at their resting
			// positions.
			list.update(0.017f);
		}
	}

	/* (non-Javadoc)
	 * @see com.lorvitro.battlestation.PageView#draw(com.badlogic.gdx.graphics.g2d.SpriteBatch)
	 */
	@Override
	public final void draw (SpriteBatch batch)
	{
		FontCache.getDefaultFont().setColor(StationScreen.orange);
		FontCache.getDefaultFont().draw(batch, "Tactical Command", 130f, 730f);
		list.draw(batch);
	}

	@Override
	public final void reset ()
	{
		// Resetting the page reselects the upgrade and sell buttons on the owner before the list
		// is rebuilt.
		owner.addActor(owner.upgradeButton);
		owner.removeActor(owner.sellButton);

		// Rebuild the target info list with the current targets.
		list.getContent().clear();
		// populateList only appends, so without the clear above each reset would add a second set
		// of panels.
		populateList();
	}

	@Override public final void update (float delta)
	{
		list.update(delta);
	}

	@Override public final void close ()
	{ }

	@Override public final void press (float x, float y, int pointer, int button)
	{
		list.onTouchDown(x, y, pointer, button);
	}

	@Override public final void release (float x, float y, int pointer, int button)
	{
		list.onTouchUp(x, y, pointer, button);
	}

	@Override public final void hover (float x, float y, int pointer)
	{
		list.onTouchDragged(x, y, pointer);
	}
}
