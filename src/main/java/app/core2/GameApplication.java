/*
 * Runs the libGDX application lifecycle and switches between GameState objects. create loads
 * preferences and builds the renderer, a shared thread pool and the audio worker. render can
 * redirect drawing into a post-process frame buffer, applies any requested state switch, and then
 * advances audio, input and the current state. pause saves the game, settings and play-time stats
 * and stops all audio, and resume counts a session and restarts the timer. State switches are only
 * requested (stateChangePending, pendingState) and are applied inside the next render, before the
 * current state updates. Static helpers read and write the preferences of the single live
 * instance.
 */
package app.core2;

import android.opengl.GLES20;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.glutils.GLFrameBuffer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.utils.Array;
import com.google.example.games.basegameutils.PlayAchievements;

import app.assets.AnimationCache;
import app.assets.AudioClip;
import app.assets.AudioCommand;
import app.assets.LifecycleObject;
import app.assets.ResourceManager;
import app.core.BitInterleaver;
import app.core.Stopwatch;
import app.display.FontCache;
import app.display.GlRenderer;
import app.input.GameInputHandler;
import app.input.InputListener;
import app.scroll.Constants;
import app.scroll.Screen;
import app.scroll.SpriteActor;
import crypto.StatStore;
import crypto.StatTracker;
import effects.GammaFilter;

import fi.braretec.battleprequel.MainActivity;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.framework.library.Audio;
import fi.braretec.framework.library.Locale;
import fi.braretec.utils.Config;
import fi.braretec.utils.IntPair;
import fi.braretec.utils.XmlReflector;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * Subclasses supply loadAssets and initState and register their states through addState.
 */
public abstract class GameApplication implements ApplicationListener {
    public static AnimationCache engine;
    public boolean frameBufferNeeded;
    public float scale;
    /**
     * Created in create, so methods that may run before it check for null first.
     */
    volatile StatTracker tracker;
    public static Locale locale;
    /**
     * Weak references notified by setLocale; entries whose referent was collected are removed
     * during notification, so listeners need not unregister.
     */
    private Array<WeakReference<YesAction>> listeners;

    public Preferences preferences;
    private volatile StatStore cache;

    /**
     * Measures session time: pause turns elapsed milliseconds into whole seconds for the tracker
     * and resets it, and resume restarts it.
     */
    private final Stopwatch timer;

    /**
     * Bounds passed to XmlReflector.fitViewport together with initialSize on every resize.
     */
    private final IntPair minSize;
    private final IntPair maxSize;

    public volatile boolean paused;

    /**
     * Set by the constructor and cleared by dispose; static helpers return defaults while it is
     * null.
     */
    private static volatile GameApplication instance;

    public static int resizeCount;
    public static int renderCount;
    public static int updateCount;

    /**
     * Background workers started in create; quitGame stops each one and drops the list.
     */
    private Array<Stoppable> pendingTasks;

    protected GlRenderer renderer;
    /**
     * Run at the end of every render frame and kept afterwards, so each one runs once per frame
     * until quitGame clears the list.
     */
    private Array<Runnable> pendingRunnables;

    public final Platform platform;

    /**
     * One pool shared by all background work, created in create and shut down in dispose.
     */
    public static volatile ExecutorService executor;

    /**
     * Built lazily by render on the first frame that frameBufferNeeded is set.
     */
    private GammaFilter postProcess;

    private final BitInterleaver initialSize;

    public volatile boolean ready;

    /**
     * Registered through addState and searched by name in selectMenuState.
     */
    final Array<GameState> states;

    /**
     * Reused overlay that render switches to when the current state is paused.
     */
    private final FadeState stateOverlay;


    /**
     * Delegates to currentState, so the result changes each time render switches state.
     */
    public final Screen getUiRoot() {
        return this.currentState.uiRoot;
    }

    public final InputListener getStage() {
        return this.currentState.stage;
    }

    protected abstract void loadAssets();

    protected abstract void initState();

    /**
     * Starts in a LoadState that wraps loadingView and has no parent. It publishes this object
     * through GameState.app and instance so that states and static helpers can reach it.
     * Preferences stay null until create, so the preference helpers return early until then.
     */
    public GameApplication(BitInterleaver initialSize, IntPair minSize, IntPair maxSize, Platform platform, LoadingView loadingView) {
        Config.trimWhitespace = true;
        this.initialSize = initialSize;
        this.minSize = minSize;
        this.maxSize = maxSize;
        engine = null;
        // The cache is static, so building a new application replaces the previous one.
        engine = new AnimationCache();
        this.platform = platform;
        this.states = new Array<>(false, 5);
        this.stateOverlay = new FadeState();
        LoadingController ctrl = new LoadingController(this, loadingView);
        this.currentState = new LoadState(ctrl, null);
        GameState.app = this;
        resizeCount = 0;
        GameApplication.instance = this;
        this.timer = new Stopwatch();
        System.currentTimeMillis();
        GameApplication.updateCount = 0;
        this.ready = true;
        GameApplication.locale = Locale.EN;
        this.pendingRunnables = new Array<>();
        this.listeners = new Array<>();
    }

    /**
     * Must be called before create, which registers this handler with Gdx.input, and before the
     * first render, which updates it every frame.
     */
    public final void setInputProcessor(GameInputHandler handler) {
        this.inputHandler = handler;
        handler.setScreen(this);
    }

    GameState currentState;
    private GameInputHandler inputHandler;


    /**
     * Shares libGDX's global generator, so seeding either one affects both.
     */
    public static final RandomXS128 random = (RandomXS128) MathUtils.random;

    /**
     * Only the first state named "menu" is used. If there is none, nothing changes. The switch
     * happens in the next render.
     */
    public final void selectMenuState() {
        GameState menu = null;
        for (GameState state : states) {
            if (state.getName().equals("menu")) {
                menu = state;
                break;
            }
        }

        if (menu != null) {
            this.pendingState = menu;
            this.stateChangePending = true;
        }
    }
    @Override
    public void dispose() {
        if (!this.paused) {
            this.quitGame();
        }
        MusicManager.stopAll();
        SoundManager.disposeAll();

        for (GameState state : states) {
            state.exit();
        }
        LifecycleObject.initializeAll();
        if (engine != null) {
            engine.getAssets();
        }

        if (this.renderer != null && this.renderer.batch != null) {
            this.renderer.batch.dispose();
        }
        FontCache.dispose();
        int zero = Constants.ZERO;
        if (cache != null) {
            cache.save("cache");
        }
        if (executor != null) {
            executor.shutdown();
            try {
                // Waits at most 10 seconds for queued background work. An interrupt is printed and
                // teardown continues.
                executor.awaitTermination(10000, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        this.renderer = null;
        engine = null;
        executor = null;
        GameApplication.instance = null;
    }

    @Override
    public final void pause() {

        loadAssets();
        System.currentTimeMillis();
        if (MainGame.saveGame != null) {
            PlayAchievements achievements = MainGame.achievements;
            if (achievements != null) {
                GameSettings.googlePlusEnabled = achievements.isSignedIn();
            }
            MainGame.saveGame.save();
        }
        MainActivity activity = (MainActivity) this.platform;
        String version = activity.getVersionName();

        if (GameApplication.instance.preferences != null) {
            GameApplication.instance.preferences.putBoolean("music", GameSettings.musicEnabled);
            GameApplication.instance.preferences.putBoolean("sound", Audio.SoundType.Game.enabled);
            GameApplication.instance.preferences.putBoolean("notFirstTime", true);

            // Written only when true, so a stored true is never replaced by false here.
            if (GameSettings.googlePlusEnabled) {
                GameApplication.instance.preferences.putBoolean("googlePlus", GameSettings.googlePlusEnabled);
            }
            GameApplication.instance.preferences.putFloat("musicVolume", GameSettings.musicVolume);
            GameApplication.instance.preferences.putFloat("soundVolume", Audio.SoundType.Game.volume);
            // Each sound type stores its volume and enabled flag under its own keys.
            for (Audio.SoundType soundType : Audio.SoundType.values()) {
                GameApplication.instance.preferences.putFloat(soundType.volumeKey(), soundType.volume);
                GameApplication.instance.preferences.putBoolean(soundType.soundsEnabledKey(), soundType.enabled);
            }
            GameApplication.instance.preferences.putString("v", version);
            GameApplication.instance.preferences.putString("lang", locale.toString());
            GameApplication.instance.preferences.putFloat("scale", GameSettings.scale);
            GameApplication.instance.preferences.flush();
        }
        if (cache != null) {
            cache.save("cache");
        }

        if (this.preferences.get().size() >= 1) {
            try {
                this.preferences.flush();
            } catch (Exception e) {
            }
        }
        int time = 0;
        if (timer != null) {
            timer.pause();
            // Integer division truncates: 125400 ms becomes 125 seconds.
            time = (int) (timer.getElapsed() / 1000);
            timer.reset();
        }
        if (tracker != null) {
            tracker.add("general", "time", time);
            tracker.save("user");
            runInBackground(new UpdateRunnable(this));
        }

        engine.getAssets();
        LifecycleObject.updateAll();

        int soundId = SoundManager.DEFAULT_ID;
        // StopAll is sent as a command to the audio worker, which carries it out on its own thread
        // after pause returns.
        AudioCommand cmd = AudioClip.getWorker().obtainCommand();
        cmd.op = Audio.AudioOP.StopAll;
        AudioClip.getWorker().submitCommand(cmd);

        updateCount++;

    }

    @Override
    public final void resume() {
        engine.refreshAll();

        LifecycleObject.disposeAll();
        tracker.increment("general", "sessions");

        System.currentTimeMillis();
        // Refresh resources after an hour since the stored time
        if (getElapsedTime() > 3600000L) {
            MainGame.releaseResources();
        }
        if (((MainActivity) this.platform).getEngine() != null) {
            ((MainActivity) this.platform).getEngine().getClass();
        }
        this.timer.resume();

        updateCount++;
    }

    @Override
    public final void resize(int width, int height) {

        if (postProcess != null) {
            postProcess.releaseFrameBuffer();
        }
        if (currentState instanceof LoadState) {
            LoadingController ctrl = ((LoadState) currentState).getOwner();
            if (ctrl instanceof LoadingController) {
                ctrl.resetLayout();
                ctrl.pointX = width;
                ctrl.pointY = height;
                ctrl.stage.update();
            }
        }
        // Both sides must be under 5 to stop here; a 3x800 size is still processed.
        if (width < 5 && height < 5) {
            return;
        }
        BitInterleaver current = new BitInterleaver(width, height);
        current = XmlReflector.fitViewport(
                minSize, maxSize,
                initialSize,
                current
        );
        // The fitted size is read back from evenBits and oddBits.
        int w = current.evenBits;
        int h = current.oddBits;
        GameSettings.screenHeight = w;
        GameSettings.screenWidth = h;

        // These are integer halves: a fitted 1281 gives 640.
        GameSettings.touchScaleX = w / 2;
        GameSettings.touchScaleY = h / 2;

        GameInputHandler.updateViewScale();

        if (currentState != null) {
            currentState.onResize();
        }
        if (renderer != null) {
            // A non-zero gridX makes the camera use the fixed grid instead of the fitted size.
            if (GameSettings.gridX != 0) {
                renderer.setupCamera(GameSettings.gridX, GameSettings.gridY);
            } else {
                renderer.setupCamera(w, h);
            }
        }
        resizeCount++;
        if (tracker != null) {
            // Records the raw, unfitted size, for example "1080x1920".
            tracker.put("general", "device", width + "x" + height);
        }

        // Re-activates the frame buffer released at the start of resize, but only while
        // frameBufferNeeded is set.
        if (this.postProcess != null && this.frameBufferNeeded) {
            this.postProcess.setBufferActive(this.frameBufferNeeded);
        }

    }

    @Override
    public final void create() {
        // Preferences are loaded first because incrementCounter, called later in this method,
        // returns early without them.
        this.preferences = Gdx.app.getPreferences("prefs");
        MusicManager.clearCache();
        SoundManager.clearSounds();
        FontCache.clear();
        Gdx.input.setInputProcessor(this.inputHandler);
        ResourceManager.texts = null;
        SpriteActor.globalFading = true;
        tracker = new StatTracker();

        if (renderer == null) {
            renderer = new GlRenderer();
        }
        engine.getId();

        // The pool is created once and kept across re-creation while the static field holds it.
        // Its size is at least 4: two cores give 4 threads and eight cores give 8.
        if (executor == null) {
            int size = Runtime.getRuntime().availableProcessors();
            size = Math.max(4, size);
            executor = Executors.newFixedThreadPool(size);
        }
        Screen.setRenderer(renderer);

        String version;
        MainActivity activity = (MainActivity) this.platform;
        version = activity.getVersionName();
        GameSettings.loadSettings(version);

        // On a first run only the locale is detected. After a version change an update is counted,
        // the locale is detected only if the language was never set, and "tap2" is incremented.
        if (GameSettings.isFirstRun()) {
            detectLocale();
        } else if (GameSettings.isVersionChanged()) {
            tracker.increment("general", "updated");
            if (GameSettings.langUnset) {
                detectLocale();
            }
            GameApplication.incrementCounter("tap2");
        }

        // A returned worker is kept so that quitGame can stop it.
        Stoppable task = AudioClip.startWorker();
        if (task != null) {
            if (pendingTasks == null) {
                pendingTasks = new Array<>();
            }
            pendingTasks.add(task);
        }
    }

    /**
     * Compares the device language code with each Locale name, ignoring case, and takes the first
     * match. With no match, the current locale stays, which is EN from the constructor. The four
     * cases fall through to the single assignment.
     */
    private void detectLocale() {
        MainActivity activity = (MainActivity) this.platform;
        activity.getClass();
        String lang = java.util.Locale.getDefault().getLanguage().toLowerCase();
        for (Locale candidate : Locale.values()) {
            String loc = candidate.toString().toLowerCase();
            if (loc.equals(lang)) {
                locale = candidate;
                break;
            }
        }
        // Nordic languages fall back to English
        switch (locale) {
            case FI:
            case SV:
            case NO:
            case DA:
                locale = Locale.EN;
        }
    }
    /**
     * Set by markStateChange and selectMenuState and consumed once by render.
     */
    private boolean stateChangePending;
    private GameState pendingState;

    @Override
    public final void render() {
        // On the first frame that needs post-processing, a GammaFilter is created and its buffer
        // activated, and scale is saved and restored around the setup.
        if (frameBufferNeeded && this.postProcess == null) {
            float sc = this.scale;
            this.frameBufferNeeded = true;

            if (postProcess == null) {
                this.postProcess = new GammaFilter();

            }
            if (postProcess != null) {
                postProcess.setBufferActive(true);
            }
            this.scale = sc;
        }

        // Drawing is redirected into the filter's buffer, which is cleared and given a grid-sized
        // viewport; postProcess.render draws it after the state update.
        if (frameBufferNeeded) {

            GLFrameBuffer frameBuffer = this.postProcess.getFrameBuffer();
            if (frameBuffer != null) {
                frameBuffer.begin();

                Gdx.gl.getClass();
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                Gdx.gl.getClass();
                GLES20.glViewport(0, 0, GameSettings.gridX, GameSettings.gridY);
            }
        }

        this.renderCount += 1;

        Gdx.gl.getClass();
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        // The target is pendingState when one is set, otherwise the parent. A blocked target is
        // reached through a new LoadState using the target's loader. Leaving a LoadState never
        // does this. Example: a blocked parent with an unblocked pendingState leads to a direct
        // switch, because pendingState decides.
        if(stateChangePending) {
            boolean isPlaying = false;
            if(currentState.getParentState() != null) {
                if(currentState.getParentState().isBlocked()) {
                    isPlaying = true;
                }
            }
            if(this.pendingState != null) {
                if(this.pendingState.isBlocked()) {
                    isPlaying = true;
                } else {
                    isPlaying = false;
                }
            }
            if(currentState instanceof LoadState) {
                isPlaying = false;
            }
            // A paused state is not exited; the fade overlay takes it and becomes current.
            if(currentState.paused) {
                stateOverlay.fadeTo(currentState);

                currentState = stateOverlay;
            } else if(isPlaying) {
                LoadingController prev = null;
                GameState state = currentState.getParentState();
                if(this.pendingState != null) {
                    state = this.pendingState;
                    this.pendingState = null;
                }
                // The base getLoader returns null, so the new LoadState gets a loader only when
                // the target overrides it.
                prev = state.getLoader();

                currentState.exit();
                currentState = new LoadState(prev, state);
            } else {
                // A direct switch exits the old state, then calls reenter and enter on the new
                // one. The other two branches only call enter.
                currentState.exit();
                if(this.pendingState == null) {
                    currentState = currentState.getParentState();
                } else {
                    currentState = this.pendingState;
                    this.pendingState = null;
                }
                currentState.reenter();
            }
            currentState.enter();

            // The flag is cleared after enter runs, so a markStateChange made during enter or
            // reenter does not carry into the next frame.
            stateChangePending = false;
        }

        float delta = Gdx.graphics.getDeltaTime();
        SoundManager.update(delta);

        inputHandler.update(delta);
        currentState.update();
        if (frameBufferNeeded) {
            postProcess.render(scale);
        }

        for (Runnable runnable : pendingRunnables) {
            runnable.run();
        }

        inputHandler.onPause();

    }

    /**
     * Needs a live instance because it reads instance.listeners. Live listeners are told of the
     * change, and collected ones are pruned.
     */
    public static void setLocale(Locale locale) {
        GameApplication.locale = locale;

        Iterator<WeakReference<YesAction>> iter = GameApplication.instance.listeners.iterator();
        while (iter.hasNext()) {
            WeakReference<YesAction> ref = iter.next();
            YesAction listener = ref.get();
            if (listener == null) {
                iter.remove();
                continue;
            }
            listener.onLocaleChanged();
        }
    }

    /**
     * create runs only once per state, guarded by started. Adding the same state again still
     * appends a second entry.
     */
    protected final void addState(GameState state) {
        this.states.add(state);
        if(!state.started) {
            state.started = true;
            state.create();
        }
    }

    /**
     * Builds the "cache" store lazily; synchronized so that concurrent callers share one instance.
     */
    public final synchronized StatStore getCache() {
        if (cache == null) {
            cache = new StatStore("cache");
        }
        return cache;
    }


    /**
     * Sets paused, so a() will not call this again. Stops and drops background tasks, then clears
     * pending runnables before calling Gdx.app.exit().
     */
    public final void quitGame() {
        // The quit is counted before background tasks are stopped, so it is included in the
        // tracker's data.
        if (this.tracker != null) {
            this.tracker.increment("general", "quit");
        }
        this.paused = true;

        Array<Stoppable> tasks = this.pendingTasks;
        if (tasks != null) {
            for (Stoppable task : tasks) {

                task.stop();
            }

            this.pendingTasks.clear();
            this.pendingTasks = null;
        }
        pendingRunnables.clear();
        Gdx.app.exit();
    }

    /**
     * Stores the current epoch milliseconds under "refreshPromo", which getElapsedTime measures
     * from. Does nothing before create or after dispose, and flush failures are ignored.
     */
    public static synchronized void flushPreferences() {
        if (GameApplication.instance == null) {
            return;
        }
        if (GameApplication.instance.preferences == null) {
            return;
        }
        Date clock = new Date();
        long now = clock.getTime();
        GameApplication.instance.preferences.putLong("refreshPromo", now);

        try {
            GameApplication.instance.preferences.flush();
        } catch (Exception e) {
        }
    }

    public static GameApplication getInstance() {
        return instance;
    }

    /**
     * Uses the shared pool when it exists. With no pool, or when the pool rejects the task (for
     * example after dispose shut it down), the task runs on a new thread.
     */
    public static void runInBackground(Runnable task) {
        ExecutorService pool = executor;
        if (pool == null) {
            new Thread(task).start();
            return;
        }
        synchronized (pool) {
            try {
                pool.execute(task);
            } catch (RejectedExecutionException e) {
                new Thread(task).start();
            }
        }
    }

    /**
     * Prefers libGDX local storage and falls back to the user.dir property when Gdx.files is
     * absent or the path is empty.
     */
    public static String getWorkingDirectory() {
        String path;
        Files files = Gdx.files;
        if (files != null) {
            path = files.getLocalStoragePath();
        } else {
            path = System.getProperty("user.dir");
        }
        if (path.equals("")) {
            path = System.getProperty("user.dir");
        }

        return path;
    }

    /**
     * Example: a stored value of 1000 with now at 3601000 gives 3600000, which is not more than an
     * hour, so resume keeps the resources.
     */
    public static long getElapsedTime() {
        if (GameApplication.instance == null) {
            return 0;
        }
        if (GameApplication.instance.preferences == null) {
            return 0;
        }
        long firstRun = GameApplication.instance.preferences.getLong("refreshPromo");
        Date when = new Date();
        long now = when.getTime();
        return now - firstRun;
    }

    /**
     * Read, add one, write and flush. A missing key reads as 0, so the first call stores 1.
     * Synchronized so that concurrent callers don't lose increments.
     */
    public static synchronized void incrementCounter(String key) {
        if (GameApplication.instance == null) {
            return;
        }
        if (GameApplication.instance.preferences == null) {
            return;
        }

        int counter = GameApplication.instance.preferences.getInteger(key);

        counter += 1;
        GameApplication.instance.preferences.putInteger(key, counter);
        try {
            GameApplication.instance.preferences.flush();
        } catch (Exception e) {

        }

    }

    /**
     * Returns true until the counter reaches 1, so one incrementCounter(key) call makes it return
     * false. With no instance it returns true.
     */
    public static boolean isFirstTime(String key) {
        if (GameApplication.instance == null) {
            return true;
        }
        if (GameApplication.instance.preferences.getInteger(key) >= 1) {
            return false;
        }
        return true;
    }

    public final GameState getCurrentState() {
        return currentState;
    }

    /**
     * With no pendingState, the next render returns to the current state's parent or goes through
     * a LoadState.
     */
    public final void markStateChange() {
        this.stateChangePending = true;
    }

    public final StatTracker getTracker() {
        return tracker;
    }

}
