package fi.braretec.battleprequel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.Ship;

import app.core.BitInterleaver;
import app.core2.StartProbe;
import app.scroll.ScreenChain;
import app.scroll.SpriteActor;
import battle.units.AimingTurret;
import battle.units.Combatant;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.entities.Cruiser;
import fi.braretec.battlesequel.items.BuildController;
import fi.braretec.battlesequel.screens.BattleScreens.BattleScreen;
import fi.braretec.battlesequel.screens.ReinforcementsScreen;

/**
 * Reinforcements played on into the battle: a missile ship ordered after wave 10 (the test gives the credits
 * a long battle would have) is delivered, comes in through a lane, moves and fights; it counts
 * toward the limit of five; its entry in the command list selects it and opens its panel, and
 * leaves the list when the ship is destroyed.
 */
@RunWith(RobolectricTestRunner.class)
public class ReinforcementsJobTest {
    private static final int[] REINFORCEMENTS = {50, 740};
    private static final int[] MISSILE_SHIP = {410, 412};
    private static final int[] CLOSE = {400, 750};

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

    private static int credits() {
        return BitInterleaver.interleaveBits(MainGame.saveGame.m1, MainGame.saveGame.m2);
    }

    private static void setCredits(int n) {
        BitInterleaver split = BitInterleaver.splitBits(n);
        MainGame.saveGame.m1 = split.evenBits;
        MainGame.saveGame.m2 = split.oddBits;
    }

    private static Ship delivered() {
        for (Ship s : BaseStationScreen.stationData.getShips(Side.Blue)) {
            if (s instanceof Cruiser) {
                return s;
            }
        }
        return null;
    }

    private static SpriteActor onStage(String name) {
        for (SpriteActor a : StartProbe.screen().stage.getWindows()) {
            if (name.equals(a.getName())) {
                return a;
            }
        }
        return null;
    }

    @Test
    public void anOrderedShipJoinsTheBattleAndItsEntryOpensItsPanel() {
        StartDriver g = new StartDriver(System.out, 5);
        assertTrue(g.runUntilState("menu", 3000));
        g.frames(20);
        tap(g, new int[] {240, 280});
        tap(g, new int[] {400, 289});
        tap(g, new int[] {240, 750});
        assertTrue(g.runUntilState("play", 200));
        for (int wave = 1; wave <= 11; wave++) {
            g.tap(120, 20);
            g.frames(150);
        }
        tap(g, REINFORCEMENTS);
        assertTrue(StartProbe.screen() instanceof ReinforcementsScreen);
        // On the first visit the list scrolls to show itself.
        g.frames(500);
        setCredits(50000);
        tap(g, MISSILE_SHIP);
        assertEquals(1, BuildController.getOrderCount());
        assertEquals(50000 - 5500, credits());
        tap(g, CLOSE);
        assertTrue(StartProbe.screen() instanceof BattleScreen);

        // Delivered, it comes up through its lane below the station into the battle.
        assertTrue(until(g, () -> delivered() != null, 1500));
        assertEquals(0, BuildController.getOrderCount());
        Ship ship = delivered();
        float y = ship.getY();
        assertTrue(y < BaseStationScreen.currentStation.getY());
        g.frames(60);
        assertNotEquals(y, ship.getY(), 0.5f);
        assertTrue(until(g, () -> {
            for (Combatant m : ship.getModules()) {
                if (m instanceof AimingTurret && ((AimingTurret) m).getTargetShip() != null
                    && ((AimingTurret) m).getTargetShip().faction != Side.Blue) {
                    return true;
                }
            }
            return false;
        }, 1500));

        // The ship in the battle counts toward the five: four more orders are taken, not five.
        tap(g, REINFORCEMENTS);
        for (int i = 0; i < 5; i++) {
            tap(g, MISSILE_SHIP);
        }
        assertEquals(4, BuildController.getOrderCount());
        assertEquals(50000 - 5 * 5500, credits());
        tap(g, CLOSE);

        // Its entry in the command list: a tap lights it and opens the ship's panel.
        Matcher at = Pattern.compile("'upgradeBox' tap (\\d+) (\\d+)")
            .matcher(ScreenChain.describe(StartProbe.screen(), 800));
        assertTrue(at.find());
        SpriteActor entry = onStage("upgradeBox");
        assertTrue(entry.getTint().g < 0.5f);
        assertFalse(onStage("moveButton") != null);
        tap(g, new int[] {Integer.parseInt(at.group(1)), Integer.parseInt(at.group(2))});
        assertTrue(entry.getTint().g > 0.5f);
        assertNotNull(onStage("moveButton"));
        // Placed on the panel, not left at the screen's corner.
        assertNotEquals(0, onStage("moveButton").getX(), 1);

        // Destroyed, the ship leaves the battle and its entry the list.
        ship.setHealth(-1);
        g.frames(30);
        assertEquals(null, delivered());
        assertEquals(null, onStage("upgradeBox"));
        assertTrue(StartProbe.screen() instanceof BattleScreen);
    }
}
