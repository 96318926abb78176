/*
 * Sets up the game application and holds its shared static state. The constructor hands fixed
 * sizes, the platform and a splash screen to GameApplication, then resets the music handles.
 * initState loads fonts, items, music loops and sounds, waits briefly for the audio worker, and
 * links the menu, game, score and load states through their parents. dispose and releaseResources
 * release and null the music handles, and releaseResources also clears the server strings and then
 * queues a PromoLoader in the background. The nested Battlestation class holds the game-services
 * ids, mute flag and promo fields that other classes read.
 */
package fi.braretec.battlesequel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.google.example.games.basegameutils.PlayAchievements;
import com.lorvitro.battlestation.GameSound;
import com.lorvitro.battlestation.Strings;
import com.lorvitro.battlestation.Texts;
import com.lorvitro.battlestation.Texts.Font;
import com.lorvitro.battlestation.items.Item;

import fi.braretec.battlesequel.screens.GameOverScreen;
import fi.braretec.battlesequel.screens.MenuScreen;
import fi.braretec.framework.achievements.AchievementRef;
import fi.braretec.framework.achievements.UnlockRequest;
import fi.braretec.framework.download.ImageDownloader;
import fi.braretec.framework.library.Audio;
import fi.braretec.framework.library.Audio.MusicOP;
import fi.braretec.framework.library.Locale;
import fi.braretec.utils.IntPair;

import app.assets.AudioClip;
import app.assets.AudioThread;
import app.assets.MusicCommand;

import app.core.BitInterleaver;

import app.core2.GameApplication;
import app.core2.GameSettings;
import app.core2.MusicManager;
import app.core2.Platform;
import app.core2.GameState;

import app.display.FontCache;

import app.game.GameScreen;

import app.input.GameInputHandler;

import app.scroll.SpriteActor;

import util.Releasable;

public final class MainGame extends GameApplication {

	/**
	 * Static and volatile, so one value is shared and a write made on one thread is seen by the
	 * others; releaseResources sets all three to null.
	 */
	public static volatile String serverUrl;
	public static volatile String pendingUrl;
	public static volatile String sessionToken;
	/**
	 * Audio handles for the menu and score screens; null means nothing to release. Both release
	 * paths null them after releasing, so a second call does nothing.
	 */
	public static volatile Releasable menuMusic;
	public static volatile Releasable scoreMusic;
	public static boolean unusedFlag;
	public static volatile String unusedText;
	public static volatile String unusedTextM;
	public static volatile String unusedTextN;
	public static volatile String unusedTextO;
	public static volatile boolean ready2;
	/** A code to redeem when the player follows the promo link; null when there is none. */
	public static volatile String promoCode;

	/**
	 * May stay null; initState starts sign-in only when it is set and Google Plus is enabled.
	 */
	public static PlayAchievements achievements;
	public static SaveGame saveGame;
	public static Strings fontSet;

	public MainGame(Platform platform) {
		super(new BitInterleaver(480, 800), new IntPair(480, 600), new IntPair(800, 900), platform, new SplashScreen());
		serverUrl = "http://www.studio.example";
		menuMusic = null;
		scoreMusic = null;
		SpriteActor.defaultVisible = false;
	}

	@Override
	protected final void initState() {
		GameInputHandler.inputEnabled = false;
		fontSet = new Strings();
		BitmapFont visitor = fontSet.loadFont(Texts.Font.Font1, Locale.EN);
		BitmapFont exo = fontSet.loadFont(Texts.Font.Font2, Locale.EN);
		FontCache.registerFont("visitor", visitor, "bm");
		FontCache.registerFont("exo", exo, "exo");
		FontCache.loadVisitorFont();
		Item.loadResources();
		// Each loop is stored under a short key: menu, then a combat and an idle loop for each of
		// the five episodes e1 to e5.
		MusicManager.loadMusic("music/menuloop.ogg", "menu");
		MusicManager.loadMusic("music/wandererscombatloop.ogg", "e1combat");
		MusicManager.loadMusic("music/wanderersidleloop.ogg", "e1idle");
		MusicManager.loadMusic("music/trollscombatloop.ogg", "e2combat");
		MusicManager.loadMusic("music/trollsidleloop.ogg", "e2idle");
		MusicManager.loadMusic("music/sirenscombatloop.ogg", "e3combat");
		MusicManager.loadMusic("music/sirensidleloop.ogg", "e3idle");
		MusicManager.loadMusic("music/celestialscombatloop.ogg", "e4combat");
		MusicManager.loadMusic("music/celestialsidleloop.ogg", "e4idle");
		MusicManager.loadMusic("music/unknowncombatloop.ogg", "e5combat");
		MusicManager.loadMusic("music/unknownidleloop.ogg", "e5idle");

		// Cleared first, so the wait below ends only when musicEnabled turns true again after the
		// SetReady task is handled, and not on a value left from before.
		MusicManager.musicEnabled = false;
		AudioThread audio = AudioClip.getWorker();
		MusicCommand task = audio.obtainTask();
		task.op = Audio.MusicOP.SetReady;
		audio.submitTask(task);
		// Wait for the audio thread to report ready, giving up after about five seconds
		for (int i = 500; !MusicManager.musicEnabled;) {
			try {
				Thread.sleep(10);
			} catch(InterruptedException e) {
				e.printStackTrace();
			}
			if (--i < 0) break;
		}

		// Lets the game receive the Android back key instead of the system handling it.
		Gdx.input.setCatchBackKey(true);

		GameState menuScreen = new VariantButton("menu", new MenuScreen(), 0);
		GameState loadState = new RestartButton(new com.lorvitro.battlestation.SplashScreen());
		GameState scoreScreen = new VariantButton("score", new GameOverScreen(), 1);
		GameState gameScreen = new GameScreen();

		// Parent links: menu points to game, game to score, score back to menu, and the load state
		// to game. The game state is passed to no addState call here and is referenced only
		// through these links.
		addState(menuScreen);
		menuScreen.setParentState(gameScreen);
		gameScreen.setParentState(scoreScreen);
		scoreScreen.setParentState(menuScreen);
		addState(scoreScreen);
		addState(loadState);
		loadState.setParentState(gameScreen);

		GameSound[] gameSounds = GameSound.values();
		for (GameSound gameSound : gameSounds) {
			gameSound.load();
		}

		GameSound.Rifle.setDelay(0.08f);
		// Sign-in starts only when the setting is on and an achievements object is present.
		if (GameSettings.googlePlusEnabled && achievements != null) {
			achievements.startSignIn();
		}

		// Set through the shared instance once every state and sound has been set up.
		GameApplication.getInstance().ready = false;
	}

	@Override
	protected final void loadAssets() {
		// Queues the loader with 0; WaveManager.saveWaves queues the same task type with its wave
		// data and 1.
		runInBackground(new PostLoadTask(this, 0));
	}

	@Override
	public final void dispose() {
		if (menuMusic != null) {
			menuMusic.release();
			menuMusic = null;
		}

		if (scoreMusic != null) {
			scoreMusic.release();
			scoreMusic = null;
		}
		super.dispose();
	}

	/**
	 * Flushes preferences first, then releases the music handles and clears the three server
	 * strings, and only after that queues a new PromoLoader.
	 */
	public static void releaseResources() {
		flushPreferences();
		if (menuMusic != null) {
			menuMusic.release();
			menuMusic = null;
		}
		if (scoreMusic != null) {
			scoreMusic.release();
			scoreMusic = null;
		}
		serverUrl = null;
		pendingUrl = null;
		sessionToken = null;
		runInBackground(new PromoLoader());
	}

	/**
	 * Runs once loading is done, before initState: releases and reloads the promo as the hourly
	 * refresh in GameApplication.resume does, which also stores the time of this load.
	 */
	public static void onLoadFinished() {
		releaseResources();
	}

	/**
	 * The start path's copy of what it uses from fi.braretec.battlesequel.Battlestation, the root of
	 * the other version, which stays out of the build with its B menu screens: the Play Games ids of
	 * the achievements and leaderboards, the game services hook, the mute flag, and the promo fields
	 * that the B half of PromoLoader fills. Users import MainGame.Battlestation, which shadows the
	 * top-level name, so their code reads as written.
	 */
	public static final class Battlestation {
		public static GameServices controller;
		public static boolean muted = false;
		public static volatile boolean promoRefreshing;
		public static volatile String serverUrl;
		public static volatile String promoUrl;
		public static volatile String facebookUrl;
		public static volatile String promoText;
		public static volatile String promoImage;
		public static volatile ImageDownloader promoBanner;
		public static volatile ImageDownloader promoInterstitial;
		public static boolean adsEnabled;

		private Battlestation() {
		}

		/**
		 * Play Games achievement ids: a Wave10, Wave25, Wave40 and Boss entry for each of episodes
		 * E1 to E5. getId returns the string given to the constant.
		 */
		public enum Achievement implements UnlockRequest {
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

		/**
		 * Leaderboard ids: one per episode 1 to 4, an Endless board for each of those, and
		 * Episode5.
		 */
		public enum Leaderboard implements AchievementRef {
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

}
