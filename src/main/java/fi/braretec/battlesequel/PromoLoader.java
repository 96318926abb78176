/*
 * Reads remote promo settings, copies them into static fields and can start downloads of the promo
 * icon and banner. Built with a Battlestation owner, run fills the fields of Battlestation from
 * Settings2. Built with no owner, it fills the fields of MainGame from SettingsStore instead. Each
 * string setting is copied only when its value is a String, so an absent or non-String value
 * leaves the earlier field value alone.
 */
package fi.braretec.battlesequel;

import fi.braretec.battlesequel.MainGame.Battlestation;
import fi.braretec.framework.BaseGame;
import fi.braretec.framework.download.ImageDownloader;
import fi.braretec.shared.Services.Setting;
import fi.braretec.shared.Services.Settings2;

import app.settings.SettingsStore;
import util.Releasable;

import java.util.Map;

class PromoLoader implements Runnable {
	final Battlestation owner;

	PromoLoader(Battlestation owner) {
		this.owner = owner;
	}

	/**
	 * MainGame's form, which MainGame.releaseResources runs: the settings then go into MainGame's
	 * promo fields instead.
	 */
	PromoLoader() {
		this.owner = null;
	}

	@Override
	public void run() {
		if(owner == null) {
			loadForMainGame();
			return;
		}
		String promoIconUrl = null;
		String promoBannerUrl = null;
		Settings2 set = new Settings2("YOUR_APP_ID","YOUR_APP_SECRET");

		// In debug builds every setting is printed before any is read.
		if(BaseGame.debug) {
			for(Map.Entry<String, Setting> e : set.entries()) {
				System.out.println("appsetting: " + e.getKey() + " value:" +e.getValue().value);
			} 
		}

		{
			// The keys and the Battlestation fields they fill have different names: promoLink goes
			// to serverUrl and promoText to promoUrl. promoImg and promoIcon stay local for the
			// downloads below.
			Object promoLinkValue = set.get("promoLink");
			if(promoLinkValue instanceof String) {
				Battlestation.serverUrl = (String) promoLinkValue;
				if(BaseGame.debug)
					System.out.println("promoLink:" + Battlestation.serverUrl);
			}
		}

		{
			Object promoTextValue = set.get("promoText");
			if(promoTextValue instanceof String) {
				Battlestation.promoUrl = (String) promoTextValue;
				if(BaseGame.debug)
					System.out.println("promoText:" + Battlestation.promoUrl);
			}
		}

		{
			Object promoImgValue = set.get("promoImg");
			if(promoImgValue instanceof String) {
				promoBannerUrl = (String) promoImgValue;
				if(BaseGame.debug)
					System.out.println("promoImg:" + promoBannerUrl);
			}
		}

		{
			Object promoIconValue = set.get("promoIcon");
			if(promoIconValue instanceof String) {
				promoIconUrl = (String) promoIconValue;
				if(BaseGame.debug)
					System.out.println("promoIcon:" + promoIconUrl);
			}
		}

		{
			// promoGoogleLink is stored in Battlestation.promoText, and the next two blocks store
			// promoAmazonLink in promoImage and promoIosLink in facebookUrl.
			Object googleLinkValue = set.get("promoGoogleLink");
			if(googleLinkValue instanceof String) {
				Battlestation.promoText = (String) googleLinkValue;
				if(BaseGame.debug)
					System.out.println("googleLink:" + Battlestation.promoText);
			}
		}

		{
			Object amazonLinkValue = set.get("promoAmazonLink");
			if(amazonLinkValue instanceof String) {
				Battlestation.promoImage = (String) amazonLinkValue;
				if(BaseGame.debug)
					System.out.println("amazonLink:" + Battlestation.promoImage);
			}
		}

		{
			Object iosLinkValue = set.get("promoIosLink");
			if(iosLinkValue instanceof String) {
				Battlestation.facebookUrl = (String) iosLinkValue;
				if(BaseGame.debug)
					System.out.println("iosLink:" + Battlestation.facebookUrl);
			}
		}

		// A missing key gives null, which Boolean.parseBoolean turns into false. A value that is
		// not a String fails the cast, and the catch leaves adsEnabled unchanged. Only "true", in
		// any letter case, gives true.
		Object promoOpenUrl = set.get("promoOpenUrl");
		try {		
			Battlestation.adsEnabled = Boolean.parseBoolean((String) promoOpenUrl);
			if(BaseGame.debug) System.out.println("got promoOpenUrl: " + Battlestation.adsEnabled);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		Object promoOn = set.get("promoOn");
		try {		
			Boolean val = Boolean.parseBoolean((String) promoOn);
			if(BaseGame.debug) System.out.println("got promoOn " + val);
			Battlestation.promoRefreshing = val.booleanValue();
			
			// Downloads start only when promoOn is true, and each only if its URL was found above.
			// With promoOn false, downloaders set earlier are kept.
			if(Battlestation.promoRefreshing) {
				if(promoIconUrl != null) {
					Battlestation.promoInterstitial = new ImageDownloader("promiIcon.png", promoIconUrl);
				}
				if(promoBannerUrl != null) {
					Battlestation.promoBanner = new ImageDownloader("promo.png", promoBannerUrl);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// BackendTest is started asynchronously only when this setting is true and its static
		// flags show it is not running and is idle.
		Object backend = set.get("backendTest");
		try {
			Boolean val = Boolean.parseBoolean((String) backend);
			if(val && !BackendTest.running && BackendTest.idle)
				BaseGame.runAsync(new BackendTest());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The same keys through app.settings.SettingsStore: promoLink is the link to open, promoText
	 * the text shown with the promo image, promoGoogleLink the store page, promoOpenUrl whether the
	 * link opens in the browser, and promoOn whether the promo shows; only then are the icon and
	 * the image downloaded.
	 */
	private void loadForMainGame() {
		// Follows the same flow as run, without the debug output or the backend test. promoLink
		// goes to MainGame.serverUrl, promoText to pendingUrl and promoGoogleLink to sessionToken,
		// and the Amazon and iOS links are not read.
		String promoIconUrl = null;
		String promoBannerUrl = null;
		SettingsStore set = new SettingsStore();

		Object promoLinkValue = set.get("promoLink");
		if(promoLinkValue instanceof String) {
			MainGame.serverUrl = (String) promoLinkValue;
		}
		Object promoTextValue = set.get("promoText");
		if(promoTextValue instanceof String) {
			MainGame.pendingUrl = (String) promoTextValue;
		}
		Object promoImgValue = set.get("promoImg");
		if(promoImgValue instanceof String) {
			promoBannerUrl = (String) promoImgValue;
		}
		Object promoIconValue = set.get("promoIcon");
		if(promoIconValue instanceof String) {
			promoIconUrl = (String) promoIconValue;
		}
		Object googleLinkValue = set.get("promoGoogleLink");
		if(googleLinkValue instanceof String) {
			MainGame.sessionToken = (String) googleLinkValue;
		}

		// As above, a value that is not a String leaves the flag unchanged.
		Object promoOpenUrl = set.get("promoOpenUrl");
		try {
			MainGame.unusedFlag = Boolean.parseBoolean((String) promoOpenUrl);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		Object promoOn = set.get("promoOn");
		try {
			// A missing promoOn key parses as false, so no download objects are created and
			// existing ones are left in place.
			MainGame.ready2 = Boolean.parseBoolean((String) promoOn);
			if(MainGame.ready2) {
				if(promoIconUrl != null) {
					MainGame.scoreMusic = new Releasable("promiIcon.png", promoIconUrl);
				}
				if(promoBannerUrl != null) {
					MainGame.menuMusic = new Releasable("promo.png", promoBannerUrl);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
