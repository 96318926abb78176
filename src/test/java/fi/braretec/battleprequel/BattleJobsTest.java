package fi.braretec.battleprequel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.google.android.gms.games.Games;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.LabelButton;
import com.lorvitro.battlestation.PausePopup;
import com.lorvitro.battlestation.Wave;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.Ship;

import app.building.Building;
import app.core.BitInterleaver;
import app.core2.GameApplication;
import app.core2.GameSettings;
import app.core2.StartProbe;
import app.input.GameInputHandler;
import app.scroll.SpriteActor;
import app.ui.OptionsScreen;
import app.ui.TopBar;
import app.ui.TutorialManager;
import battle.units.BolterTurret2;
import battle.units.Combatant;
import battle.units.Pickup;
import battle.units.ShieldGenerator;
import crypto.SaveManager;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.MainGame.Battlestation;
import fi.braretec.battlesequel.SaveGame;
import fi.braretec.battlesequel.WaveManager;
import fi.braretec.battlesequel.screens.BattleScreens.BattleScreen;
import fi.braretec.battlesequel.screens.CrewSetupScreen;
import fi.braretec.battlesequel.screens.DialogSequence;
import fi.braretec.battlesequel.screens.GameOverScreen;
import fi.braretec.battlesequel.screens.MenuScreen;
import fi.braretec.framework.library.Audio;
import fi.braretec.shared.LocalHosts;
import standin.GlStandIn;

/**
 * The battle played from MainActivity: crew setup, the waves until the station falls,
 * the score, saving and continuing a game, the story dialogs and the tutorial,
 * pickups and the wave icon, the options and the pause popup and the activity's
 * pause. Taps are at the placeholder art's places on the 480x800 screen; a button takes a
 * new press about 0.1 s after the last.
 */
@RunWith(RobolectricTestRunner.class)
public class BattleJobsTest {
    private static final int[] PLAY = {240, 280};
    private static final int[] EPISODE1 = {400, 289};
    private static final int[] OK = {240, 750};
    private static final int[] WAVE_ICON = {120, 20};
    private static final int[] OPTIONS = {435, 20};
    /** The Continue button of a speech dialog. */
    private static final int[] CONTINUE = {350, 750};

    private static StartDriver menu() {
        LocalHosts.refuseHttps();
        StartDriver g = new StartDriver(System.out, 5);
        assertTrue(g.runUntilState("menu", 3000));
        g.frames(20);
        return g;
    }

    private static StartDriver battle() {
        StartDriver g = menu();
        tap(g, PLAY);
        tap(g, EPISODE1);
        tap(g, OK);
        assertTrue(g.runUntilState("play", 200));
        assertTrue(StartProbe.screen() instanceof BattleScreen);
        return g;
    }

    private static void tap(StartDriver g, int[] at) {
        g.tap(at[0], at[1]);
        g.frames(25);
    }

    private static boolean until(StartDriver g, BooleanSupplier done, int maxFrames) {
        for (int i = 0; i < maxFrames && !done.getAsBoolean(); i++) {
            g.frame();
        }
        return done.getAsBoolean();
    }

    private static int credits() {
        return BitInterleaver.interleaveBits(MainGame.saveGame.m1, MainGame.saveGame.m2);
    }

    private static int score() {
        return BitInterleaver.interleaveBits(MainGame.saveGame.sc1, MainGame.saveGame.sc2);
    }

    private static Combatant inSlot(int slot) {
        for (Combatant c : BaseStationScreen.currentStation.getModules()) {
            if (c.getCost() == slot) {
                return c;
            }
        }
        return null;
    }

    private static boolean onStage(String label) {
        for (SpriteActor a : StartProbe.screen().stage.getWindows()) {
            if (a instanceof LabelButton && label.equals(a.getName())) {
                return true;
            }
        }
        return false;
    }

    /** The text of the line the battle screen's dialog shows now, or null. */
    private static String currentLine() throws Exception {
        Field active = BattleScreen.class.getDeclaredField("activeDialog");
        active.setAccessible(true);
        Field step = DialogSequence.class.getDeclaredField("currentStep");
        step.setAccessible(true);
        Object dialog = active.get(BattleScreen.getInstance());
        Object line = dialog == null ? null : step.get(dialog);
        if (line == null) {
            return null;
        }
        Field label = line.getClass().getDeclaredField("label");
        label.setAccessible(true);
        return (String) label.get(line);
    }

    /** Lets the game's background tasks (the save files are written on its executor) end. */
    private static void settle(StartDriver g) {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) GameApplication.executor;
        for (int i = 0; i < 2000 && (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()); i++) {
            g.frame();
        }
    }

    /**
     * Android pauses the activity: libGDX waits for the render thread to run the game's pause, so
     * frames are drawn on a thread of their own meanwhile. Then the activity resumes.
     */
    private static void pauseAndResume(StartDriver g) throws Exception {
        AndroidGraphics graphics = (AndroidGraphics) Gdx.graphics;
        boolean[] paused = {false};
        Thread renderer = new Thread(() -> {
            while (!paused[0]) {
                graphics.onDrawFrame(GlStandIn.gl10());
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        renderer.start();
        Instrumentation instrumentation = (Instrumentation) Class.forName("androidx.test.platform.app.InstrumentationRegistry")
            .getMethod("getInstrumentation").invoke(null);
        instrumentation.callActivityOnPause(g.activity);
        paused[0] = true;
        renderer.join();
        instrumentation.callActivityOnResume(g.activity);
        g.frames(2);
    }

    /** The crew rows trade points, the difficulty sets the bonus; OK starts the battle. */
    @Test
    public void theCrewChosenBeforeTheBattleMansTheStation() {
        StartDriver g = menu();
        tap(g, PLAY);
        tap(g, EPISODE1);
        assertTrue(StartProbe.screen() instanceof CrewSetupScreen);
        // Every episode starts on Easy, which takes 40 off the score bonus; unspent points add to
        // it. Marines' minus frees 5 points, pilots' plus spends them again.
        assertEquals(-40, MainGame.saveGame.sb);
        tap(g, new int[] {270, 135});
        assertEquals(-35, MainGame.saveGame.sb);
        tap(g, new int[] {360, 245});
        assertEquals(-40, MainGame.saveGame.sb);
        // Normal gives the 40 back; Easy again takes it.
        tap(g, new int[] {370, 635});
        assertEquals(0, MainGame.saveGame.sb);
        tap(g, new int[] {105, 635});
        assertEquals(-40, MainGame.saveGame.sb);
        tap(g, OK);
        assertTrue(g.runUntilState("play", 200));
        assertEquals(20, BaseStationScreen.currentStation.getCrew().getAmmo());
        assertEquals(30, BaseStationScreen.currentStation.getCrew().getCrew());
        assertEquals(800, credits());
        assertEquals(null, CrewSetupScreen.pendingCrew);
    }

    /**
     * Waves called early come in order with episode 1's enemies, which fire at
     * the station until it falls; its last words lead to the score, which is kept as the
     * episode's best, reaches the leaderboard once signed in, and OK goes back to the menu.
     */
    @Test
    public void wavesComeUntilTheStationFallsAndTheScoreIsKept() throws Exception {
        StartDriver g = battle();
        Ship station = BaseStationScreen.currentStation;
        g.tap(WAVE_ICON[0], WAVE_ICON[1]);
        g.frames(100);
        assertEquals(1, TopBar.turn);
        assertEquals(2, WaveManager.waves.get(0).priority);
        ShieldGenerator shield = null;
        for (int wave = 2; wave < 50 && station.getHealth() > 0; wave++) {
            g.tap(WAVE_ICON[0], WAVE_ICON[1]);
            g.frames(110);
            assertEquals(wave, TopBar.turn);
            assertEquals(wave + 1, WaveManager.waves.get(0).priority);
            for (Object enemy : BaseStationScreen.stationData.getEnemyShips()) {
                assertSame(Side.Red, ((Ship) enemy).faction);
            }
            if (shield == null && inSlot(4) instanceof ShieldGenerator) {
                shield = (ShieldGenerator) inSlot(4);
            }
        }
        assertTrue(until(g, () -> station.getHealth() <= 0, 3000));
        assertTrue(shield.getMaxHealth() > 0);
        int level = TopBar.turn;
        assertTrue(level >= 10);
        // The three last lines, each to its Continue; the Wanderers' own among them.
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < 20 && !"score".equals(StartProbe.stateName()); i++) {
            lines.add(currentLine());
            g.tap(CONTINUE[0], CONTINUE[1]);
            g.frames(60);
        }
        assertEquals("score", StartProbe.stateName());
        assertTrue(lines.contains("The Wanderers continue to roam the galaxy unhindered!"));
        assertTrue(StartProbe.screen() instanceof GameOverScreen);
        int best = MainGame.saveGame.e1best;
        // Each wave reached counts 100, less Easy's 40 percent.
        assertTrue(best >= level * 60);
        assertEquals(1, MainGame.saveGame.beginNew);
        assertEquals(best, SaveGame.load().e1best);
        // Rate and Share come from level 10.
        assertTrue(onStage("Rate") && onStage("Share"));

        // Signing in from the score screen sends the score to episode 1's board.
        String board = Battlestation.Leaderboard.Episode1.getId();
        assertFalse(Games.Leaderboards.getSubmitted(board).contains((long) best));
        // Signed out, the sign-in panel's button slides in at the bottom right.
        g.frames(200);
        tap(g, new int[] {400, 690});
        assertTrue(MainGame.achievements.isSignedIn());
        g.frames(30);
        assertTrue(StartProbe.screen() instanceof GameOverScreen);
        assertTrue(Games.Leaderboards.getSubmitted(board).contains((long) best));
        tap(g, new int[] {240, 420});
        assertEquals("menu", StartProbe.stateName());
        assertTrue(StartProbe.screen() instanceof MenuScreen);
    }
    /**
     * The wave icon calls the next wave at once, and the wait it skips is worth a point a
     * half second; a tap on a pickup collects it (overcharge: marines for the station).
     */
    @Test
    public void theWaveIconCallsTheWaveAndATapCollectsAPickup() {
        StartDriver g = battle();
        long wait = WaveManager.waves.get(0).timer.getTime();
        int before = score();
        g.tap(WAVE_ICON[0], WAVE_ICON[1]);
        assertEquals(before + (int) (wait / 500), score());
        assertTrue(until(g, () -> TopBar.turn == 1, 100));

        int marines = BaseStationScreen.currentStation.getCrew().getAmmo();
        Pickup.Type.OverCharge.spawn(100, 450, 1);
        // The pickups lie in the world; the touch is on the screen (y down), scrolled by the camera.
        g.tap(100 - GameInputHandler.offsetX, 800 - (450 - GameInputHandler.offsetY));
        assertTrue(BaseStationScreen.currentStation.getCrew().getAmmo() > marines);
    }

    /**
     * A cleared wave saves the game (here while a bolter is still being built), the
     * activity's pause saves too, and the next start's play circle continues the saved battle.
     */
    @Test
    public void aClearedWaveIsSavedAndTheNextStartContinuesIt() throws Exception {
        StartDriver g = battle();
        g.tap(WAVE_ICON[0], WAVE_ICON[1]);
        g.frames(100);
        // A bolter for slot 2 (engineering, the slot, the shop's first row, close).
        tap(g, new int[] {335, 740});
        tap(g, new int[] {367, 400});
        tap(g, new int[] {410, 157});
        tap(g, new int[] {400, 750});
        assertTrue(inSlot(2) instanceof Building);
        // The game's fast-forward ends the wave's ships at once.
        Wave.fastForward = true;
        assertTrue(until(g, () -> MainGame.saveGame.beginNew == 0, 2000));
        settle(g);
        int credits = credits();
        assertEquals(1, MainGame.saveGame.wave);
        assertEquals(credits, MainGame.saveGame.seed);
        for (String file : new String[] {"savegame", "station", "game", "waves", "res", "archives"}) {
            assertTrue(file, SaveManager.exists(file));
        }
        pauseAndResume(g);
        assertEquals(0, SaveGame.load().beginNew);

        StartDriver next = menu();
        tap(next, PLAY);
        assertTrue(next.runUntilState("play", 200));
        assertEquals(credits, credits());
        assertEquals("Bolter", inSlot(2).getName());
        assertEquals(2, WaveManager.waves.get(0).priority);
        // The waves go on from the saved one.
        next.tap(WAVE_ICON[0], WAVE_ICON[1]);
        assertTrue(until(next, () -> TopBar.turn == 2, 100));
    }

    /**
     * The first wave brings episode 1's story line, with Skip and Continue; the tutorial's
     * intro comes at 9 s and finishes it, and it goes on: the first bolter brings its hint.
     */
    @Test
    public void theStoryAndTheTutorialSpeakInTheFirstBattle() {
        StartDriver g = battle();
        TutorialManager tutorial = BattleScreen.getInstance().getTutorial();
        assertNotNull(tutorial);
        g.tap(WAVE_ICON[0], WAVE_ICON[1]);
        assertTrue(until(g, () -> onStage("Skip") && onStage("Continue"), 300));
        tap(g, CONTINUE);
        assertTrue(until(g, () -> !onStage("Skip") && !onStage("Continue"), 100));

        // The intro's two lines.
        assertTrue(until(g, () -> onStage("Continue"), 3000));
        tap(g, CONTINUE);
        g.frames(40);
        tap(g, CONTINUE);
        assertTrue(until(g, tutorial::isFinished, 300));
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE)
            .getInt("tutorial", 0));
        assertSame(tutorial, BattleScreen.getInstance().getTutorial());

        tap(g, new int[] {335, 740});
        tap(g, new int[] {367, 400});
        tap(g, new int[] {410, 157});
        tap(g, new int[] {400, 750});
        assertTrue(until(g, () -> inSlot(2) instanceof BolterTurret2, 4000));
        assertTrue(until(g, () -> onStage("Continue"), 300));
    }

    /**
     * The options button opens the options (sound and music switch), OK closes
     * them; the pause button's popup holds the battle until Continue; the activity's pause stores
     * the settings and the game; the options' "new" ends the game for the menu, and the next
     * battle opens clean.
     */
    @Test
    public void theOptionsAndThePausePopupHoldTheBattle() throws Exception {
        StartDriver g = battle();
        boolean sound = Audio.SoundType.Game.enabled;
        boolean music = GameSettings.musicEnabled;
        try {
            tap(g, OPTIONS);
            assertTrue(StartProbe.screen() instanceof OptionsScreen);
            tap(g, new int[] {240, 400});
            tap(g, new int[] {240, 250});
            assertEquals(!sound, Audio.SoundType.Game.enabled);
            assertEquals(!music, GameSettings.musicEnabled);
            tap(g, new int[] {400, 750});
            assertTrue(StartProbe.screen() instanceof BattleScreen);
            assertFalse(BaseStationScreen.upgradeOpened);

            tap(g, new int[] {45, 20});
            assertTrue(StartProbe.screen() instanceof PausePopup);
            long left = WaveManager.waves.get(0).timer.getTime();
            g.frames(50);
            assertEquals(left, WaveManager.waves.get(0).timer.getTime());
            tap(g, new int[] {400, 750});
            assertTrue(StartProbe.screen() instanceof BattleScreen);
            g.frames(50);
            assertTrue(WaveManager.waves.get(0).timer.getTime() < left);

            int sessions = GameApplication.getInstance().getTracker().getValue("general", "sessions");
            pauseAndResume(g);
            // Resuming counts a session.
            assertEquals(sessions + 1, GameApplication.getInstance().getTracker().getValue("general", "sessions"));
            assertEquals(!sound, RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE)
                .getBoolean("sound", sound));
            SaveGame saved = SaveGame.load();
            assertEquals(800, BitInterleaver.interleaveBits(saved.m1, saved.m2));

            tap(g, OPTIONS);
            tap(g, new int[] {240, 600});
            assertEquals("menu", StartProbe.stateName());
            assertEquals(1, MainGame.saveGame.beginNew);
            tap(g, PLAY);
            tap(g, EPISODE1);
            tap(g, OK);
            assertTrue(g.runUntilState("play", 200));
            assertTrue(StartProbe.screen() instanceof BattleScreen);
        } finally {
            Audio.SoundType.Game.enabled = sound;
            GameSettings.musicEnabled = music;
        }
    }
}
