package fi.braretec.battlesequel.screens;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.screen.ClickListener;

class RestorePurchasesAction implements ClickListener {
	final SelectLevelPopup owner;

	RestorePurchasesAction(SelectLevelPopup owner) {this.owner = owner;}

	@Override
	public void onClick() {
		// Reset the stored purchase state before asking the store to restore it
		for (SelectLevelPopup.IAP iap : SelectLevelPopup.IAP.values()) {
			// The key is "iap" plus the constant name, for example "iapepisode2". Every constant
			// is cleared, bundle1 included.
			BaseGame.setPreference("iap" + iap.toString(), 0);
		}
		// Runs only after every flag has been reset to 0.
		BaseGame.getInstance().platform.getBilling().restorePurchases();
	}
}
