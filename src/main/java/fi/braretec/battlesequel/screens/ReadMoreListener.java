/*
 * Opens a link from the download dialog. With ads enabled it opens serverUrl. Otherwise it picks a
 * page URL by unlock and premium state and falls back to serverUrl.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.framework.BaseGame;
import fi.braretec.framework.screen.ClickListener;

class ReadMoreListener implements ClickListener {

	final DownloadDialog dialog;
	
	ReadMoreListener(DownloadDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick() {
		// When serverUrl is null nothing is opened, even if a page URL exists.
		if (Battlestation.serverUrl == null) return;
		if (Battlestation.adsEnabled)
		{
			BaseGame.getInstance().platform
				.openUrl(Battlestation.serverUrl);
		} else {
			String url;
			url = Battlestation.promoText;
			// unlocked takes precedence over premium; with neither set, promoText is used as the
			// URL.
			if (Battlestation.unlocked) url = Battlestation.promoImage;
			else if (Battlestation.premium) url = Battlestation.facebookUrl;
				
			// The literal text "null" is treated the same as a missing value and falls through to
			// serverUrl.
			if (url != null && !"null".equals(url)){ 
				BaseGame.getInstance().platform.openPage(url);
				return;
			}
			if (Battlestation.serverUrl != null)
			BaseGame.getInstance().platform.openUrl(Battlestation.serverUrl);
		}
	}
	
}
