/*
 * The main gameplay state. The constructor creates the battle controller, an enemy spawner and
 * five managers, stores the managers in public statics and registers them as renderables. onResume
 * resets flags and sound delays, rebuilds the station from the profile, restores the saved wave
 * and credits or starts fresh, then creates the first wave and starts music. Each update clamps
 * delta time, ticks the controller, runs game logic unless frozen or suspended, draws, and
 * advances sound timers. The static frozen and suspended flags are changed through the static
 * helpers at the end.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.Station;
import com.lorvitro.battlestation.items.Pickup;
import com.lorvitro.battlestation.managers.BattleManager;
import com.lorvitro.battlestation.managers.BulletManager;
import com.lorvitro.battlestation.managers.EffectsManager;
import com.lorvitro.battlestation.managers.ParticleSpawner;
import fi.braretec.framework.BaseGame;
import fi.braretec.framework.GraphicsState;
import fi.braretec.framework.MusicManager;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.graphics.Renderer;
import fi.braretec.framework.graphics.RenderContext;
import fi.braretec.utils.MathUtil;

public class PlayScreen extends GraphicsState {

	/**
	 * These statics are shared by the whole game, and each PlayScreen construction replaces the
	 * managers.
	 */
	public static Station						station;

	public static BattleManager					entityManager;
	public static BulletManager				particleManager;
	public static EffectsManager					projectileManager;
	public static EffectsManager					enemyManager;
	public static ParticleSpawner					pickupManager;

	public static boolean						frozen;

	public static Pickup							pickup;

	public static Wave.Level					level;

	public static boolean						suspended;

	private final MusicPlayer						world	= new MusicPlayer();
	private Animation							background;

	private final BattleScreen					stationController;
	private final EnemySpawner					hud;

	private final GameSound[]							sounds;

	private Wave									wave;
	private float									waveTimer;
	private int										waveNumber;

	public PlayScreen() {
		super("play", new Renderer());

		this.stationController = new BattleScreen(this.world);
		// The controller serves as both the screen and the renderer.
		this.screen = this.stationController;
		this.renderer = this.screen;

		this.hud = new EnemySpawner();

		PlayScreen.entityManager = new BattleManager();
		this.addRenderable(PlayScreen.entityManager);

		PlayScreen.particleManager = new BulletManager();
		this.addRenderable(PlayScreen.particleManager);

		PlayScreen.projectileManager = new EffectsManager();
		this.addRenderable(PlayScreen.projectileManager);

		PlayScreen.enemyManager = new EffectsManager();
		this.addRenderable(PlayScreen.enemyManager);

		PlayScreen.pickupManager = new ParticleSpawner();
		this.addRenderable(PlayScreen.pickupManager);

		PlayScreen.pickup = new Pickup();

		// The array is cached once, because an enum's values() returns a new array on every call
		// and update loops over it each frame.
		this.sounds = GameSound.values();

	}

	@Override
	protected void onPause() {
		this.stationController.pause();
		this.world.pauseAll();
	}

	@Override
	protected void onResume() {
		// failed stays true unless loadStation returns without throwing.
		boolean failed = true;

		PlayScreen.suspended = false;

		GameSound.HitShield.setDelay(0.25f);
		GameSound.Laser.setDelay(0.4f);

		PlayScreen.frozen = false;

		Side.initColors();
		this.stationController.reset();

		this.background = Library.loadAnimation("bg", true);

		PlayScreen.station = new Station(Side.Blue);

		try {
			Battlestation.profile.loadStation(PlayScreen.station);
			failed = false;
		} catch (final Exception e) {
			PlayScreen.station = new Station(Side.Blue);
		}

		this.stationController.setStation(PlayScreen.station);

		// Positioning and registration come after the fallback, so whichever station is in use
		// gets placed.
		PlayScreen.station.setPosition(240, 200);
		PlayScreen.entityManager.add(PlayScreen.station);

		this.waveNumber = 0;
		// Saved progress is used only when profile.state is 0 and loading succeeded. Example:
		// savedWave 4 sets waveNumber to 4, and the pre-increment below creates wave 5.
		if (Battlestation.profile.state == 0 && failed == false) {
			// Continue operations
			this.waveNumber = Battlestation.profile.savedWave;
			this.setCredits(Battlestation.profile.savedCredits);
		} else {
			// Fresh new start
			this.setCredits(0);
			BaseGame.getInstance().getStatistics().trackEvent("games", "started");
		}

		this.wave = Wave.createWave(++this.waveNumber, PlayScreen.level);
		// The controller gets a Wave built with the number before the increment: the saved number,
		// or 0 on a fresh start.
		final Wave wave = new Wave(this.waveNumber - 1);
		this.stationController.setWave(wave);

		PlayScreen.pickup.clear();

		MusicManager.pauseMusic();
		this.world.playRandom();

		this.hud.spawnWave();
	}

	@Override
	protected void onEnter() {

	}

	@Override
	protected void draw() {
		// Layers are painted in call order: background, enemyManager, wave, entities,
		// particleManager, then projectiles and pickups.
		this.viewport.begin();
		this.viewport.draw(this.background, 0, 240, 400);
		PlayScreen.enemyManager.draw(this.viewport);

		this.wave.draw(this.viewport);
		PlayScreen.entityManager.draw(this.viewport);

		PlayScreen.particleManager.draw(this.viewport);

		// Collisions are checked inside draw. They therefore also run while the game is suspended
		// but not frozen, because update still calls draw then.
		PlayScreen.entityManager.checkCollisions(PlayScreen.particleManager);
		PlayScreen.projectileManager.draw(this.viewport);

		PlayScreen.pickup.draw(this.viewport);
		PlayScreen.pickupManager.draw(this.viewport);

		this.viewport.end();

		// GL_BLEND
		Gdx.gl20.glEnable(GL20.GL_BLEND);
		PlayScreen.entityManager.drawShapes(RenderContext.shapes);

		this.screen.show();
	}

	@Override
	protected void onExit() {

	}

	@Override
	protected void update() {
		float deltaTime = Gdx.graphics.getDeltaTime();

		// Clamping turns, for example, a 0.1 s hitch into a 0.025 s step, so the game slows down
		// rather than jumping.
		if (deltaTime > 0.025) {
			deltaTime = 0.025f;
		}

		this.stationController.tick(deltaTime);

		if (PlayScreen.frozen == false && PlayScreen.suspended == false) {
			this.updateGame(deltaTime);
		}

		// When frozen, only the controller is shown if it has an overlay; otherwise the full scene
		// is drawn without any game update.
		if (PlayScreen.frozen == false) {
			this.draw();

		} else if (this.stationController.hasOverlay()) {
			this.stationController.show();
		} else {
			this.draw();
		}

		// Sound timers advance even while the game is frozen or suspended.
		for (final GameSound effect : this.sounds) {
			effect.advanceTimer(deltaTime);
		}

	}

	private void updateGame(final float dt) {
		this.updateRenderables(dt);

		this.wave.update(dt);

		this.hud.update(dt);

		// While the wave is empty, waveTimer accumulates. A non-ambush wave calls completeWave on
		// every such frame, and the next wave starts once the engagement is over and more than 1 s
		// has passed. An ambush wave calls onVictory instead.
		if (this.wave.isEmpty()) {

			this.waveTimer = this.waveTimer + dt;
			if (this.wave.ambush == false) {
				this.stationController.completeWave(this.wave);

				if (PlayScreen.entityManager.isEngagementOver(dt) && this.waveTimer > 1) {
					this.waveTimer = 0;
					this.stationController.clearWaveDone();
					this.world.playRandom();

					final int waveKey = ++this.waveNumber;

					this.wave = Wave.createWave(waveKey, PlayScreen.level);

					if (Battlestation.isTutorialPending()) {

						// When the tutorial is pending, every fifth wave shows an ad and the
						// others cache one. Example: wave 10 shows, wave 11 caches.
						if (this.waveNumber % 5 == 0) {
							BaseGame.getInstance().platform.getAds().showAd("gameplay", false);
						} else {
							BaseGame.getInstance().platform.getAds().cacheAd("gameplay");
						}
					}
				}

			} else {
				this.stationController.onVictory();
			}

		}

		this.world.update(dt);

		PlayScreen.pickup.update(dt);

	}

	@Override
	public void handleBack() {

	}

	/**
	 * The total is stored as the encoded value and key pair that BuyScreen and BuyItemListener
	 * decode.
	 */
	public void setCredits(final int totalCredits) {
		// credits are stored as an encoded pair
		final MathUtil result = MathUtil.encode(totalCredits);
		Battlestation.profile.creditsValue = result.value;
		Battlestation.profile.creditsKey = result.key;

	}

	/**
	 * Both flags are cleared, so the next update runs game logic again.
	 */
	public static void clearFlags() {
		PlayScreen.frozen = false;
		PlayScreen.suspended = false;

	}

	public static void unsuspend() {
		PlayScreen.suspended = false;
	}

	public static void suspend() {
		PlayScreen.suspended = true;
	}

	public static void freeze() {
		PlayScreen.frozen = true;
	}

	public static boolean isSuspended() {
		return PlayScreen.suspended;
	}

	public static boolean isFrozen() {
		return PlayScreen.frozen;
	}

}
