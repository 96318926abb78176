/*
 * Runs the battle screen: onStarted either restores a saved run or sets up a new one, and each
 * update advances a capped time step, spawns waves from the WaveManager.waves slots, retires
 * cleared waves, draws the frame and ticks sound timers. Shared managers live in BaseStationScreen
 * static fields, installed by the constructor and read by both update and draw. Spawning is
 * steered by bossWave and waveEnded: once waveEnded is set no slot fires, and world.startNewGame
 * is called when stationData has no enemy ships left. While BaseStationScreen.upgradeOpened or
 * sellOpened is set, only music, world, top bar and bubbles advance.
 */
package app.game;

import android.opengl.GLES20;
import app.building.BuffRegistry;
import app.core.BitInterleaver;
import app.core2.GameApplication;
import app.core2.GameSettings;
import app.core2.MusicListener;
import static app.core2.MusicManager.fadeOut;
import app.core2.PlayState;
import app.display.GlRenderer;
import app.display.ScreenView;
import app.popup.CostPopup;
import app.tactics.EncounterManager;
import app.ui.BubbleManager;
import app.ui.TopBar;
import app.util.AppHelper;
import battle.units.PickupManager;
import com.lorvitro.battlestation.Wave;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.GameSound;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.Ship;
import com.lorvitro.battlestation.entities.UpgradeStats;
import effects2.BattleManager;
import effects2.BulletManager;
import effects2.EffectManager;
import fi.braretec.battlesequel.NewWave;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.NewWave.Episode;
import fi.braretec.battlesequel.SaveGame;
import fi.braretec.battlesequel.WaveManager;
import fi.braretec.battlesequel.entities.NewStation;
import fi.braretec.battlesequel.entities.UnknownBoss;
import fi.braretec.battlesequel.items.BuildController;
import fi.braretec.battlesequel.screens.BattleScreens.BattleScreen;
import fi.braretec.battlesequel.screens.CrewSetupScreen;
import fi.braretec.battlesequel.screens.SaveArchive;
import app.tactics.MusicManager;

import java.util.Iterator;

public final class GameScreen extends PlayState implements MusicListener {

    /**
     * Set by each constructor call; alignCamera, setCamera, scrollToTop and endWave act on it, so
     * they need a GameScreen to have been built first.
     */
    private static GameScreen instance;

    /**
     * Camera x position recorded by alignCamera().
     */
    public static float cameraOffset;

    /**
     * Set when spawning is over, either by the boss check in update or by endWave; update then
     * waits for zero enemy ships before starting a new game. Cleared in onStarted.
     */
    private boolean waveEnded;
    private final GameLoader playerStats;
    private final EncounterManager statusBar;
    private MusicManager spawner;

    /**
     * Waves currently in play, created ordered with capacity 20; a wave is added when a slot fires
     * and removed once it is cleared.
     */
    private final Array<WaveManager> entities;
    private final TopBar particles;
    private final BubbleManager overlay;
    private BattleScreen world;

    /**
     * Cached GameSound.values(), so update can advance every sound's timer without allocating a
     * new array each frame.
     */
    private GameSound[] sounds;

    /**
     * Background scene for the current episode
     */
    private Scene background;

    /**
     * Current in-game episode
     */
    public static volatile NewWave.Episode episode = NewWave.Episode.episode1;

    /**
     * Number of the last wave created; pre-incremented before each createWave, taken from the save
     * on continue and 0 on a new game.
     */
    private int waveNumber;
    /**
     * Seconds since the last wave removal or wrap; it drops to 0 above 5, so cleared waves can
     * only be removed while it sits between 4 and 5.
     */
    private float spawnTimer;
    /**
     * Set once a slot of priority 50 or more has spawned, or when, with no wave active in a
     * non-endless episode, the first slot has priority 51 or more; the next empty-field check then
     * sets waveEnded.
     */
    private boolean bossWave;

    /**
     * The view the game world is drawn in: the PlayState's effects host.
     */
    private final ScreenView view = effectsHost;

    /**
     * Camera modes of the game screen. The constructor loads the type; no caller names a mode.
     */
    public enum CameraControl {
    }

    /**
     * Order matters: world must exist before uiRoot and stage point at it, and the
     * BaseStationScreen managers must exist before addEffect registers them.
     */
    public GameScreen() {
        super(new ScreenView());
        instance = this;
        overlay = new BubbleManager();
        particles = new TopBar();
        playerStats = new GameLoader();
        spawner = new MusicManager();
        world = new BattleScreen(spawner, view);
        // world serves both as the state's screen and as the stage that gets the input, and is
        // rendered after the main view frame.
        uiRoot = world;
        stage = world;
        Ship.buffFactory = new BuffRegistry();
        statusBar = new EncounterManager();
        // Installs the shared managers as BaseStationScreen statics; draw and update reach them
        // there rather than through fields of this screen.
        BaseStationScreen.stationData = new BattleManager();
        BaseStationScreen.stationInfo = new BulletManager();
        BaseStationScreen.fromSlot = new EffectManager();
        BaseStationScreen.toSlot = new EffectManager();
        BaseStationScreen.stationRenderer = new CostPopup();
        BaseStationScreen.selectedModule = new PickupManager();
        sounds = GameSound.values();
        entities = new Array<WaveManager>(true, 20);
        CameraControl.values();
        // Five managers are registered as effects so updateEffects advances them; selectedModule
        // is not registered and is updated and drawn by hand instead.
        addEffect(BaseStationScreen.stationData);
        addEffect(BaseStationScreen.stationInfo);
        addEffect(BaseStationScreen.fromSlot);
        addEffect(BaseStationScreen.toSlot);
        addEffect(BaseStationScreen.stationRenderer);
    }

    /**
     * Records the current camera x in cameraOffset and moves the camera 4 units lower in y at zoom
     * 1 with x unchanged; a camera at (100, 500) goes to (100, 496).
     */
    public static void alignCamera()
    {
        cameraOffset = instance.view.getCameraX();
        float y = instance.view.getCameraY();

        float offsetX = cameraOffset + 0;
        float offsetY = y + -4;
        instance.view.moveCamera(offsetX,offsetY, 1);
    }

    /**
     * Draw the current gameplay on screen.
     */
    @Override
    protected final void draw() {
        // Draw order is back to front: background, toSlot, wave entities, then station layers and
        // modules, all inside one view frame.
        view.beginFrame();
        background.draw(view);
        BaseStationScreen.toSlot.draw(view);

        Iterator<WaveManager> it = entities.iterator();
        while (it.hasNext())
            it.next().render(view);

        BaseStationScreen.stationData.drawBackground(view);
        BaseStationScreen.stationInfo.draw(view);
        BaseStationScreen.stationData.acceptVisitor(BaseStationScreen.stationInfo);
        BaseStationScreen.fromSlot.draw(view);
        BaseStationScreen.selectedModule.draw(view);
        BaseStationScreen.stationRenderer.draw(view);
        view.endFrame();
        // Blending is enabled after the view frame closes, before the station effects, the UI root
        // and the sprite batch are drawn over the world.
        GLES20.glEnable(GLES20.GL_BLEND);
        BaseStationScreen.stationData.drawEffects(GlRenderer.instance.effects);
        uiRoot.render();
        // Top bar and bubbles share one sprite batch, which is ended before the effects renderer
        // draws the progress display.
        SpriteBatch batch = GlRenderer.instance.beginBatch();
        particles.draw(batch);
        overlay.draw(batch);
        GlRenderer.instance.endBatch();
        // effects.end is called after the batch and again after drawProgress, closing each effects
        // pass separately.
        GlRenderer.instance.effects.end();
        particles.drawProgress(GlRenderer.instance.effects);
        GlRenderer.instance.effects.end();
    }

    /**
     * Updates the game world.
     */
    @Override
    protected final void update() {
        float deltaTime = Gdx.graphics.getDeltaTime();

        // Caps the step at 0.025 s so a long frame cannot jump the simulation; a 0.1 s hitch
        // advances everything by only 0.025 s.
        if (deltaTime > 0.025f) {
            deltaTime = 0.025f;
        }

        // Music, world, top bar and bubbles advance every frame, even while the gate below pauses
        // the rest.
        spawner.update(deltaTime);
        world.update2(deltaTime);
        particles.updateHud(deltaTime);
        overlay.update(deltaTime);

        // While either station panel flag is set, effects, wave spawning, background and timers
        // freeze; drawing and sound timers still run.
        if (!BaseStationScreen.upgradeOpened && !BaseStationScreen.sellOpened) {
            updateEffects(deltaTime);
            statusBar.update(deltaTime);
            background.update(deltaTime);

            Iterator<WaveManager> entityIterator = entities.iterator();
            while (entityIterator.hasNext()) {
                WaveManager wave = entityIterator.next();
                wave.update(deltaTime);

                // A cleared wave is removed only while spawnTimer is above 4; removing it resets
                // the timer, so a second cleared wave waits at least another 4 s.
                if (wave.isCleared() && spawnTimer > 4) {
                    world.onVictory(wave);
                    spawnTimer = 0;
                    entityIterator.remove();
                }
            }
            BuildController.update(deltaTime);

            // With the field empty in a non-endless episode, spawning ends if a boss wave is
            // already out; otherwise a boss wave is flagged when the next slot has priority 51 or
            // more.
            if (entities.size == 0) {
                spawner.ensureTrack();
                if (!episode.isEndless()) {
                    if (bossWave) {
                        waveEnded = true;
                    } else if (WaveManager.waves.size > 0) {
                        PrioritizedSlot slot = WaveManager.waves.get(0);
                        if (slot.priority >= 51) {
                            bossWave = true;
                        }
                    }
                }
            }

            // The timer wraps rather than growing, so the removal window above recurs every 5 s.
            spawnTimer += deltaTime;
            if (spawnTimer > 5) {
                spawnTimer = 0;
            }

            if (!waveEnded) {
                // Slot timers count whole milliseconds and the cast drops any fraction, so the
                // capped 0.025 s step ticks 25.
                long dt = (long) (deltaTime*1000);
                Iterator<?> it = WaveManager.waves.iterator();
                while (it.hasNext()) {
                    PrioritizedSlot slot = (PrioritizedSlot) it.next();
                    slot.timer.tick(dt);
                    if (slot.timer.isFinished()) {
                        // Priority 50 or less spawns a wave; above 50 only endless episodes spawn,
                        // and the break still ends the scan for this frame.
                        boolean victoryCheck = slot.priority <= 50;
                        if (episode.isEndless()) {
                            victoryCheck = true;
                        }

                        if (victoryCheck) {
                            spawner.refreshTrack();

                            // Pre-increment gives the first wave after a new game the number 1.
                            WaveManager newWave = WaveManager.createWave(++waveNumber, episode);
                            // UnknownBoss ships are stripped from the new wave; any Race4
                            // UnknownBoss already on the field then calls launchFighters with the
                            // wave.
                            Iterator<?> ships = newWave.getEntities().iterator();
                            while (ships.hasNext()) {
                                if (ships.next() instanceof UnknownBoss) {
                                    ships.remove();
                                }
                            }

                            Iterator<?> friendlies = BaseStationScreen.stationData.getShips(Side.Race4).iterator();
                            while (friendlies.hasNext()) {
                                Ship friendly = (Ship) friendlies.next();
                                if (friendly instanceof UnknownBoss) {
                                    ((UnknownBoss) friendly).launchFighters(newWave);
                                }
                            }
                            // The wave joins entities after the entity loop has run, so it is
                            // first updated on the next frame.
                            world.enterLevel(newWave, episode);
                            entities.add(newWave);
                            // Priority exactly 50 both spawns and sets bossWave; in endless
                            // episodes it is also set, but bossWave is only read outside endless.
                            if (slot.priority >= 50) {
                                bossWave = true;
                            }
                        }
                        // Only the first finished slot is handled per frame
                        break;
                    }
                }
            } else {
                // After spawning ends, the track is kept going and a new game starts as soon as
                // stationData reports no enemy ships.
                spawner.ensureTrack();
                Array<?> enemyShips = BaseStationScreen.stationData.getEnemyShips();
                if (enemyShips.size == 0) {
                    world.startNewGame();
                }
            }

            // selectedModule is not a registered effect, so it is advanced here under the same
            // pause gate.
            BaseStationScreen.selectedModule.update(deltaTime);
        }

        // Draw gameplay for current level
        draw();
        // Sound timers run after drawing and outside the pause gate, so each sound's delay keeps
        // elapsing while a panel is open.
        GameSound[] sounds = this.sounds;

        int len = sounds.length;
        for (int i = 0; i < len; ++i) {
            GameSound sound = sounds[i];
            sound.advanceTimer(deltaTime);
        }
    }

    @Override
    protected final void create() {

    }

    /**
     * Stops the world and pauses the music; onStarted rebuilds the rest of the run state when the
     * state starts again.
     */
    @Override
    protected final void onStopped() {
        world.stop();
        spawner.pause();
    }

    @Override
    protected final void onStarted() {
        // Resets per-run flags so a boss or ended state from the last run cannot carry over into
        // this one.
        AppHelper.designWidth = 1180;
        statusBar.reset();
        waveEnded = false;
        bossWave = false;
        BaseStationScreen.sellOpened = false;
        GameSound.HitShield.setDelay(0.25F);
        GameSound.Laser.setDelay(0.4F);
        BaseStationScreen.upgradeOpened = false;
        Side.Blue.fighter = Side.makeColor(0,	0,	256, 256);
        Side.Blue.bolt = Side.makeColor(34,	78,	219, 256);
        Side.Blue.afterburner = Side.makeColor(0, 0, 256, 256);
        Side.Red.fighter = Side.makeColor(256,	0,	0, 256);
        Side.Red.bolt = Side.makeColor(219,	78,	34, 256);
        Side.Red.afterburner = Side.makeColor(256, 0, 0, 256);
        Side.Race1.fighter = Side.makeColor(256,	256,256, 256);
        Side.Race1.bolt = Side.makeColor(96,	119, 35, 256);
        Side.Race1.afterburner = Side.makeColor(96, 119, 35, 256);
        Side.Race2.fighter = Side.makeColor(256,	256,256, 256);
        Side.Race2.bolt = Side.makeColor(194,	87, 44, 256);
        Side.Race2.afterburner = Side.makeColor(194, 87, 44, 256);
        Side.Race3.fighter = Side.makeColor(256,	256,256, 256);
        Side.Race3.bolt = Side.makeColor(256,	256, 256, 256);
        Side.Race3.afterburner = Side.makeColor(256, 256, 256, 256);
        Side.Race4.fighter = Side.makeColor(256,	0,	0, 256);
        Side.Race4.bolt = Side.makeColor(219,	78,	34, 256);
        Side.Race4.afterburner = Side.makeColor(256, 0, 0, 256);
        Wave.multiplierCounter = 1;
        world.show();
        // A fresh Blue station is filled from the save; if loading throws, it is replaced by a new
        // one, the budget is set to 800 and failed forces the new-game path.
        BaseStationScreen.currentStation = new NewStation(Side.Blue);
        boolean failed = false;
        try {
            MainGame.saveGame.loadStation(BaseStationScreen.currentStation);
        } catch (Exception e) {
            e.printStackTrace();
            BaseStationScreen.currentStation = new NewStation(Side.Blue);
            setBudget(800);
            failed = true;
        }
        // The same station object is handed to the world, placed, and added to stationData as a
        // ship.
        world.setStation(BaseStationScreen.currentStation);
        BaseStationScreen.currentStation.setPosition(240f, 300f);
        BaseStationScreen.stationData.addShip(BaseStationScreen.currentStation);
        BubbleManager.clearAll();
        // waveNumber starts at 0 and is only taken from the save on the continue path.
        waveNumber = 0;
        BuildController.reset();
        SaveGame game = MainGame.saveGame;
        // Continues only when the save's beginNew is 0 and the station loaded; the budget then
        // comes from game.seed.
        if (game.beginNew == 0 && !failed) {
            waveNumber = game.wave;
            setBudget(game.seed);
            BuildController.load();
            playerStats.loadGame();
            // generateWaves gets true when continuing and false for a new game, both with the
            // current episode.
            WaveManager.generateWaves(true, episode);
            SaveArchive.loadArchive();
        } else {
            SaveArchive.saveArchive();
            WaveManager.generateWaves(false, episode);
            setBudget(800);
            GameApplication.getInstance().getTracker().trackEvent("games", "started");
            // With no crew chosen, 25 each of repair, ammo, crew and armor is used; the pending
            // crew is copied to the station and then cleared, so it applies once.
            if (CrewSetupScreen.pendingCrew == null) {
                CrewSetupScreen.pendingCrew = new UpgradeStats();
                CrewSetupScreen.pendingCrew.setRepair(25);
                CrewSetupScreen.pendingCrew.setAmmo(25);
                CrewSetupScreen.pendingCrew.setCrew(25);
                CrewSetupScreen.pendingCrew.setArmor(25);
            }
            BaseStationScreen.currentStation.getCrew().setAmmo(CrewSetupScreen.pendingCrew.getAmmo());
            BaseStationScreen.currentStation.getCrew().setCrew(CrewSetupScreen.pendingCrew.getCrew());
            BaseStationScreen.currentStation.getCrew().setRepair(CrewSetupScreen.pendingCrew.getRepair());
            BaseStationScreen.currentStation.getCrew().setArmor(CrewSetupScreen.pendingCrew.getArmor());

            BaseStationScreen.currentStation.distributeEngineers();
            CrewSetupScreen.pendingCrew = null;
            // sc1 and sc2 get the even and odd bit halves of 0, the same split setBudget stores in
            // m1 and m2.
            BitInterleaver i = BitInterleaver.splitBits(0);
            game = MainGame.saveGame;
            game.sc1 = i.evenBits;
            game.sc2 = i.oddBits;
            // Each bubble sits 30 units below cy, with an arrow at cy pointing up at the top bar.
            int cy = 730 - GameSettings.offsetY;
            BubbleManager.addEffectBubble(MainGame.fontSet.getText(798), 125, cy - 30).
                    addTimedEffect(120F, cy, 90F);
            BubbleManager.addEffectBubble(MainGame.fontSet.getText(790), 225, cy - 30).
                    addTimedEffect(220F, cy, 90F);
            BubbleManager.addEffectBubble(MainGame.fontSet.getText(791), 280, cy - 30).
                    addTimedEffect(280F, cy, 90F);
            BubbleManager.addEffectBubble(MainGame.fontSet.getText(794), 350, cy - 30).
                    addTimedEffect(350F, cy, 90F);
            game = MainGame.saveGame;
            game.startingCount = 0;
            game.retries = 0;
        }
        // Both paths end here: no waves are in play, TopBar.setTurn gets waveNumber, and the top
        // bar becomes the world's input handler.
        entities.clear();
        TopBar.setTurn(waveNumber);
        BaseStationScreen.selectedModule.clear();
        world.clearDialogs();
        world.inputHandler = particles;
        // All tracks stop before fadeOut is called with this screen as the MusicListener.
        spawner.stopAll();

        fadeOut(this);

        // Background by episode ordinal: 0 bg1, 1 bg3, 3 bg2, 4 bg4; ordinal 2 and any later one
        // use BackgroundScene.
        switch (episode.ordinal()) {
            case 0:
                background = new SpriteScene("bg1");
                break;
            case 1:
                background = new SpriteScene("bg3");
                break;
            case 2:
                background = new BackgroundScene();
                break;
            case 3:
                background = new SpriteScene("bg2");
                break;
            case 4:
                background = new SpriteScene("bg4");
                break;
            default:
                background = new BackgroundScene();
                break;
        }
        // Bounds run from the settings offsets to offsetX plus screenHeight across and up to 1200.
        view.setBounds(GameSettings.offsetX, GameSettings.offsetY,
                GameSettings.offsetX + GameSettings.screenHeight, 1200);
    }

    @Override
    public final void reenter() {

    }

    @Override
    protected final void onBack() {

    }

    public final void stopSpawning() {
        spawner.enable();
    }

    /**
     * Stores n as two bit halves in the save's m1 and m2; onStarted passes 800 on new or failed
     * runs and the saved seed on continue.
     */
    public final void setBudget(int n) {
        BitInterleaver split = BitInterleaver.splitBits(n);
        MainGame.saveGame.m1 = split.evenBits;
        MainGame.saveGame.m2 = split.oddBits;
    }

    /**
     * Centres the game view on (x, y) at zoom 1, kept inside the world bounds.
     */
    public static void setCamera(float x, float y) {
        instance.view.moveCamera(x, y, 1);
    }

    public static void scrollToTop() {
        instance.view.moveCamera(0, 2000, 1);
    }

    /**
     * Ends spawning at once; update then waits for zero enemy ships and calls world.startNewGame.
     */
    public static void endWave() {
        instance.waveEnded = true;
    }

}
