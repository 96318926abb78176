package fi.braretec.battleprequel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static fi.braretec.battleprequel.CaptureJobTest.readHeldDialogs;
import static fi.braretec.battleprequel.CaptureJobTest.tapEntryShowing;
import static fi.braretec.battleprequel.CaptureJobTest.untilRead;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.Wave;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.Fighter;
import com.lorvitro.battlestation.entities.FighterPilot;
import com.lorvitro.battlestation.entities.Ship;

import ai.PursueBehavior;
import app.combat.TurretAim;
import app.core.BitInterleaver;
import app.core2.GameApplication;
import app.core2.StartProbe;
import app.input.GameInputHandler;
import app.util.AppHelper;
import app.scroll.Gauge;
import app.scroll.ScreenChain;
import app.scroll.SpriteActor;
import battle.units.Combatant;
import behaviors.PointSource;
import battle.units.HangarBase;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.entities.Races;
import fi.braretec.battlesequel.entities.Cruiser;

/**
 * Orders to the player's own ship, a missile ship ordered from the reinforcements, on a battlefield
 * zoomed out: moved, it flies to the tapped point and stops; jumped out, its panel closes and it
 * waits among the extras; deployed again at a tapped point it comes out there and is listed once;
 * Attack on an enemy's panel then sends it after that ship, which it closes in on and hits.
 * Continued from a save, after an exit to the menu (listed once, with no entry of the battle
 * before) and after a restart, it flies where it is moved. Defend on its panel, with a
 * station hangar picked, sends the hangar's fighters to guard it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShipOrdersJobTest {
    private static final int[] REINFORCEMENTS = {50, 740};
    private static final int[] MISSILE_SHIP = {410, 412};
    private static final int[] CLOSE = {400, 750};
    private static final int[] EXIT_OK = {150, 630};
    /**
     * The attack menu's Attack, and the defend menu's Protect, tapped right of the list entry
     * that the button overlaps.
     */
    private static final int[] CONFIRM = {190, 400};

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

    /** Where the open screen's control of that name is tapped, or null if it is not on screen. */
    private static int[] at(String control) {
        Matcher m = Pattern.compile("'" + control + "' tap (\\d+) (\\d+)").matcher(ScreenChain.describe(StartProbe.screen(), 800));
        return m.find() ? new int[] {Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))} : null;
    }

    /** The lowest (or highest) on screen of the controls of that name above the bottom bar. */
    private static int[] at(String control, boolean lowest) {
        Matcher m = Pattern.compile("'" + control + "' tap (\\d+) (\\d+)").matcher(ScreenChain.describe(StartProbe.screen(), 800));
        int[] at = null;
        while (m.find()) {
            int y = Integer.parseInt(m.group(2));
            if (y < 740 && (at == null || lowest == y > at[1])) {
                at = new int[] {Integer.parseInt(m.group(1)), y};
            }
        }
        return at;
    }

    private static HangarBase hangar() {
        for (Combatant c : BaseStationScreen.currentStation.getModules()) {
            if (c instanceof HangarBase) {
                return (HangarBase) c;
            }
        }
        return null;
    }

    /** The ship that a ship's course pursues (the course the orders set is not public). */
    private static Object pursued(Ship ship) {
        try {
            Field node = Ship.class.getDeclaredField("targetNode");
            node.setAccessible(true);
            Field target = PursueBehavior.class.getDeclaredField("target");
            target.setAccessible(true);
            return target.get(node.get(ship));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Where a point of the battle is tapped on the screen. */
    private static int[] screenAt(float x, float y) {
        float zoom = GameInputHandler.zoom > 0 ? GameInputHandler.zoom : 1;
        return new int[] {Math.round(x / zoom - GameInputHandler.offsetX), Math.round(800 - (y / zoom - GameInputHandler.offsetY))};
    }

    /** How often the ship stands in the battle's lists and its extras. */
    private static int listed(Ship ship) {
        int n = 0;
        for (Ship s : BaseStationScreen.stationData.getShips(Side.Blue)) {
            n += s == ship ? 1 : 0;
        }
        for (Ship s : BaseStationScreen.stationData.getExtras()) {
            n += s == ship ? 1 : 0;
        }
        return n;
    }

    /**
     * With the reinforcements open, buys a missile ship (its buy button is tapped again until the
     * credits drop) and waits until it is out of its lane.
     */
    private static Ship buyMissileShip(StartDriver g) {
        BitInterleaver split = BitInterleaver.splitBits(50000);
        MainGame.saveGame.m1 = split.evenBits;
        MainGame.saveGame.m2 = split.oddBits;
        for (int i = 0; i < 5 && BitInterleaver.interleaveBits(MainGame.saveGame.m1, MainGame.saveGame.m2) == 50000; i++) {
            tap(g, MISSILE_SHIP);
        }
        tap(g, CLOSE);
        assertTrue(untilRead(g, () -> delivered() != null, 3000));
        return delivered();
    }

    /**
     * Plays a later game, with no tutorial, where reinforcements are open from the first wave (a
     * first game opens them after wave 11, when the station is swamped): at the first wave, buys a
     * missile ship.
     */
    private static Ship missileShipInALaterGame(StartDriver g) {
        assertTrue(g.runUntilState("menu", 3000));
        GameApplication.incrementCounter("tutorial");
        g.frames(20);
        tap(g, new int[] {240, 280});
        tap(g, new int[] {400, 289});
        tap(g, new int[] {240, 750});
        assertTrue(g.runUntilState("play", 200));
        MainGame.saveGame.reinforcementsUnlocked = 1;
        g.tap(120, 20);
        g.frames(150);
        tap(g, REINFORCEMENTS);
        g.frames(500);
        return buyMissileShip(g);
    }

    /** How far the gauge on the open panel's charging main button is filled. */
    private static float chargeFill() {
        for (SpriteActor a : StartProbe.screen().stage.getWindows()) {
            if ("chargeHyper".equals(a.getName())) {
                try {
                    Field effects = SpriteActor.class.getDeclaredField("effects");
                    effects.setAccessible(true);
                    for (Object e : (Iterable<?>) effects.get(a)) {
                        if (e instanceof Gauge) {
                            return ((Gauge) e).fillWidth;
                        }
                    }
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        throw new AssertionError("no charge gauge");
    }

    private static Ship delivered() {
        for (Ship s : BaseStationScreen.stationData.getShips(Side.Blue)) {
            if (s instanceof Cruiser) {
                return s;
            }
        }
        return null;
    }

    @Test
    public void aReinforcementShipMovesJumpsDeploysAndAttacksOnAZoomedBattlefield() {
        StartDriver g = new StartDriver(System.out, 5);
        Ship ship = missileShipInALaterGame(g);
        g.frames(200);
        // Wheel steps zoom the battlefield out; each point below is tapped where it shows.
        for (int i = 0; i < 10; i++) {
            Gdx.input.getInputProcessor().scrolled(0, 1);
            g.frame();
        }
        assertTrue(GameInputHandler.zoom > 1.5f);

        // Move: its entry in the list opens its panel; it flies to the point, 60 aside away from
        // the station, and stops by it.
        tapEntryShowing(g, "moveButton");
        tap(g, at("moveButton"));
        float toX = ship.getX() < 240 ? Math.max(40, ship.getX() - 60) : Math.min(440, ship.getX() + 60);
        float toY = ship.getY() + 30;
        tap(g, screenAt(toX, toY));
        // On its way its steering, read as a point source as a turret leading it reads it, gives
        // the velocity that moves it: the step of one frame runs along it.
        PointSource velocity = ship.getSteering();
        assertTrue(untilRead(g, () -> Math.abs(velocity.getX()) + Math.abs(velocity.getY()) > 5, 600));
        float fromX = ship.getX(), fromY = ship.getY();
        g.frame();
        float stepX = ship.getX() - fromX, stepY = ship.getY() - fromY;
        float sine = (stepX * velocity.getY() - stepY * velocity.getX())
                / (float) Math.sqrt((stepX * stepX + stepY * stepY) * (velocity.getX() * velocity.getX() + velocity.getY() * velocity.getY()));
        assertEquals(0, sine, 0.05);
        assertTrue(stepX * velocity.getX() + stepY * velocity.getY() > 0);
        assertTrue(untilRead(g, () -> ship.getPosition().dst(toX, toY) < 40, 6000));
        g.frames(100);
        assertTrue(ship.getPosition().dst(toX, toY) < 40);

        // Jump: the panel's main button, once charged, closes the panel and takes the ship out of
        // the battle, to wait among the extras.
        assertTrue(untilRead(g, ship::isExpired, 1500));
        tapEntryShowing(g, "hyperButton");
        tap(g, at("hyperButton"));
        assertNull(at("hyperButton"));
        assertNull(at("moveButton"));
        assertTrue(untilRead(g, ship::isCaptured, 3000));
        assertEquals(1, listed(ship));
        assertTrue(BaseStationScreen.stationData.getExtras().contains(ship, true));
        // Deploy: the panel's deploy button and a point; out of its lane by that point it is
        // listed once again.
        tapEntryShowing(g, "deployButton");
        tap(g, at("deployButton"));
        tap(g, screenAt(toX, toY));
        assertFalse(BaseStationScreen.stationData.getExtras().contains(ship, true));
        assertTrue(untilRead(g, () -> !ship.isCaptured(), 3000));
        assertEquals(1, listed(ship));
        assertTrue(BaseStationScreen.stationData.getShips(Side.Blue).contains(ship, true));
        assertTrue(ship.getPosition().dst(toX, toY) < 60);
        // Out again, it charges anew: its panel's gauge fills while the panel is open.
        tapEntryShowing(g, "chargeHyper");
        float charged = chargeFill();
        g.frames(60);
        assertTrue(chargeFill() > charged);
        // Back closes the panel, which stands by the ship and may cover the cruiser placed below.
        for (int i = 0; i < 3 && at("chargeHyper") != null; i++) {
            g.back();
            g.frames(25);
        }

        // Attack, after the jump: an enemy cruiser's panel, its Attack, the ship's entry in the
        // list, the menu's Attack. Its weapons take the cruiser, placed clear of the station and the
        // list, and it closes in from up to 300 away and hits it.
        Ship foe = new Cruiser(Races.Humans, Side.Red);
        foe.setPosition(ship.getX() < 240 ? 140 : 340, 450);
        foe.clearModules();
        BaseStationScreen.stationData.addShip(foe);
        g.frame();
        // A tap picks the first ship near the point; enemy fighters pass by, so it is tried again.
        for (int i = 0; i < 10 && at("attackButton") == null; i++) {
            readHeldDialogs(g);
            tap(g, screenAt(foe.getX(), foe.getY()));
        }
        tap(g, at("attackButton"));
        tap(g, at("upgradeBox"));
        tap(g, CONFIRM);
        assertSame(foe, ship.getPrimaryTarget().getTargetShip());
        int health = foe.getHealth();
        assertTrue(untilRead(g, () -> foe.getHealth() < health, 6000));
        assertTrue(ship.getPosition().dst(foe.getPosition()) < 150);

        // A large ship held on a point close behind it stops to turn: its speed, the steering's
        // shot count (full at 20, as a formation sets it), drops to 0 and not below.
        TurretAim steering = foe.getSteering();
        steering.setShots(20);
        steering.setMaxShots();
        steering.forceAimAt(foe.getX() - 60 * MathUtils.cosDeg(foe.getHeading()), foe.getY() - 60 * MathUtils.sinDeg(foe.getHeading()));
        steering.getPoint(0.016f);
        assertEquals(0, steering.getShots());

        // A tractor beam's hit 10 ahead of it, at beam speed 2, pulls its steering by 100 and
        // hands the dust that point scaled by the hit's duration; the steering is not scaled.
        float pulledX = steering.getX() + 100, pulledY = steering.getY();
        Vector2 dust = steering.predict(foe.getX() + 10, foe.getY(), 2, false, 200);
        assertEquals(pulledX, steering.getX(), 0.01);
        assertEquals(pulledY, steering.getY(), 0.01);
        assertEquals(pulledX * 200, dust.x, 1);
    }

    @Test
    public void aShipContinuedFromTheSaveFliesWhereItIsMoved() {
        StartDriver g = new StartDriver(System.out, 5);
        missileShipInALaterGame(g);
        // An enemy fighter's ejected pilot is in the battle too.
        BaseStationScreen.stationData.addEffect(new FighterPilot(Side.Red, null));
        // The wave is cleared and saved with the ship; the next start continues the game.
        Wave.fastForward = true;
        assertTrue(untilRead(g, () -> MainGame.saveGame.beginNew == 0 && AppHelper.loadEncryptedConfig("game") != null, 3000));
        Wave.fastForward = false;
        // Exit to the menu and Continue in the same process: the list holds this battle's own
        // ship and hangars, each once, and the ship's entry moves it.
        g.back();
        g.frames(25);
        tap(g, EXIT_OK);
        assertEquals("menu", StartProbe.stateName());
        tap(g, new int[] {240, 280});
        assertTrue(g.runUntilState("play", 200));
        // The pilot comes back on its own side.
        assertTrue(untilRead(g, () -> BaseStationScreen.stationData.getEffects().select(p -> p.side == Side.Red).iterator().hasNext(), 600));
        int hangars = 0;
        for (Combatant c : BaseStationScreen.currentStation.getModules()) {
            hangars += c instanceof HangarBase ? 1 : 0;
        }
        Matcher entries = Pattern.compile("'upgradeBox' tap").matcher(ScreenChain.describe(StartProbe.screen(), 800));
        int listed = 0;
        while (entries.find()) {
            listed++;
        }
        assertEquals(1 + hangars, listed);
        moveListedShip(g, delivered());
        GameApplication.getInstance().pause();
        g = new StartDriver(System.out, 5);
        assertTrue(g.runUntilState("menu", 3000));
        g.frames(20);
        tap(g, new int[] {240, 280});
        assertTrue(g.runUntilState("play", 200));
        moveListedShip(g, delivered());
    }

    /** Its entry in the list, the panel's Move and a point 60 aside: the ship flies there. */
    private static void moveListedShip(StartDriver g, Ship ship) {
        tapEntryShowing(g, "moveButton");
        tap(g, at("moveButton"));
        float toX = ship.getX() < 240 ? ship.getX() + 60 : ship.getX() - 60;
        float toY = ship.getY() + 30;
        tap(g, screenAt(toX, toY));
        assertTrue(untilRead(g, () -> ship.getPosition().dst(toX, toY) < 40, 6000));
    }

    @Test
    public void defendSendsAHangarsFighterToGuardTheShip() {
        StartDriver g = new StartDriver(System.out, 5);
        Ship ship = missileShipInALaterGame(g);
        // A hangar built on the station after it is the list's newest entry, at the top.
        tap(g, at("engineeringButton"));
        tap(g, new int[] {107, 380});
        tap(g, new int[] {410, 277});
        tap(g, CLOSE);
        assertTrue(untilRead(g, () -> hangar() != null && hangar().getFighterCount() > 0, 6000));
        g.tap(400, 710);
        assertTrue(until(g, () -> hangar().getFighters().size > 0, 300));
        Fighter guard = hangar().getFighters().first();
        assertSame(BaseStationScreen.currentStation, pursued(guard));

        // The ship's panel, its Defend, the hangar's entry, the menu's Protect: the fighter's
        // course is now the ship, and it keeps near it: within 300 it fights what comes near, past
        // 300 it turns back to the ship.
        readHeldDialogs(g);
        tap(g, at("upgradeBox", true));
        tap(g, at("uiBoxCorner", true));
        tap(g, at("upgradeBox", false));
        tap(g, CONFIRM);
        assertSame(ship, pursued(guard));
        assertFalse(untilRead(g, () -> guard.getPosition().dst(ship.getPosition()) > 450, 1500));
    }
}
