package fi.braretec.battleprequel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import java.io.PrintStream;
import java.lang.reflect.Field;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.core2.StartProbe;
import app.input.GameInputHandler;
import app.scroll.Screen;
import standin.GlStandIn;

/**
 * Runs MainActivity as a device would: Android starts the activity, the GL stand-in stands for the
 * GPU, and each frame() is one render of the game. Prints each change of state and of open screen.
 */
public final class StartDriver {
    public final MainActivity activity;
    private final AndroidGraphics graphics;
    private final GL10 gl10 = GlStandIn.gl10();
    private final PrintStream out;
    private final long paceMillis;
    private String lastState = "";
    private Screen lastScreen;
    private int serviceStarts;
    public int frame;
    /**
     * When set, each frame also does the host's part for the services the game started: Robolectric
     * only records startService, so each is created and started here, as Android would.
     */
    public boolean runsStartedServices;
    /**
     * When above 0, each frame's delta is this many nanoseconds, as on a device that keeps its
     * frame rate, rather than the time this machine took since the last frame. The tests keep the
     * 5 ms default, so a busy machine plays the same game; the start command sets 0 (real time).
     */
    public long frameNanos = 5_000_000;

    public StartDriver(PrintStream out, long paceMillis) {
        this.out = out;
        this.paceMillis = paceMillis;
        ShadowLog.stream = out;
        // A start is a new process: the touch mapping that an earlier start's camera left is unset.
        GameInputHandler.offsetX = 0;
        GameInputHandler.offsetY = 0;
        GameInputHandler.zoom = 0;
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(100, 0));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        graphics = (AndroidGraphics) Gdx.graphics;
        graphics.onSurfaceCreated(gl10, null);
        graphics.setGL20(GlStandIn.gl20());
        graphics.onSurfaceChanged(gl10, 480, 800);
        report();
    }

    /** One frame: Android's main thread runs what was posted to it, then the game renders once. */
    public void frame() {
        shadowOf(Looper.getMainLooper()).idle();
        if (runsStartedServices) {
            runStartedServices();
        }
        if (frameNanos > 0) {
            try {
                Field last = AndroidGraphics.class.getDeclaredField("lastFrameTime");
                last.setAccessible(true);
                last.setLong(graphics, System.nanoTime() - frameNanos);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        graphics.onDrawFrame(gl10);
        frame++;
        report();
        if (paceMillis > 0) {
            try {
                Thread.sleep(paceMillis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public void frames(int n) {
        for (int i = 0; i < n; i++) {
            frame();
        }
    }

    /** Runs frames until the state has the given name, at most max frames; true if it got there. */
    public boolean runUntilState(String name, int max) {
        for (int i = 0; i < max && !name.equals(StartProbe.stateName()); i++) {
            frame();
        }
        return name.equals(StartProbe.stateName());
    }

    /** Creates and starts each service started since the last frame (an IntentService on its own thread). */
    private void runStartedServices() {
        for (Intent started = shadowOf(activity.getApplication()).getNextStartedService(); started != null;
                started = shadowOf(activity.getApplication()).getNextStartedService()) {
            out.println("[frame " + frame + "] service started: " + started.getComponent().getClassName());
            try {
                Class<? extends Service> service = Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(service, started).create().startCommand(0, ++serviceStarts);
            } catch (ClassNotFoundException e) {
                out.println("[frame " + frame + "] no such service: " + e.getMessage());
            }
        }
    }

    /** A finger down and up at (x, y) of the game's 480x800 screen, one frame apart. */
    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frame();
        touch(MotionEvent.ACTION_UP, x, y);
        frame();
    }

    public void back() {
        View view = graphics.getView();
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        frame();
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frame();
    }

    /**
     * Types text into the open text-input dialog (Gdx.input.getTextInput) and presses its OK;
     * false if no such dialog is showing.
     */
    public boolean typeText(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null || !dialog.isShowing()) {
            return false;
        }
        ((android.widget.EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        frame();
        return true;
    }

    /** A finger down at (x1, y1), moved to (x2, y2) over the given frames, and lifted there. */
    public void drag(float x1, float y1, float x2, float y2, int steps) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        frame();
        for (int i = 1; i <= steps; i++) {
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
            frame();
        }
        touch(MotionEvent.ACTION_UP, x2, y2);
        frame();
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        graphics.getView().dispatchTouchEvent(e);
        e.recycle();
    }

    private void report() {
        String state = StartProbe.stateName();
        Screen screen = StartProbe.screen();
        if (!state.equals(lastState)) {
            out.println("[frame " + frame + "] state: " + state);
            lastState = state;
        }
        if (screen != lastScreen) {
            out.println("[frame " + frame + "] screen: " + (screen == null ? "-" : screen.getClass().getName()));
            lastScreen = screen;
        }
    }
}
