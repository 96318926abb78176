package fi.braretec.battleprequel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Gdx;
import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.Ship;

import app.building.ShuttleBay;
import app.core2.GameApplication;
import app.core2.StartProbe;
import app.input.GameInputHandler;
import app.scroll.ScreenChain;
import app.scroll.SpriteActor;
import battle.units.Combatant;
import fi.braretec.battlesequel.entities.Cruiser;
import fi.braretec.battlesequel.entities.Races;
import fi.braretec.battlesequel.entities.Shuttle;
import fi.braretec.shared.LocalHosts;

/**
 * The capture, from its control: with a shuttle bay built, the capture button opens the selector
 * while the battle waits, its arrows move the marker through the enemy ships, Select sends the
 * bay's shuttle with marines and its escort at the chosen ship, and on arrival the marine duel,
 * which holds the battle until it ends, decides the capture; the captured ship's crew is the
 * player's.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureJobTest {
    private static final int[] CAPTURE = {50, 660};
    private static final int[] CANCEL = {370, 670};
    private static final int[] PREV = {140, 760};
    private static final int[] SELECT = {240, 760};
    private static final int[] NEXT = {340, 760};
    private static final int[] BEGIN = {240, 335};
    private static final int[] CLOSE_DUEL = {240, 700};

    private static void tap(StartDriver g, int[] at) {
        g.tap(at[0], at[1]);
        g.frames(60);
    }

    private static boolean until(StartDriver g, BooleanSupplier done, int maxFrames) {
        for (int i = 0; i < maxFrames && !done.getAsBoolean(); i++) {
            g.frame();
        }
        return done.getAsBoolean();
    }

    /**
     * As until, reading meanwhile each dialog or offer that holds the battle: the waves come in
     * real time, so which of them opens during a wait varies from run to run.
     */
    static boolean untilRead(StartDriver g, BooleanSupplier done, int maxFrames) {
        return until(g, () -> {
            readHeldDialogs(g);
            return done.getAsBoolean();
        }, maxFrames);
    }

    private static boolean onScreen(String control) {
        return ScreenChain.describe(StartProbe.screen(), 800).contains(control);
    }

    /** Where the open screen's control of that name is tapped. */
    private static int[] at(String name) {
        Matcher m = Pattern.compile("'" + name + "' tap (\\d+) (\\d+)").matcher(ScreenChain.describe(StartProbe.screen(), 800));
        assertTrue(name, m.find());
        return new int[] {Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))};
    }

    /** Reads what holds the battle: a dialog, or the research offer showing its button alone. */
    static void readHeldDialogs(StartDriver g) {
        // A dialog that came meanwhile holds the battle and hides the list until it is read.
        for (int i = 0; i < 20 && shown(new int[] {350, 750}); i++) {
            tap(g, new int[] {350, 750});
        }
        // The research offer shows only its button: research is opened and closed.
        if (onScreen("'researchButton'") && !onScreen("'engineeringButton'")) {
            tap(g, new int[] {185, 720});
            tap(g, new int[] {400, 750});
        }
    }

    /**
     * Taps the ship list's entries in turn until one opens a panel with that button; a dialog
     * that opens meanwhile hides the list, and it is read before the entries are tapped again.
     */
    static void tapEntryShowing(StartDriver g, String button) {
        for (int i = 0; i < 3 && !onScreen("'" + button + "'"); i++) {
            readHeldDialogs(g);
            Matcher m = Pattern.compile("'upgradeBox' tap (\\d+) (\\d+)").matcher(ScreenChain.describe(StartProbe.screen(), 800));
            while (m.find() && !onScreen("'" + button + "'")) {
                tap(g, new int[] {Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))});
            }
        }
        assertTrue(button, onScreen("'" + button + "'"));
    }

    /** The duels' Begin buttons on the stage. */
    private static int begins() {
        int n = 0;
        for (SpriteActor a : StartProbe.screen().stage.getWindows()) {
            if ("Begin".equals(a.getName())) {
                n++;
            }
        }
        return n;
    }

    private static boolean shown(int[] at) {
        return onScreen("tap " + at[0] + " " + at[1]);
    }

    private static ShuttleBay bay() {
        for (Combatant c : BaseStationScreen.currentStation.getModules()) {
            if (c instanceof ShuttleBay) {
                return (ShuttleBay) c;
            }
        }
        return null;
    }

    private static Ship shuttle() {
        for (Ship f : bay().getFighters()) {
            if (f instanceof Shuttle) {
                return f;
            }
        }
        return null;
    }

    /** The selector's marker on the ship. */
    private static boolean marked(Ship ship) {
        return ship.getEffect() != null && "i".equals(ship.getEffect().getState());
    }

    /** An unarmed enemy cruiser, so that nothing shoots the shuttle down. */
    private static Ship enemyAt(float x, float y) {
        Ship ship = new Cruiser(Races.Humans, Side.Red);
        ship.setPosition(x, y);
        ship.clearModules();
        BaseStationScreen.stationData.addShip(ship);
        return ship;
    }

    @Test
    public void aShipPickedWithTheCaptureControlIsBoardedAndCaptured() {
        LocalHosts.refuseHttps();
        StartDriver g = new StartDriver(System.out, 5);
        assertTrue(g.runUntilState("menu", 3000));
        g.frames(20);
        tap(g, new int[] {240, 280});
        tap(g, new int[] {400, 289});
        tap(g, new int[] {240, 750});
        assertTrue(g.runUntilState("play", 200));
        tap(g, new int[] {120, 20});
        g.frames(90);
        // Engineering, slot 0, the shop's shuttle bay, close: the capture button comes with the bay.
        tap(g, new int[] {335, 740});
        tap(g, new int[] {107, 380});
        tap(g, new int[] {410, 397});
        tap(g, new int[] {400, 750});
        assertFalse(onScreen("'captureButton'"));
        assertTrue(until(g, () -> bay() != null, 4000));
        assertTrue(until(g, () -> onScreen("'captureButton'"), 100));
        // The wave's dialog is read to its end first: its buttons lie under the selector's.
        for (int i = 0; i < 20 && shown(new int[] {350, 750}); i++) {
            tap(g, new int[] {350, 750});
        }

        Ship first = enemyAt(150, 500);
        Ship second = enemyAt(330, 500);
        // Cancel picks nothing: the marker goes and the battle runs again.
        tap(g, CAPTURE);
        assertTrue(BaseStationScreen.sellOpened);
        assertTrue(shown(SELECT));
        tap(g, NEXT);
        assertTrue(marked(first) != marked(second));
        tap(g, CANCEL);
        assertFalse(BaseStationScreen.sellOpened);
        assertFalse(shown(SELECT));
        assertFalse(marked(first) || marked(second));
        assertTrue(first.isPowered() && second.isPowered());

        // A tap on an enemy ship marks it, on a battlefield zoomed out by wheel steps too; the
        // arrows wrap through the two.
        for (int i = 0; i < 10; i++) {
            Gdx.input.getInputProcessor().scrolled(0, 1);
            g.frame();
        }
        assertTrue(GameInputHandler.zoom > 1.5f);
        tap(g, CAPTURE);
        g.tap(first.getPosition().x / GameInputHandler.zoom - GameInputHandler.offsetX, 800 - (first.getPosition().y / GameInputHandler.zoom - GameInputHandler.offsetY));
        g.frames(60);
        assertTrue(marked(first));
        assertFalse(marked(second));
        tap(g, NEXT);
        assertTrue(marked(second));
        assertFalse(marked(first));
        tap(g, NEXT);
        assertTrue(marked(first));
        tap(g, PREV);
        tap(g, PREV);
        assertTrue(marked(first));
        assertFalse(marked(second));
        Ship picked = first;

        // Select: the picked ship keeps its marker and is disabled; the bay's shuttle takes the
        // station's marines (16 at most) to it, and the duel opens when it arrives.
        picked.getCrew().setAmmo(1);
        Ship station = BaseStationScreen.currentStation;
        int marines = station.getCrew().getAmmo();
        tap(g, SELECT);
        assertFalse(BaseStationScreen.sellOpened);
        assertTrue(marked(picked));
        assertTrue(picked.isHoldingFire());
        assertTrue(onScreen("'captureButton'"));
        // The shuttle leaves with its escort of three fighters beside it.
        assertTrue(until(g, () -> shuttle() != null, 2000));
        g.frames(30);
        Ship shuttle = shuttle();
        int escort = 0;
        for (Ship f : bay().getFighters()) {
            if (f != shuttle && f.getHealth() > 0 && f.getPosition().dst(shuttle.getPosition()) < 60) {
                escort++;
            }
        }
        assertEquals(3, escort);
        assertTrue(until(g, () -> shown(BEGIN), 8000));
        assertEquals(Math.min(16, marines), shuttle.getCrew().getAmmo());
        assertTrue(station.getCrew().getAmmo() < marines);
        // The duel holds the battle to its end, and no other duel opens over it.
        g.frames(100);
        assertTrue(BaseStationScreen.sellOpened);
        assertEquals(1, begins());
        tap(g, BEGIN);
        assertTrue(until(g, () -> shown(CLOSE_DUEL), 3000));
        assertTrue(BaseStationScreen.sellOpened);
        g.tap(CLOSE_DUEL[0], CLOSE_DUEL[1]);
        assertTrue(until(g, () -> !BaseStationScreen.sellOpened, 20));
        g.frames(60);

        // Sixteen marines take a crew of one: the ship is the player's, powered, crewed by the
        // survivors and rid of the marker, and the bay sends no shuttle after it.
        assertEquals(Side.Blue, picked.faction);
        assertTrue(picked.isPowered());
        assertTrue(picked.getCrew().getAmmo() > 0);
        assertFalse(marked(picked));
        int left = station.getCrew().getAmmo();
        // Its crew is the player's: a pilot short, it grows back as the player's crews do.
        int pilots = picked.getCrew().getCrew();
        picked.getCrew().addCrew(-1);
        g.frames(3000);
        assertFalse(shown(BEGIN));
        assertTrue(station.getCrew().getAmmo() >= left);
        // The wave dialogs and research offer of wave 4 hold the battle meanwhile: they are read.
        assertTrue(untilRead(g, () -> picked.getCrew().getCrew() == pilots, 3000));

        // Its entry in the ship list opens its panel: the main button jumps it to hyperspace,
        // from where the panel's deploy button brings it back.
        tapEntryShowing(g, "hyperButton");
        tap(g, at("hyperButton"));
        assertTrue(picked.isTurning());
        assertTrue(untilRead(g, picked::isCaptured, 3000));
        tapEntryShowing(g, "deployButton");
        tap(g, at("deployButton"));
        assertFalse(onScreen("'deployButton'"));
        // The game's background tasks (saves) end before the next test starts.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) GameApplication.executor;
        for (int i = 0; i < 2000 && (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()); i++) {
            g.frame();
        }
    }
}
