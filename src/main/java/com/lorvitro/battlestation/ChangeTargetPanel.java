/*
 * Shows one combatant from the station's module list as a list row: its item name and its AI
 * priorities, with a Change button that opens a settings popup for that combatant. onUpdate
 * recomputes the panel centre from the bounds and moves the button, and drawFrame lays the
 * background, button and text out from that centre. The touch handlers mark the button dirty while
 * the pointer is over it, and a release while dirty restarts its animation. The nested
 * AttackPriorityAction is the button's listener and pushes a ShipSettingsPanel for the same
 * combatant onto the owner screen.
 */
package com.lorvitro.battlestation;

import app.display.FontCache;
import app.geom.Rectangle;
import app.scroll.BaseEffect;
import app.scroll.Screen;
import app.scroll.TextBatch;
import app.scroll.Updatable;
import battle.units.Combatant;
import battle.units.HangarBase;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import ai.TargetPriorities;
import com.lorvitro.battlestation.items.Item;

/** Panel that changes the target.*/
final class ChangeTargetPanel extends BaseEffect
{
	final StationScreen owner;
	final Combatant target;

	/** Item name.*/
	private final String description;

	/** Target change button.*/
	private final LabelButton changeButton;

	/** Panel center.*/
	private float posX, posY;

	/**
	 * @param owner Owner station screen.
	 * @param target Target item.
	 */
	public ChangeTargetPanel (StationScreen owner, Combatant target)
	{
		super(false);
		this.owner = owner;
		this.target = target;
		// The name is read once here, so drawFrame reuses this string rather than calling toString
		// each frame.
		this.description = target.getItem().toString();

		changeButton = new LabelButton(0, 0, "Change");
		changeButton.setListener(new AttackPriorityAction(this, owner));
	}

	@Override
	protected final void drawFrame (SpriteBatch batch)
	{
		// The batch is ended around the two rectangle draws and begun again, so the rectangles are
		// not drawn while it is active and come out beneath the button and text drawn afterwards.
		batch.end();
		// The title bar fills the top 30 units of the bounds.
		float titleY = bounds.position.y + bounds.height - 30f;
		Screen.renderer.effects.drawRect(bounds.position.x, bounds.position.y, bounds.width, bounds.height, StationScreen.darkBlue);
		Screen.renderer.effects.drawRect(bounds.position.x, titleY, bounds.width, 30, StationScreen.blue);
		batch.begin();

		changeButton.draw(batch);

		// Draw text.
		TextBatch b = textBatch;

		// The text block starts 170 left of and 50 above the centre; with bounds at x 50 and width
		// 370, posX is 235 and left is 65.
		float left = posX - 170;
		float top = posY + 50;
		TargetPriorities ai = target.getAi();

		b.addText(description, left, top, FontCache.getDefaultFont(), StationScreen.orange);

		// Hangar.
		if (target.getItem() == Item.Hangar)
		{
			// The cast assumes every combatant whose item is Hangar is a HangarBase.
			HangarBase s = (HangarBase) target;
			b.addText("Fighters ", left + 100, top, FontCache.getDefaultFont(), StationScreen.lightBlue);
			b.addText(s.getFighterCount() + "/" + s.getSlots(), left + 250, top, FontCache.getDefaultFont(), StationScreen.lightBlue);

			// Hangar rows step down by 25, then 20 and 20, fitting three rows; from top = posY +
			// 50 they fall at +25, +5 and -15.
			top -= 5.0f;
			top -= 20.0f;
			b.addText("Autolaunch:", left, top, FontCache.getDefaultFont(), StationScreen.lightBlue);
			b.addText(!s.autoLaunch ? "Off" : "On", left + 150, top, FontCache.getDefaultFont(), StationScreen.paleBlue);

			top -= 20.0f;
			b.addText("Attack:", left, top, FontCache.getDefaultFont(), StationScreen.lightBlue);
			b.addText(ai.shipPriority.toString(), left + 100, top, FontCache.getDefaultFont(), StationScreen.paleBlue);

			top -= 20.0f;
			b.addText("Target:", left, top, FontCache.getDefaultFont(), StationScreen.lightBlue);
			b.addText(ai.attackPriority.toString(), left + 100, top, FontCache.getDefaultFont(), StationScreen.paleBlue);
		} else
		{
			// Other items step by 25 twice, giving two rows at posY + 25 and posY.
			top -= 25.0f;
			b.addText("Attack:", left, top, FontCache.getDefaultFont(), StationScreen.lightBlue);
			b.addText(ai.shipPriority.toString(), left + 100, top, FontCache.getDefaultFont(), StationScreen.paleBlue);

			top -= 25.0f;
			b.addText("Target:", left, top, FontCache.getDefaultFont(), StationScreen.lightBlue);
			b.addText(ai.attackPriority.toString(), left + 100, top, FontCache.getDefaultFont(), StationScreen.paleBlue);
		}
	}

	@Override
	protected final void onUpdate()
	{
		Rectangle bounds = this.bounds;
		// posX and posY are only set here, so drawFrame uses zeros until the first update, and the
		// layout follows the bounds as the list scrolls.
		posX = bounds.position.x + bounds.width * 0.5f;
		posY = bounds.position.y + bounds.height * 0.5f;

		// The button sits 120 right of and 25 below the centre.
		changeButton.moveTo(posX + 120, posY - 25);

		changeButton.update(Gdx.graphics.getDeltaTime());

		// While the button stays dirty, its group's onShow is called on every update.
		if (changeButton.getDirty() && changeButton.getGroup() != null)
		{
			changeButton.getGroup().onShow();
		}
	}

	@Override
	public final void onTouchUp(float x, float y, int pointer, int button)
	{
		// Only a press that is still over the button when released restarts it; a press that was
		// dragged off is already cleared.
		if (changeButton.getDirty())
		{
			changeButton.setDirty(false);
			changeButton.setAnimTime(0.5f);
			changeButton.restart();
		}
	}

	@Override
	public final void onTouchDragged(float x, float y, int pointer)
	{
		// Dragging off the button clears the pressed state, and dragging back on sets it again.
		if (changeButton.hitTest(x, y))
		{
			changeButton.setAnimTime(0.5f);
			changeButton.setDirty(true);
		} else
		{
			changeButton.setAnimTime(0);
			changeButton.setDirty(false);
		}
	}

	/**
	 * @param x Pointer x point.
	 * @param y Pointer y point.
	 * @param pointer The pointer that was pressed.
	 */
	@Override
	public final void onTouchDown(float x, float y, int pointer, int button)
	{
		if (changeButton.hitTest(x, y))
		{
			changeButton.setAnimTime(0.5f);
			changeButton.setDirty(true);
		} else
		{
			changeButton.setAnimTime(0);
			changeButton.setDirty(false);
		}
	}

	/* (non-Javadoc)
	 * @see app.scroll.BaseEffect#drawMirrored()
	 */
	@Override
	protected final void drawMirrored ()
	{ }

	@Override
	public final void onScroll(int amount)
	{ }

	/**
	 * The Change button's listener: opens the target settings popup for the panel's combatant on
	 * top of the station screen (result id 20).
	 */
	static final class AttackPriorityAction implements Updatable
	{
		final ChangeTargetPanel panel;
		final StationScreen owner;

		AttackPriorityAction (ChangeTargetPanel panel, StationScreen owner)
		{
			this.panel = panel;
			this.owner = owner;
		}

		@Override
		public void update ()
		{
			// The popup is built from the station's hud and this panel's combatant, then pushed
			// with an empty title and result id 20.
			ShipSettingsPanel popup = new ShipSettingsPanel(owner.hud, panel.target);
			owner.push("", 20, popup);
		}
	}
}
