/*
 * Reacts to store purchase results by setting episode unlock flags in the shared save game and
 * publishing the outcome through static SelectLevelPopup fields. The product id is matched by enum
 * name. Success always ends with iapReceived set, and failures are ignored.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.framework.billing.PurchaseListener;

public class EpisodeUnlockHandler implements PurchaseListener {
	@Override
	public void onPurchased(String productId) {
		// Set before the lookup, so even an unrecognised id is recorded.
		SelectLevelPopup.pendingIapId = productId;
		try {
			// Enum.valueOf throws for an unknown or null id. The catch below swallows that, so no
			// flag changes but iapReceived is still set.
			switch (SelectLevelPopup.IAP.valueOf(productId)) {
				case episode2:
					Battlestation.saveGame.e2u = 1;
					break;
				case episode3:
					Battlestation.saveGame.e3u = 1;
					break;
				case episode4:
					Battlestation.saveGame.e4u = 1;
					break;
				case episode5:
					Battlestation.saveGame.e5u = 1;
					break;
				case bundle1:
					Battlestation.saveGame.e2u = 1;
					Battlestation.saveGame.e3u = 1;
					Battlestation.saveGame.e4u = 1;
					Battlestation.saveGame.e5u = 1;
					// The raw bundle id is replaced with display text.
					SelectLevelPopup.pendingIapId = "Episode Bundle";
					break;
			}
		} catch (Exception e) {
		}
		SelectLevelPopup.iapReceived = true;
	}

	@Override
	public void onPurchaseFailed(String productId) {
	}
}
