package fi.braretec.battleprequel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.entities.Fighter;

import app.core2.StartProbe;
import app.scroll.ScreenChain;
import battle.units.Combatant;
import battle.units.HangarBase;
import fi.braretec.battlesequel.screens.ItemConfigScreen;

/**
 * The unit panels played from MainActivity into a battle: a hangar's panel, opened from the ship
 * command list, holds that hangar's launch and return, placed on the panel; launch sends its
 * fighters out and return calls them back. On the way, the hangar's targeting menu skips a tap on
 * its blank row, and the launched fighters fly alive until Return docks them.
 */
@RunWith(RobolectricTestRunner.class)
public class UnitPanelJobTest {
    private static final int[] ENGINEERING = {335, 740};
    private static final int[] CLOSE = {400, 750};
    private static final int[] SLOT0 = {107, 380};

    private static StartDriver battle() {
        StartDriver g = new StartDriver(System.out, 5);
        assertTrue(g.runUntilState("menu", 3000));
        g.frames(20);
        g.tap(240, 280);
        g.frames(20);
        g.tap(400, 289);
        g.frames(20);
        g.tap(240, 750);
        assertTrue(g.runUntilState("play", 200));
        g.frames(20);
        return g;
    }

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

    private static Combatant inSlot(int slot) {
        for (Combatant c : BaseStationScreen.currentStation.getModules()) {
            if (c.getCost() == slot) {
                return c;
            }
        }
        return null;
    }

    /** Where the open screen's control of that name is tapped, or null if it is not on screen. */
    private static int[] at(String control) {
        for (String line : ScreenChain.describe(StartProbe.screen(), 800).split("\n")) {
            if (line.contains("'" + control + "' tap ")) {
                String[] p = line.substring(line.indexOf(" tap ") + 5).trim().split(" ");
                return new int[] {Integer.parseInt(p[0]), Integer.parseInt(p[1])};
            }
        }
        return null;
    }

    @Test
    public void hangarPanelLaunchesAndRecallsItsFighters() {
        StartDriver g = battle();
        g.tap(120, 20);
        g.frames(150);
        tap(g, ENGINEERING);
        tap(g, SLOT0);
        // The shop's second row is the Hangar.
        tap(g, new int[] {410, 277});
        tap(g, CLOSE);
        assertTrue(until(g, () -> inSlot(0) instanceof HangarBase, 4000));
        HangarBase hangar = (HangarBase) inSlot(0);

        // The ship priority menu's four rows are followed by a blank row, which takes no tap.
        tap(g, ENGINEERING);
        tap(g, SLOT0);
        assertTrue(StartProbe.screen() instanceof ItemConfigScreen);
        TargetStrategy.ShipPriority priority = hangar.getAi().shipPriority;
        tap(g, new int[] {143, 515});
        assertSame(priority, hangar.getAi().shipPriority);
        tap(g, CLOSE);
        tap(g, CLOSE);

        // The command list holds the hangar; its panel has launch and return only, on the panel.
        tap(g, new int[] {15, 600});
        g.frames(60);
        tap(g, at("upgradeBox"));
        assertTrue(at("moveButton") == null && at("hyperButton") == null && at("chargeHyper") == null);
        int[] launch = at("lauButton");
        int[] recall = at("retButton");
        assertNotNull(launch);
        assertTrue(launch[0] > 60 && launch[0] < 420 && launch[1] > 100 && launch[1] < 700);
        assertTrue(recall[0] > launch[0] && recall[1] == launch[1]);

        // A long drag on the list holds the panel's buttons while it lasts; after the release,
        // they take taps again.
        g.drag(50, 300, 50, 400, 10);
        g.frames(10);
        launch = at("lauButton");
        assertFalse(hangar.isPaused());
        tap(g, launch);
        assertTrue(hangar.isPaused());
        assertTrue(until(g, () -> hangar.getFighters().size > 0, 4000));
        // The fighters fly in the battle, alive, and Return docks them in the hangar again.
        g.frames(120);
        Fighter fighter = hangar.getFighters().first();
        assertTrue(fighter.getHealth() > 0);
        assertTrue(BaseStationScreen.stationData.getShips(Side.Blue).contains(fighter, true));
        int fighters = hangar.getFighters().size + hangar.getFighterCount();
        tap(g, recall);
        assertFalse(hangar.isPaused());
        assertTrue(hangar.isRefillNeeded() || hangar.getFighters().size == 0);
        assertTrue(until(g, () -> hangar.getFighters().size == 0, 4000));
        assertTrue(hangar.getFighterCount() >= fighters);
    }
}
