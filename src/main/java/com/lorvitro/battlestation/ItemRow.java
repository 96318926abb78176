/*
 * Draws one combatant in the command list as a card with its name, its targeting priorities and a
 * Change button. Hangar cards also show the fighter count and autolaunch state. onAnimate
 * recomputes the card centre from animatedBounds, and drawCollapsed places text and the button
 * relative to that centre, so both follow the list's animation. Touch down or drag over the button
 * marks it pressed. Touch up on a pressed button clicks it, which runs ChangeListener and opens
 * the item settings popup.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.items.Combatant;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Item;

import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.screen.BaseListItem;

class ItemRow extends BaseListItem {
	private final TextButton changeButton;
	/**
	 * Card centre, last computed by onAnimate.
	 */
	private float originY;
	private float originX;
	final Combatant slotItem;
	final StationPopup popup;
	private final String itemName;

	public ItemRow(StationPopup popup, Combatant slotItem) {
		super(1, 1);
		this.popup = popup;
		this.slotItem = slotItem;
		// The name is captured once at construction.
		itemName = this.slotItem.getItem().toString();
		changeButton = new TextButton(0, 0, "Change");
		changeButton.setListener(new ChangeListener(this));
		changeButton.setScale(.5f, .5f);
	}

	@Override
	protected void drawExpanded(SpriteBatch batch) {
	}

	@Override
	protected void drawCollapsed(SpriteBatch batch) {
		// Ends the sprite batch so the shape fills can draw, then restarts it for the button and
		// the text.
		batch.end();

		// The top 30 units of the card form a header strip in a separate colour.
		float top = animatedBounds.corner.y + animatedBounds.height - 30;
		StationPopup.drawing.shapes.fillRect(animatedBounds, StationPopup.colorDark);
		StationPopup.drawing.shapes.fillRect(animatedBounds.corner.x, top,
				animatedBounds.width, 30, StationPopup.colorMid);
		batch.begin();
		changeButton.draw(batch);

		// Text starts 170 left of the centre, and the name line sits 50 above it.
		float itemX = originX - 170;
		float lineHeight = 25;
		float up = 50;

		TargetStrategy strategy = slotItem.getStrategy();
		renderer.drawText(itemName, itemX, originY + up, Fonts.defaultFont,
				StationPopup.colorOrange);

		// Hangar cards need four lines, so they shift up by 5 and use 20-unit spacing: name and
		// fighters at +50, then lines at +25, +5 and -15 from the centre. Other cards use 25-unit
		// spacing: name at +50, attack at +25, target at 0.
		if (slotItem.getItem() == Item.Hangar) {
			// The cast throws ClassCastException unless a combatant whose item is Hangar is a
			// Hangar instance.
			Hangar hangar = (Hangar) slotItem;
			lineHeight = 20;
			renderer.drawText("Fighters ", itemX + 100, originY + up,
					Fonts.defaultFont, StationPopup.colorLabel);
			renderer.drawText(hangar.getFightersAvailable() + "/"
					+ hangar.getCapacity(), itemX + 250, originY + up,
					Fonts.defaultFont, StationPopup.colorLabel);
			up -= 5;
			renderer.drawText("Autolaunch:", itemX, originY + up
					- lineHeight, Fonts.defaultFont, StationPopup.colorLabel);
			String auto = (hangar.autoLaunch) ? "On" : "Off";
			renderer.drawText(auto, itemX + 150, originY + up - lineHeight,
					Fonts.defaultFont, StationPopup.colorLight);
			renderer.drawText("Attack:", itemX, originY + up - 2
					* lineHeight, Fonts.defaultFont, StationPopup.colorLabel);
			renderer.drawText(strategy.shipPriority.toString(), itemX + 100,
					originY + up - 2 * lineHeight, Fonts.defaultFont,
					StationPopup.colorLight);
			renderer.drawText("Target:", itemX, originY + up - 3
					* lineHeight, Fonts.defaultFont, StationPopup.colorLabel);
			renderer.drawText(strategy.attackPriority.toString(), itemX + 100,
					originY + up - 3 * lineHeight, Fonts.defaultFont,
					StationPopup.colorLight);
		} else {
			renderer.drawText("Attack:", itemX, originY + up
					- lineHeight, Fonts.defaultFont, StationPopup.colorLabel);
			renderer.drawText(strategy.shipPriority.toString(), itemX + 100,
					originY + up - lineHeight, Fonts.defaultFont,
					StationPopup.colorLight);
			renderer.drawText("Target:", itemX, originY + up - 2
					* lineHeight, Fonts.defaultFont, StationPopup.colorLabel);
			renderer.drawText(strategy.attackPriority.toString(), itemX + 100,
					originY + up - 2 * lineHeight, Fonts.defaultFont,
					StationPopup.colorLight);
		}

	}

	@Override
	protected void onAnimate() {
		originX = animatedBounds.corner.x + (animatedBounds.width * 0.5f);
		originY = animatedBounds.corner.y + (animatedBounds.height * 0.5f);
		// The button sits 120 right of and 25 below the card centre.
		changeButton.setPosition(originX + 120, originY - 25);
		changeButton.update(Gdx.graphics.getDeltaTime());
		// While the button is held, its animation callback fires on every animated frame.
		if (changeButton.isPressed()
				&& changeButton.animationCallback != null) {
			changeButton.animationCallback.onComplete();
		}
	}

	@Override
	public void mouseMoved(int x, int y) {
	}

	@Override
	public void touchDragged(float stageX, float stageY, int pointer) {
		// A drag that leaves the button unpresses it, so a later touchUp on that press does not
		// click.
		if (changeButton.containsPoint(stageX, stageY)) {
			changeButton.setSpeedIgnored(0.5f);
			changeButton.setPressed(true);
		} else {
			changeButton.setSpeedIgnored(0);
			changeButton.setPressed(false);
		}
	}

	@Override
	public void touchDown(float x, float y, int pointer, int button) {
		if (changeButton.containsPoint(x, y)) {
			changeButton.setSpeedIgnored(0.5f);
			changeButton.setPressed(true);
		} else {
			changeButton.setSpeedIgnored(0);
			changeButton.setPressed(false);
		}
	}

	@Override
	public void keyPressed(int keycode) {
	}

	@Override
	public void touchUp(float x, float y, int pointer, int button) {
		// Clicks only if the button is still pressed. It is released before click runs
		// ChangeListener.
		if (changeButton.isPressed()) {
			changeButton.setPressed(false);
			changeButton.setSpeedIgnored(0.5f);
			changeButton.click();
		}
	}

}
