package fi.braretec.battleprequel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import app.core.BitInterleaver;
import app.core2.GameApplication;
import app.core2.StartProbe;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.items.BuildController;
import fi.braretec.battlesequel.screens.BattleHud;

/**
 * The battle screen's view played from MainActivity: its progress bars show the build, the
 * research and the next reinforcement order and fill as these advance; a drag pans the
 * battlefield and a pinch zooms it.
 */
@RunWith(RobolectricTestRunner.class)
public class BattleViewJobTest {
    private static StartDriver battle() {
        return battle(false);
    }

    /** A later game runs no tutorial. */
    private static StartDriver battle(boolean laterGame) {
        StartDriver g = new StartDriver(System.out, 5);
        assertTrue(g.runUntilState("menu", 3000));
        if (laterGame) {
            GameApplication.incrementCounter("tutorial");
        }
        g.frames(20);
        g.tap(240, 280);
        g.frames(30);
        g.tap(400, 289);
        g.frames(30);
        g.tap(240, 750);
        assertTrue(g.runUntilState("play", 200));
        g.tap(120, 20);
        g.frames(140);
        return g;
    }

    private static void tap(StartDriver g, int x, int y) {
        g.tap(x, y);
        g.frames(60);
    }

    private static boolean until(StartDriver g, BooleanSupplier done, int maxFrames) {
        for (int i = 0; i < maxFrames && !done.getAsBoolean(); i++) {
            g.frame();
        }
        return done.getAsBoolean();
    }

    /** The fill share of the named bar, -1 while it is not shown. */
    private static float bar(String name) {
        Matcher m = Pattern.compile(name + " ([0-9.]+)").matcher(BattleHud.bars(StartProbe.screen()));
        return m.find() ? Float.parseFloat(m.group(1)) : -1;
    }

    private static float camera(String field) {
        Matcher m = Pattern.compile(field + " ([0-9.]+)").matcher(BattleHud.camera(StartProbe.screen()));
        assertTrue(m.find());
        return Float.parseFloat(m.group(1));
    }

    @Test
    public void theBarsFillWithTheBuildTheResearchAndTheNextOrder() {
        StartDriver g = battle(true);
        // Engineering, slot 0, the shop's shuttle bay, close: the bay's build fills its bar.
        tap(g, 285, 720);
        tap(g, 107, 380);
        tap(g, 410, 397);
        tap(g, 400, 750);
        float built = bar("build");
        assertTrue(built >= 0);
        assertTrue(until(g, () -> bar("build") > built, 600));

        // After the tutorial, wave 2 offers research: its first tap sets the scientists to work and
        // the three bars fill.
        assertEquals(-1, bar("research"), 0);
        g.tap(120, 20);
        g.frames(150);
        tap(g, 185, 720);
        tap(g, 400, 750);
        float research = bar("research");
        assertTrue(research >= 0);
        assertTrue(until(g, () -> bar("research") > research, 2000));

        // After wave 10 the reinforcements are offered likewise; a marines order fills the bar until
        // it arrives.
        assertEquals(-1, bar("order"), 0);
        for (int wave = 3; wave <= 11; wave++) {
            g.tap(120, 20);
            g.frames(150);
        }
        assertEquals(0, bar("order"), 0);
        BitInterleaver credits = BitInterleaver.splitBits(50000);
        MainGame.saveGame.m1 = credits.evenBits;
        MainGame.saveGame.m2 = credits.oddBits;
        tap(g, 50, 740);
        g.frames(500);
        tap(g, 410, 172);
        assertEquals(1, BuildController.getOrderCount());
        tap(g, 400, 750);
        assertTrue(until(g, () -> bar("order") > 0.1f, 600));
        assertTrue(until(g, () -> BuildController.getOrderCount() == 0, 1500));
        g.frame();
        assertEquals(0, bar("order"), 0.05f);
    }

    @Test
    public void aDragPansTheBattlefieldAndAPinchZoomsIt() {
        StartDriver g = battle();
        // The tutorial's opening camera move is over first.
        g.frames(400);
        float y = camera("y");
        g.drag(240, 300, 240, 450, 10);
        g.frames(5);
        assertEquals(y + 150, camera("y"), 2);
        assertEquals(1, camera("zoom"), 0);

        // Two fingers 100 apart drawn to 80 apart zoom out, as ZoomController measures it.
        View view = ((AndroidGraphics) Gdx.graphics).getView();
        long down = SystemClock.uptimeMillis();
        touch(view, down, MotionEvent.ACTION_DOWN, 190, 290);
        g.frame();
        touch(view, down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 190, 290, 290, 290);
        g.frame();
        for (int x = 288; x >= 270; x -= 2) {
            touch(view, down, MotionEvent.ACTION_MOVE, 190, 290, x, 290);
            g.frame();
        }
        touch(view, down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 190, 290, 270, 290);
        g.frame();
        touch(view, down, MotionEvent.ACTION_UP, 190, 290);
        g.frames(5);
        assertTrue(camera("zoom") > 1.2f);
        assertNotEquals(4, camera("zoom"), 0.01f);
    }

    /** One touch event of one or two fingers at (x, y) pairs of the 480x800 screen. */
    private static void touch(View view, long down, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }
}
