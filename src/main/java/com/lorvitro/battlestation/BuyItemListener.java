/*
 * Handles a buy click for one shop row. It decodes the profile's credits and compares them with
 * the item's getHealth() value. If the credits are short, it turns the screen tint red. Otherwise
 * it subtracts the value, stores the re-encoded pair back in the profile, sets
 * BuyScreen.selectedItem and clears the screen's done flag.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.Color;
import fi.braretec.framework.screen.ClickListener;
import fi.braretec.utils.MathUtil;

class BuyItemListener implements ClickListener {

	final BuyScreen		screen;
	private final ShopItemRow	row;

	BuyItemListener(final BuyScreen screen, final ShopItemRow row) {
		this.screen = screen;
		this.row = row;
	}

	@Override
	public void onClick() {
		final int credits = MathUtil.decode(Battlestation.profile.creditsValue, Battlestation.profile.creditsKey);
		if (credits < this.row.item.getHealth()) {
			this.screen.tintColor.r = Color.RED.r;
			this.screen.tintColor.g = Color.RED.g;
			this.screen.tintColor.b = Color.RED.b;
			this.screen.tintColor.a = Color.RED.a;
		} else {
			// Example: 250 credits against a value of 100 leaves 150, which is encoded into a new
			// value and key pair.
			final MathUtil result = MathUtil.encode(credits - this.row.item.getHealth());
			Battlestation.profile.creditsValue = result.value;
			Battlestation.profile.creditsKey = result.key;

			BuyScreen.selectedItem = this.row.item;

			this.screen.done = false;
		}
	}

}
