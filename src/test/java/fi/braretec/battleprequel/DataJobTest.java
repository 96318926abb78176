package fi.braretec.battleprequel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.LabelButton;
import com.lorvitro.battlestation.entities.AlienMotherShip2;
import com.lorvitro.battlestation.entities.Ship;

import app.core2.GameApplication;
import app.core2.StartProbe;
import app.game.GameScreen;
import app.scroll.SpriteActor;
import app.ui.TopBar;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.NewWave.Episode;
import fi.braretec.battlesequel.WaveManager;
import fi.braretec.battlesequel.entities.Capital;
import fi.braretec.battlesequel.entities.Races;
import fi.braretec.battlesequel.entities.UnknownBoss;
import fi.braretec.battlesequel.items.BFGTurret;
import fi.braretec.battlesequel.screens.BattleScreens.BattleScreen;
import fi.braretec.battlesequel.screens.CrewSetupScreen;
import fi.braretec.battlesequel.screens.DialogSequence;
import fi.braretec.battlesequel.screens.IapPurchaseHandler;
import fi.braretec.shared.LocalHosts;

/**
 * The game data (library/ catalogs): every animation name that the start path looks up resolves,
 * and each of the five episodes, unlocked as a purchase unlocks them, plays from wave 1 into its
 * boss wave; the unknown boss of episode 5 speaks its retreat lines.
 */
@RunWith(RobolectricTestRunner.class)
public class DataJobTest {
    private static final int[] WAVE_ICON = {120, 20};
    private static final int[] CONTINUE = {350, 750};

    /** The names the start path passes to the animation cache as written in its code. */
    private static final String[] NAMES = {
        "menuBG", "gameTitle", "menuCircle1", "menuCircle2", "menuCircle3", "okButton", "cancelButton",
        "playButtoni", "endlessButton", "storyButton", "buyButton", "infoButton", "leaderButton",
        "leaderboardButton", "achievementsButton", "signOut", "googleButton", "googlePad", "hexButton1",
        "kickStarterButton", "code", "music", "musicOff", "sound", "soundOff", "plusButton", "minusButton",
        "listButton", "launchButton", "pause", "settings", "loadoutNappi", "attackButton", "focusButton",
        "disableButton", "moveButton", "lauButton", "retButton", "hyperButton", "deployButton", "chargeHyper",
        "topicBox9", "box9", "ninePatchButton", "button29", "uiBoxCorner", "line", "arrow", "arrow1",
        "upgradeBox", "upgradeStation", "shipSelect", "topBar", "waveIcon", "statusBar", "cash",
        "miniEngineer", "miniScientist", "miniPilot", "miniMarine", "buildingIcon", "disableIcon",
        "repairOverlay", "iconBolter", "iconMissile", "iconOrb", "iconLaser", "iconPlasma", "iconHangar",
        "iconShield", "iconRepair", "missileShipIcon", "battleshipIcon", "carrierIcon", "capitalIcon",
        "capturedShipIcon", "english1", "german1", "spanish1", "portugese1", "russian1", "french1",
        "italian1", "dutch1", "finnish1", "swedish1", "norwegian1", "danish1", "eden", "geezer", "marine",
        "president", "scientist", "pilot", "captain", "engineer", "bg", "bg1", "bg2", "bg3", "bg4",
        "station", "estation", "alien1", "alien2", "alien3", "alien4", "alien5", "alien6", "alienMotherShip",
        "alienMotherShip2", "alienfighter", "5bossLight", "spider", "spiderArm", "gradientOverlay", "bfg1",
        "bfg2", "stationShadow", "stationDamage1", "stationDamage2", "shieldFacility", "hangar", "repair",
        "turretBolter", "turretMissile", "turretOrb", "turretPlasma", "turretLaser", "turret", "alienLaser",
        "bolt1", "bolt2", "plasma", "missile", "ball1", "ball2", "ball3", "projectile1", "laser1", "laser2",
        "laser3", "laser4", "tractorLaser", "effect1", "effect2", "effect3", "shield", "asteroid1",
        "asteroid2", "asteroid3", "r1", "r2", "r3", "soldier1", "soldier1Dying", "fighterpilot", "medikit",
        "overcharge", "engineeringButton", "researchButton", "reinforcementsButton", "optionsButton",
    };

    private static StartDriver menu() {
        LocalHosts.refuseHttps();
        StartDriver g = new StartDriver(System.out, 5);
        assertTrue(g.runUntilState("menu", 3000));
        g.frames(20);
        return g;
    }

    private static boolean until(StartDriver g, BooleanSupplier done, int maxFrames) {
        for (int i = 0; i < maxFrames && !done.getAsBoolean(); i++) {
            g.frame();
        }
        return done.getAsBoolean();
    }

    /** Like until, and the story's and the tutorial's lines are each read to their Continue. */
    private static boolean play(StartDriver g, BooleanSupplier done, int maxFrames) {
        for (int i = 0; i < maxFrames && !done.getAsBoolean(); i++) {
            if (onStage("Continue")) {
                g.tap(CONTINUE[0], CONTINUE[1]);
                g.frames(30);
            } else {
                g.frame();
            }
        }
        return done.getAsBoolean();
    }

    private static boolean onStage(String label) {
        for (SpriteActor a : StartProbe.screen().stage.getWindows()) {
            if (a instanceof LabelButton && label.equals(a.getName())) {
                return true;
            }
        }
        return false;
    }

    private static List<Ship> enemies() {
        List<Ship> out = new ArrayList<>();
        for (Object o : BaseStationScreen.stationData.getEnemyShips()) {
            out.add((Ship) o);
        }
        return out;
    }

    /**
     * From the menu, with every episode bought, into the battle of the given episode: the list's
     * play buttons sit in a column at x 400; episodes 3 to 5 are reached by scrolling it.
     */
    private static StartDriver battle(Episode episode) {
        StartDriver g = menu();
        // What the billing helper runs for a verified purchase of the bundle.
        new IapPurchaseHandler().purchase("bundle1");
        g.frames(2);
        g.tap(240, 280);
        g.frames(25);
        if (episode.ordinal() > 1) {
            g.drag(240, 650, 240, 150, 10);
            g.frames(100);
        }
        // After the scroll, episode 3's button is near the top, 4's in the middle, 5's below.
        int[] from = {260, 490, 130, 340, 570};
        for (int y = from[episode.ordinal()]; y < 700 && !chosen(episode); y += 30) {
            g.tap(400, y);
            g.frames(25);
            if (StartProbe.screen() instanceof CrewSetupScreen && !chosen(episode)) {
                g.back();
                g.frames(25);
            }
        }
        assertTrue(episode.toString(), chosen(episode));
        g.tap(240, 750);
        assertTrue(g.runUntilState("play", 200));
        assertTrue(StartProbe.screen() instanceof BattleScreen);
        return g;
    }

    private static boolean chosen(Episode episode) {
        return StartProbe.screen() instanceof CrewSetupScreen && GameScreen.episode == episode;
    }

    @Test
    public void everyNameTheStartPathLooksUpResolves() {
        menu();
        List<String> names = new ArrayList<>(List.of(NAMES));
        for (Races race : Races.values()) {
            names.addAll(List.of(race.getShip1Name(), race.getShip2Name(), race.getShip3Name(),
                race.getShip4Name(), race.getShip5Name(), race.getShip6Name()));
        }
        for (Episode episode : Episode.values()) {
            names.add(episode.getRacePic());
        }
        for (int i = 0; i < 10; i++) {
            names.add("number" + i);
        }
        for (String name : names) {
            assertNotNull(name, GameApplication.engine.getAnimation(name));
        }
    }

    /**
     * Each episode's first wave comes with its enemies; episodes 1 to 4 then go on to wave 50,
     * which brings the boss; in episode 5 the boss, with its two arms, is the first wave.
     */
    @Test
    public void eachEpisodePlaysFromWaveOneIntoItsBossWave() {
        Class<?>[] bosses = {AlienMotherShip2.class, Capital.class, Capital.class, Capital.class, UnknownBoss.class};
        for (Episode episode : Episode.values()) {
            StartDriver g = battle(episode);
            g.tap(WAVE_ICON[0], WAVE_ICON[1]);
            assertTrue(episode.toString(), play(g, () -> TopBar.turn == 1 && !enemies().isEmpty(), 600));
            play(g, () -> false, 100);
            if (episode != Episode.episode5) {
                // The plan runs on to the boss wave, which the wave icon then calls; the offers
                // of the waves between came on the way.
                MainGame.saveGame.researchUnlocked = 1;
                MainGame.saveGame.reinforcementsUnlocked = 1;
                while (WaveManager.waves.get(0).priority < 50) {
                    WaveManager.createWave(0, episode);
                }
                g.tap(WAVE_ICON[0], WAVE_ICON[1]);
                assertTrue(play(g, () -> TopBar.turn == 50, 300));
            }
            Class<?> boss = bosses[episode.ordinal()];
            assertTrue(episode.toString(), play(g, () -> enemies().stream().anyMatch(boss::isInstance), 600));
            play(g, () -> false, 100);
            if (episode == Episode.episode5) {
                assertEquals(2, enemies().stream().filter(e -> e instanceof BFGTurret).count());
            }
        }
    }

    /**
     * Episode 5: a lethal hit on the unknown boss makes it retreat, with three lines (the boss,
     * Geezer, the marine), Skip and Continue; it leaves the field.
     */
    @Test
    public void theUnknownBossRetreatLinesPlayInEpisodeFive() throws Exception {
        StartDriver g = battle(Episode.episode5);
        g.tap(WAVE_ICON[0], WAVE_ICON[1]);
        assertTrue(until(g, () -> enemies().stream().anyMatch(e -> e instanceof UnknownBoss), 300));
        UnknownBoss boss = (UnknownBoss) enemies().stream().filter(e -> e instanceof UnknownBoss).findFirst().get();
        // Let the wave's own story line go first.
        g.frames(100);
        for (int i = 0; i < 5 && onStage("Continue"); i++) {
            g.tap(CONTINUE[0], CONTINUE[1]);
            g.frames(60);
        }
        boss.damageHull(boss.getHealth() + 1);
        assertEquals(1, boss.getHealth());
        assertTrue(until(g, () -> onStage("Skip") && onStage("Continue"), 300));
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < 10 && onStage("Continue"); i++) {
            lines.add(currentLine());
            g.tap(CONTINUE[0], CONTINUE[1]);
            g.frames(60);
        }
        assertEquals(List.of("Wretched human, you have bested me this time!",
            "Commander, looks like the unknown threat is retreating!",
            "Don't let it get away, kill it now!"), lines);
        assertTrue(until(g, () -> !enemies().contains(boss), 2000));
    }

    /** The text of the line the battle screen's dialog shows now. */
    private static String currentLine() throws Exception {
        Field active = BattleScreen.class.getDeclaredField("activeDialog");
        active.setAccessible(true);
        DialogSequence dialog = (DialogSequence) active.get(BattleScreen.getInstance());
        Field step = DialogSequence.class.getDeclaredField("currentStep");
        step.setAccessible(true);
        Object line = step.get(dialog);
        Field label = line.getClass().getDeclaredField("label");
        label.setAccessible(true);
        return (String) label.get(line);
    }
}
