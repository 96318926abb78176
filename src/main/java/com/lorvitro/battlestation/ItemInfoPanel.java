/*
 * Describes one Item type as a panel: its name, a category label and a description text, both
 * chosen by the enum's ordinal, the item's getHealth value, and its Blue-side icon. An optional
 * buy button is placed beside the icon and animated by the touch handlers. When the button is null
 * the panel only displays: update and every touch handler return early, and drawFrame skips the
 * button. onUpdate must run before the first draw, since it sets the centre the whole layout is
 * drawn from.
 */
package com.lorvitro.battlestation;

import app.display.FontCache;
import app.geom.Rectangle;
import app.scroll.BaseEffect;
import app.scroll.Screen;
import app.scroll.TextBatch;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.items.Item;

/** Panel that describes the upgradeable item.*/
public final class ItemInfoPanel extends BaseEffect
{
	/** Item shown.*/
	private final Item item;

	/** Item buy button.*/
	private final LabelButton buyButton;

	/** Panel center.*/
	private float posX, posY;

	/**
	 * Constructor.
	 * @param item Station item type.
	 * @param buyButton Buy button.
	 */
	public ItemInfoPanel (Item item, LabelButton buyButton)
	{
		super(false);

		this.item = item;
		this.buyButton = buyButton;
	}

	@Override
	protected final void drawFrame (SpriteBatch batch)
	{
		// The batch is ended around the rectangle draws so they sit beneath the sprites and text
		// drawn after begin.
		batch.end();
		// The title bar here is 25 units high.
		float titleY = bounds.position.y + bounds.height - 25f;
		Screen.renderer.effects.drawRect(bounds.position.x, bounds.position.y, bounds.width, bounds.height, StationScreen.darkBlue);
		Screen.renderer.effects.drawRect(bounds.position.x, titleY, bounds.width, 25, StationScreen.blue);
		batch.begin();

		if (buyButton != null)
		{
			buyButton.draw(batch);
		}

		// Item icon.
		item.getSideAnimation(Side.Blue).drawAt(posX + 180, posY + 10, batch);

		// Draw text.
		TextBatch b = textBatch;

		String name = item.toString();
		b.addText(name, posX - 210, posY + 53, FontCache.getDefaultFont(), StationScreen.orange);

		String description;

		// Ordinals 0 to 3 are labelled facilities and 4 to 8 turrets, and any other ordinal gets a
		// blank label, so reordering the Item enum changes these labels.
		switch (item.ordinal())
		{
			case 0:
			case 1:
			case 2:
			case 3:
				description = "(Facility)";
				break;

			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
				description = "(Turret)";
				break;

			default:
				description = "";
				break;
		}

		b.addText(description, posX - 110, posY + 53, FontCache.getDefaultFont(), StationScreen.steelBlue);

		// The getHealth value is drawn in the title row, 150 right of the centre.
		String cost = Integer.toString(item.getHealth());
		b.addText(cost, posX + 150, posY + 53, FontCache.getDefaultFont(), StationScreen.orange);

		// This switch reuses the same ordinals for the long text; an ordinal past 8 falls back to
		// the laser text.
		switch (item.ordinal())
		{
			case 0:
				description = "Absorbs incoming shots\nUpgrade increases regen rate and strenght";
				break;
			case 1:
				description = "Builds fighters\nUpgrade increases production rate and ships";
				break;
			case 2:
				description = "Send a boarding party of marines! Capture enemy ships.";
				break;
			case 3:
				description = "Nano robots repairs hull and facilities/turrets\nCannot be destroyed";
				break;

			case 4:
				description = "Shoots laser bolts at a fast rate\nUpgrade increases range and damage";
				break;
			case 5:
				description = "Fires missiles\nUpgrade increases damage and rate";
				break;
			case 6:
				description = "Shoots orbs, has long range\nUpgrade increases range and damage";
				break;
			case 7:
				description = "Fires plasma torpedos\nUpgrade increases damage and rate";
				break;

			case 8:
				description = "Fires a continous beam of coherent light. Has cooldown.\nUpgrade increases damage";
				break;

			default:
				description = "shoots laser bolts at a fast rate\nUpgrade increases range and damage";
				break;
		}

		// The description wraps at width 360 and starts 22 below the name row.
		b.addScaledText(description, posX - 210, posY + 31, 360f, FontCache.getDefaultFont(), StationScreen.steelBlue);
	}

	@Override
	protected final void onUpdate ()
	{
		Rectangle bounds = this.bounds;
		posX = bounds.position.x + bounds.width * 0.5f;
		posY = bounds.position.y + bounds.height * 0.5f;

		if (buyButton == null)
		{
			return;
		}

		// The button keeps the icon's x, 180 right of the centre, and sits 35 below it at posY -
		// 25.
		buyButton.moveTo(posX + 180, posY - 25);

		buyButton.update(Gdx.graphics.getDeltaTime());

		// While the button is dirty, its group's onShow is called on every update.
		if (buyButton.getDirty() && buyButton.getGroup() != null)
		{
			buyButton.getGroup().onShow();
		}
	}

	@Override
	public final void onTouchUp (float x, float y, int pointer, int button)
	{
		if (buyButton == null)
		{
			return;
		}

		// A release restarts the button only if the press is still over it.
		if (buyButton.getDirty())
		{
			buyButton.setDirty(false);
			buyButton.setAnimTime(0.5f);
			buyButton.restart();
		}
	}

	@Override
	public final void onTouchDragged (float x, float y, int pointer)
	{
		if (buyButton == null)
		{
			return;
		}

		// Dragging off the button cancels the pressed look, and dragging back on restores it.
		if (buyButton.hitTest(x, y))
		{
			buyButton.setAnimTime(0.5f);
			buyButton.setDirty(true);
		} else
		{
			buyButton.setAnimTime(0);
			buyButton.setDirty(false);
		}
	}

	/**
	 * @param x Pointer x point.
	 * @param y Pointer y point.
	 * @param pointer The pointer that was pressed.
	 */
	@Override
	public final void onTouchDown (float x, float y, int pointer, int button)
	{
		if (buyButton == null)
		{
			return;
		}

		if (buyButton.hitTest(x, y))
		{
			buyButton.setAnimTime(0.5f);
			buyButton.setDirty(true);
		} else
		{
			buyButton.setAnimTime(0);
			buyButton.setDirty(false);
		}
	}

	/* (non-Javadoc)
	 * @see app.scroll.BaseEffect#drawMirrored()
	 */
	@Override
	protected final void drawMirrored ()
	{ }

	@Override
	public final void onScroll (int amount)
	{ }
}
