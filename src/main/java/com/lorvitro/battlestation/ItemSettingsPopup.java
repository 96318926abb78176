/*
 * A popup for changing one combatant's targeting settings. The constructor builds one
 * SettingButton per AttackPriority and ShipPriority enum value, plus On and Off buttons for a
 * hangar. Each button carries an Action that writes its value into the popup's strategy or the
 * hangar. Each frame, renderContent places an arrow beside the current choices and draws the
 * buttons. updateContent resets the matching buttons to white so they stand out while
 * SettingButton.update fades them back. Touch down, up and drag each run the action of the first
 * button under the touch.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.items.Combatant;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Item;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.geometry.Rectangle2;
import fi.braretec.framework.graphics.Fonts;

public class ItemSettingsPopup extends BaseScreen {
	private final Combatant item;
	private final Animation arrowSprite; // "arrow"
	final TargetStrategy strategy;
	private final Array<SettingButton> buttons;
	private final String itemName;
	private final float nameHalfWidth;

	/**
	 * Buttons are stacked 25 units apart, attack priorities from y = 390 downwards and ship
	 * priorities from y = 550 downwards. renderContent repeats the same layout to place its
	 * arrows, so both must change together.
	 */
	public ItemSettingsPopup(BattleScreen battle, Combatant item) {
		super(battle, new Rectangle2(50, 140, 380, 600), overlayColor);
		this.item = item;
		this.itemName = item.getItem().toString();
		// The name is measured once here so renderContent can center it on x = 240 every frame
		// without measuring again.
		nameHalfWidth = Fonts.font.a(itemName).a / 2;
		this.arrowSprite = Library.loadAnimation("arrow", false);
		this.strategy = item.getStrategy();

		this.buttons = new Array<SettingButton>();
		int y = 390;
		TargetStrategy.AttackPriority[] prio = TargetStrategy.AttackPriority.values();
		for (int i = 0; i < prio.length; i++) {
			TargetStrategy.AttackPriority ap = prio[i];
			Action ao = new AttackPriorityAction(this, ap);
			SettingButton button = new SettingButton(this, ap.toString(), ao, 260, y - i * 25);
			button.attackPriority = ap;
			buttons.add(button);
		}
		int y3 = 550;
		TargetStrategy.ShipPriority[] prio2 = TargetStrategy.ShipPriority.values();
		for (int i = 0; i < prio2.length; i++) {
			TargetStrategy.ShipPriority sp = prio2[i];
			Action ao = new ShipPriorityAction(this, sp);
			SettingButton button = new SettingButton(this, sp.toString(), ao, 260, y3 - i * 25);
			button.shipPriority = sp;
			buttons.add(button);
		}

		// A combatant whose item is Item.Hangar must be a Hangar instance, or the cast below
		// throws ClassCastException.
		if (item.getItem() == Item.Hangar) {
			int y2 = 650;
			for (int i = 0; i < 2; i++) {
				// i = 0 builds "On" at y = 650 and i = 1 builds "Off" at y = 625.
				boolean on = i != 1;
				Hangar hangar = (Hangar) item;

				float yy = y2 - i * 25;
				Action tm = new HangarAutolaunchAction(this, hangar, on);
				String lb = on ? "On" : "Off";
				final SettingButton button = new SettingButton(this, lb, tm, 260, yy);
				button.autolaunchOn = on;
				button.isToggle = true;
				buttons.add(button);
			}
		}
	}

	@Override
	protected void renderContent(SpriteBatch batch) {
		Fonts.font.a(StationPopup.colorOrange);
		Fonts.font.a(batch, "Change Settings for", 100, 730);
		Fonts.font.a(batch, itemName, 240 - nameHalfWidth, 690);

		if (item.getItem() == Item.Hangar) {
			Fonts.font.a(batch, "Autolaunch:", 70, 640);
		}
		Fonts.font.a(batch, "Attack:", 100, 515);
		Fonts.font.a(batch, "Target:", 100, 340);

		Fonts.font.a(BattleScreen.highlightColor);
		TargetStrategy.AttackPriority[] prio = TargetStrategy.AttackPriority.values();
		for (int i = 0; i < prio.length; i++) {
			TargetStrategy.AttackPriority ap = prio[i];
			if (strategy.attackPriority == ap) {
				// The arrow sits 16 units below its button's text line. For example, the third
				// attack priority (i = 2) has its text at 340 and its arrow at 324.
				arrowSprite.draw(0, 240, 390 - i * 25 - 16, 1, 1, 0, batch);
			}
		}
		TargetStrategy.ShipPriority[] prio2 = TargetStrategy.ShipPriority.values();
		for (int i = 0; i < prio2.length; i++) {
			TargetStrategy.ShipPriority sp = prio2[i];
			if (strategy.shipPriority == sp) {
				arrowSprite.draw(0, 240, 550 - i * 25 - 16, 1, 1, 0, batch);
			}
		}

		if (item.getItem() == Item.Hangar) {
			Hangar hangar = (Hangar) item;
			// 635 and 610 are the On and Off text lines at 650 and 625, each lowered by 15.
			if (hangar.autoLaunch) {
				arrowSprite.draw(0, 240, 635, 1, 1, 0, batch);
			} else {
				arrowSprite.draw(0, 240, 610, 1, 1, 0, batch);
			}
		}

		for (SettingButton button : buttons) {
			button.render(batch);
		}
	}

	@Override
	protected void updateContent(float delta) {
		// The strategy is read again from the item each frame rather than from the stored field,
		// so the highlight follows the item's current strategy.
		TargetStrategy strat = item.getStrategy();
		for (SettingButton button : buttons) {
			if (button.shipPriority != null) {
				// Setting the matching button to white every frame before update() fades it keeps
				// the current choice close to white, while the other buttons settle at the
				// highlight color.
				if (button.shipPriority == strat.shipPriority) highlightButton(button);
			} else if (button.attackPriority != null) {
				if (button.attackPriority == strat.attackPriority) highlightButton(button);
			}
			// Only toggle buttons exist for the hangar rows, and their highlight is chosen by
			// comparing autolaunchOn with the hangar's live flag.
			if (item.getItem() == Item.Hangar) {
				if (button.isToggle) {
					boolean autoLaunch = ((Hangar) item).autoLaunch;
					if (button.autolaunchOn == autoLaunch) highlightButton(button);
				}
			}
			button.update(delta);
		}
	}

	private void highlightButton(SettingButton aim) {
		aim.color.r = 1.0f;
		aim.color.g = 1.0f;
		aim.color.b = 1.0f;
		aim.color.a = 1.0f;
	}

	@Override
	protected void handleTouchDown(float x, float y, int pointer, int button) {
		// y is mirrored against the screen height before conversion to virtual coordinates.
		y = Gdx.graphics.getHeight() - y;
		// Touch y is flipped against the screen height before conversion, so button bounds are
		// compared in y-up virtual coordinates.
		float xx = Settings2.toVirtualX(x);
		float yy = Settings2.toVirtualY(y);
		for (SettingButton setting : this.buttons) {
			if (setting.bounds.containsPoint(xx, yy)) {
				// The loop stops at the first hit, so overlapping bounds run only the earliest
				// button added.
				setting.action.execute();
				break;
			}
		}
	}

	@Override
	public void handleTouchUp(float x, float y, int pointer) {
		y = Gdx.graphics.getHeight() - y;
		float xx = Settings2.toVirtualX(x);
		float yy = Settings2.toVirtualY(y);
		for (SettingButton setting : this.buttons) {
			if (setting.bounds.containsPoint(xx, yy)) {
				setting.action.execute();
				break;
			}
		}
	}

	@Override
	protected void handleTouchDrag(float x, float y, int pointer, int button) {
		// Dragging runs the action of whichever button is under the finger on every move event, so
		// sliding across the list changes the setting repeatedly.
		y = Gdx.graphics.getHeight() - y;
		float xx = Settings2.toVirtualX(x);
		float yy = Settings2.toVirtualY(y);
		for (SettingButton setting : this.buttons) {
			if (setting.bounds.containsPoint(xx, yy)) {
				setting.action.execute();
				break;
			}
		}
	}

	@Override
	protected void onClose() {
	}
}
