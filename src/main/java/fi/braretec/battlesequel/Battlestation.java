/*
 * Sets up the game on top of BaseGame. The constructor fixes the base resolution and size ranges;
 * createScreens loads fonts, music and sounds and chains the screens. onLoaded then loads the save
 * game, queries product details for every IAP value and starts the promo refresh. Promo state
 * lives in static volatile fields that are cleared before a PromoLoader task is started
 * asynchronously, and update repeats that refresh once an hour by watching a named timer. The two
 * enums give each achievement and leaderboard a fixed id string, returned by getId.
 */
package fi.braretec.battlesequel;

import com.badlogic.gdx.Gdx;
import com.lorvitro.battlestation.GameSound;
import com.lorvitro.battlestation.IntroScreen;
import com.lorvitro.battlestation.items.Item;

import fi.braretec.battlesequel.screens.EpisodeUnlockHandler;
import fi.braretec.battlesequel.screens.MainMenu;
import fi.braretec.battlesequel.screens.MainMenuScreen;
import fi.braretec.battlesequel.screens.SelectLevelPopup;
import fi.braretec.battlesequel.screens.SelectLevelPopup.IAP;
import fi.braretec.framework.BaseGame;
import fi.braretec.framework.MusicManager;
import fi.braretec.framework.PlatformServices;
import fi.braretec.framework.screen.Screen;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.billing.PurchaseListener;
import fi.braretec.framework.download.ImageDownloader;
import fi.braretec.framework.graphics.Graphics;
import fi.braretec.framework.screen.Widget;
import fi.braretec.utils.Resolution;
import fi.braretec.utils.SizeRange;

import java.util.ArrayList;

public class Battlestation extends BaseGame {
	public static boolean premium=false;
	public static boolean unlocked=false;
	public static GameServices controller;

	public static boolean muted=false;
	public static SaveGame saveGame;
	public static boolean loaded2;
	public static volatile boolean promoRefreshing;
	public static volatile String serverUrl;
	public static volatile String promoUrl;
	public static volatile String facebookUrl;
	public static volatile String promoText;
	public static volatile String promoImage;
	public static volatile ImageDownloader promoBanner;
	public static volatile ImageDownloader promoInterstitial;
	public static boolean adsEnabled;

	public Battlestation(PlatformServices platform) {
		// Passes a 480 by 800 resolution, the size ranges 480–600 and 800–900, the platform
		// services and a SplashScreen to the base game.
		super(new Resolution(480,800),new SizeRange(480,600),new SizeRange(800,900),platform,new SplashScreen());
		debug=false;
		serverUrl="http://promo.example";
		// Promo images start empty; refreshPromo and dispose null-check them before disposing.
		promoBanner=null;
		promoInterstitial=null;
		Widget.mirrorByDefault=false;
	}

	@Override
	protected void initSettings() {
	}

	@Override
	protected void initPlatform() {
	}

	@Override
	public String getName() {
		return "BattleSequel";
	}

	@Override
	public PurchaseListener createLoader() {
		return new EpisodeUnlockHandler();
	}

	@Override
	protected void createScreens() {
		//load menu graphics
		Graphics.load("visitor", "bm", true);
		Graphics.load("exo", "exo", true);
		// The current graphics set is reset before it is switched to the visitor set loaded above.
		Graphics.current.reset();
		Graphics.current=Graphics.get("visitor");
		Item.loadAnimations();
		//load music
		MusicManager.loadMusic("music/menuloop"+Settings2.audioExtension, "menu");
		MusicManager.loadMusic("music/wandererscombatloop"+Settings2.audioExtension, "e1combat");
		MusicManager.loadMusic("music/wanderersidleloop"+Settings2.audioExtension, "e1idle");
		MusicManager.loadMusic("music/trollscombatloop"+Settings2.audioExtension, "e2combat");
		MusicManager.loadMusic("music/trollsidleloop"+Settings2.audioExtension, "e2idle");
		MusicManager.loadMusic("music/sirenscombatloop"+Settings2.audioExtension, "e3combat");
		MusicManager.loadMusic("music/sirensidleloop"+Settings2.audioExtension, "e3idle");
		MusicManager.loadMusic("music/celestialscombatloop"+Settings2.audioExtension, "e4combat");
		MusicManager.loadMusic("music/celestialsidleloop"+Settings2.audioExtension, "e4idle");
		MusicManager.loadMusic("music/unknowncombatloop"+Settings2.audioExtension, "e5combat");
		MusicManager.loadMusic("music/unknownidleloop"+Settings2.audioExtension, "e5idle");
		// With the back key caught, the device back button reaches the game instead of triggering
		// the system default.
		Gdx.input.setCatchBackKey(true);
		//create screens

		Screen menu=new MenuScreen(this, "menu", new MainMenu());
		Screen options=new OptionsScreen(this, "restart", new IntroScreen());
		Screen scores=new CreditsScreen(this, "score", new MainMenuScreen());
		Gameplay gameplay=new Gameplay();

		// Screen order: menu leads to gameplay, gameplay to scores and scores back to menu;
		// options also leads into gameplay. Only menu, scores and options are registered with
		// addScreen.
		addScreen(menu);
		menu.setNext(gameplay);
		gameplay.setNext(scores);
		scores.setNext(menu);
		addScreen(scores);

		addScreen(options);
		options.setNext(gameplay);

		// Every sound is loaded before the rifle delay is set.
		for (GameSound s : GameSound.values()) {
			s.load();
		}
		GameSound.Rifle.setDelay(0.08f);

		// Connects only when a login was remembered in the settings and a controller has been
		// assigned.
		if (Settings2.googlePlusLogin && controller!=null) {
			controller.connect();
		}
	}

	@Override
	protected void initAssets() {
	}

	@Override
	protected void onLoaded() {
		// Product details are queried by the name of every IAP value, and the returned future is
		// kept in SelectLevelPopup.productsFuture.
		saveGame=SaveGame.load();
		ArrayList<String> skuList = new ArrayList<String>();
		for (SelectLevelPopup.IAP p : SelectLevelPopup.IAP.values()) {
			skuList.add(p.toString());
		}
		SelectLevelPopup.productsFuture = platform.getAchievements().queryProducts(skuList);
		if (isTrial()) {
			platform.getAdProvider().setEnabled(true);
		}
		// Premium players get full sound volume.
		if (premium) {
			Settings2.soundVolume=1;
		}
		if (controller!=null && Settings2.googlePlusLogin) {
			controller.connect();
		}
		refreshPromo();
	}

	private void refreshPromo() {
		// Resetting the timer first keeps update from starting another refresh until an hour has
		// passed; old downloaders are disposed and the URLs cleared before the new loader runs.
		BaseGame.resetTimer("refreshPromo");
		if (promoBanner!=null) {
			promoBanner.dispose();
			promoBanner=null;
		}
		if (promoInterstitial!=null) {
			promoInterstitial.dispose();
			promoInterstitial=null;
		}
		serverUrl=null;
		promoUrl=null;
		promoText=null;
		BaseGame.runAsync(new PromoLoader(this));
	}

	static boolean isTrial() {
		return false;
	}

	@Override
	public void dispose() {
		// Promo images are freed and the backend test is told to stop before the base class
		// disposes.
		if (promoBanner!=null) {
			promoBanner.dispose();
			promoBanner=null;
		}
		if (promoInterstitial!=null) {
			promoInterstitial.dispose();
			promoInterstitial=null;
		}
		BackendTest.stop();
		super.dispose();
	}

	@Override
	protected void onResume() {
		runAsync(new ServicesTask(this));
	}

	@Override
	public void onDispose() {
		// Records whether the services controller is still connected, which the connect checks in
		// createScreens and onLoaded read, then writes the save; nothing is saved if no save game
		// was loaded.
		if (saveGame!=null) {
			if (controller!=null) {
				Settings2.googlePlusLogin=controller.isConnected();
			}
			saveGame.save();
		}
	}

	@Override
	public void update(float dt) {
		// 3600000 ms is one hour.
		if (BaseGame.timeSince("refreshPromo")>3600000) { //refresh every hour
			refreshPromo();
		}
	}

	public enum Achievement {
		E1Wave10("CgkI3ubmzegCEAIQBQ"),
		E1Wave25("CgkI3ubmzegCEAIQCQ"),
		E1Wave40("CgkI3ubmzegCEAIQDQ"),
		E1Boss("CgkI3ubmzegCEAIQEQ"),
		E2Wave10("CgkI3ubmzegCEAIQBg"),
		E2Wave25("CgkI3ubmzegCEAIQCg"),
		E2Wave40("CgkI3ubmzegCEAIQDg"),
		E2Boss("CgkI3ubmzegCEAIQEg"),
		E3Wave10("CgkI3ubmzegCEAIQBw"),
		E3Wave25("CgkI3ubmzegCEAIQCw"),
		E3Wave40("CgkI3ubmzegCEAIQDw"),
		E3Boss("CgkI3ubmzegCEAIQEw"),
		E4Wave10("CgkI3ubmzegCEAIQCA"),
		E4Wave25("CgkI3ubmzegCEAIQDA"),
		E4Wave40("CgkI3ubmzegCEAIQEA"),
		E4Boss("CgkI3ubmzegCEAIQFA"),
		E5Wave10("CgkI3ubmzegCEAIQGw"),
		E5Wave25("CgkI3ubmzegCEAIQHA"),
		E5Wave40("CgkI3ubmzegCEAIQHQ"),
		E5Boss("CgkI3ubmzegCEAIQHg");

		private final String id;

		private Achievement(String id) {
			this.id=id;
		}

		public String getId() {
			return id;
		}
	}

	public enum Leaderboard {
		Episode1("CgkI3ubmzegCEAIQFQ"),
		Episode2("CgkI3ubmzegCEAIQAg"),
		Episode3("CgkI3ubmzegCEAIQAw"),
		Episode4("CgkI3ubmzegCEAIQBA"),
		Episode1Endless("CgkI3ubmzegCEAIQFw"),
		Episode2Endless("CgkI3ubmzegCEAIQGA"),
		Episode3Endless("CgkI3ubmzegCEAIQGQ"),
		Episode4Endless("CgkI3ubmzegCEAIQGg"),
		Episode5("CgkI3ubmzegCEAIQHw");

		private final String id;

		private Leaderboard(String id) {
			this.id=id;
		}

		public String getId() {
			return id;
		}
	}
}
