package fi.braretec.framework;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.assets.AnimationFrame;
import fi.braretec.framework.assets.AnimationOptimizer;
import fi.braretec.framework.assets.Drawer;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.billing.PurchaseListener;
import fi.braretec.framework.graphics.GraphicsResources;
import fi.braretec.framework.graphics.Renderer;
import fi.braretec.framework.input.GameInputListener;
import fi.braretec.framework.input.GameInputProcessor;
import fi.braretec.framework.geometry.Force;
import fi.braretec.framework.geometry.Gravity;
import fi.braretec.framework.screen.Screen;
import fi.braretec.framework.storage.Cache;
import fi.braretec.framework.storage.Statistics;
import fi.braretec.utils.Dimension;
import fi.braretec.utils.Extent;
import fi.braretec.utils.ScreenFitter;
import fi.braretec.utils.Stopwatch;

import java.util.Date;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * this is the root class of your game. Extend this to get going.
 * 
 */
public abstract class BaseGame implements ApplicationListener, StateChangeListener {

	protected abstract void onFirstRun();

	protected abstract void onUpdate();

	public abstract void onDispose();

	public abstract PurchaseListener createLoader();

	protected abstract void initAssets();

	public abstract String getName();

	/* Static fields and methods */
	
	public static final Random random = new Random();

	public static Library assetStore;

	public static int resizeCount;

	/**
	 * Set by the constructor and create(), and cleared by dispose(). The static helpers below do nothing, or
	 * return a default, while it is null.
	 */
	private static volatile BaseGame instance;
	
	public static volatile boolean debug;

	/**
	 * Created with 3 threads in create() and set to null in dispose(). runAsync and submitTask
	 * lock on it and fall back to their own threads while it is null.
	 */
	public static volatile ExecutorService executor;

	/**
	 * The runnable never runs on the caller's thread: without a pool it gets a new thread of its
	 * own.
	 */
	public static void runAsync(Runnable r) {
		ExecutorService pool = executor;
		if (pool == null) {
			System.out.println("exec null");
			Thread t = new Thread(r);
			t.start();
		} else {
			synchronized (pool) {
				try {
					pool.execute(r);
				} catch (RejectedExecutionException e) {
					new Thread(r).start();
				}
			}
		}
	}
	public static BaseGame getInstance() {
		return instance;
	}

	public static void putInt(String key, int value) {
		if (instance != null)
			instance.prefs.putInteger(key, value);
	}

	/**
	 * Returns milliseconds since the stamp stored under key. A missing key counts as stamp 0, so
	 * the result is the whole current epoch time. Without an instance it returns 0.
	 */
	public static long timeSince(String key) {
		if (instance != null) {
			long stamp = instance.prefs.getLong(key, 0L);
			Date now = new Date();
			return now.getTime() - stamp;
		}
		return 0;
	}

	/**
	 * Synchronized so that two concurrent increments cannot both read the same value and lose a
	 * count. A missing key starts at 0, so the first call stores 1.
	 */
	public static synchronized void incrementCounter(String key) {
		if (instance != null) {
			int value = instance.prefs.getInteger(key, 0);
			value++;
			instance.prefs.putInteger(key, value);
			instance.prefs.flush();
		}
	}

	/**
	 * Without an instance this answers true, so limits are never enforced before the game exists.
	 */
	public static boolean counterBelow(String key, int limit) {
		if (instance != null) {
			int value = instance.prefs.getInteger(key, 0);
			return value < limit;
		} else {
			return true;
		}
	}
	/**
	 * Stores the current epoch milliseconds, which timeSince later subtracts from.
	 */
	public static synchronized void storeTime(String key) {
		if (instance != null) {
			Date now = new Date();
			long t = now.getTime();
			instance.prefs.putLong(key, t);
			instance.prefs.flush();
		}
	}

	public static Force resourceManager;

	public static AnimationOptimizer animationOptimizer;

	/* instance fields */

	GameState currentState;

	final Array<GameState> states;

	public final PlatformServices platform;

	private final FadeTransition fadeTransition;

	private GameInputProcessor inputHandler;

	GameState lastState;

	private Renderer renderer;

	/**
	 * Compared against a 3000 ms threshold to decide whether a state lasted long enough to become
	 * lastState.
	 */
	private long lastStateChange;

	private boolean stateChangeRequested;

	private final Stopwatch gameTimer;

	private GameState pendingState;

	private final Dimension designSize;
	private final Extent baseSize;
	private final Extent maxSize;

	private volatile Cache cacheStorage;

	volatile Statistics statistics;

	public volatile boolean loaded;

	public Preferences prefs;

	public volatile boolean quitting;

	/** moment of pausing in milliseconds, after resuming the paused time in seconds */
	private double lastTime;

	/**
	 * Constructor for the game. This constructor takes care of the framework
	 * setup and starts in the loading state.
	 */
	public BaseGame(Dimension designSize, Extent baseSize, Extent maxSize,
			PlatformServices platform, GameLoader loader) {
		this.designSize = designSize;
		this.baseSize = baseSize;
		this.maxSize = maxSize;
		assetStore = new Library();
		this.platform = platform;
		// Unordered, with initial capacity 5. States are only ever added, so items[0] stays the
		// first added state, which is where startup loading ends.
		states = new Array<GameState>(false, 5, GameState.class);

		fadeTransition = new FadeTransition();
		AsyncLoadController loaderController = new AsyncLoadController(this, loader);
		// The game starts in a loading state with no next state. AsyncLoadController later
		// switches to states.items[0] on its own.
		currentState = new LoadingState(loaderController, null);
		// Static and shared: every GameState's requestStateChange reaches this game instance.
		GameState.stateListener = this;
		resizeCount = 0;
		instance = this;
		gameTimer = new Stopwatch("gameTime");
		lastTime = System.currentTimeMillis();
	}

	/**
	 * Adds a GameState to the game engine and starts it.
	 * 
	 * @param gamestate
	 *            The new gamestate to add
	 */
	protected void addState(GameState gamestate) {
		states.add(gamestate);
		// The state is started as soon as it is added; start() renders only once per state.
		gamestate.start();
	}
	
	@Override
	public void requestStateChange() {
		stateChangeRequested = true;
	}
		
	@Override
	public void create() {
		instance = this;
		// Must come first: storeTime on the next line, and every other static pref helper, reads
		// instance.prefs.
		prefs = Gdx.app.getPreferences("prefs");
		// Restamped on every create, so timeSince("fullscreenAdKey") measures from the latest
		// start.
		storeTime("fullscreenAdKey");
		MusicManager.clearMusic(); // reset music manager
		SoundManager.clearSounds();
		GraphicsResources.init();
		// setInputHandler must be called before create(), otherwise null is installed as the input
		// processor.
		Gdx.input.setInputProcessor(inputHandler);
		initAssets();
		statistics = new Statistics();
		if (debug) {
			System.out.println("app settings\nResolution:" + Settings2.virtualWidth + "x" + Settings2.virtualHeight);
			System.out.println("texture filters: min:" + Settings2.minFilter + " mag:" + Settings2.magFilter);
		}
		if (renderer == null) {
			renderer = new Renderer();
		}
		if (assetStore == null) {
			assetStore = new Library();// create asset store, but only once
		}
		Library.reset();// ensure that library is in a reset state when game
						// started.
		if (executor == null) {
			// Only made when absent. dispose() sets it to null, so a later create() builds a fresh
			// pool.
			executor = Executors.newFixedThreadPool(3);// general use thread pool
		}

		if (resourceManager == null) {
			resourceManager = new Gravity();
		}
		if (debug && animationOptimizer == null) {
			System.out.println("Game.create: no animation optimizer set!");
		}
		Screen.setGraphics(renderer);
		// Settings must be loaded before the first-run and version checks that follow.
		Settings2.loadSettings(platform.getPlatformName());
		// First run and update are exclusive: a first run never also counts as an update.
		if (Settings2.isFirstTime()) {
			if (debug)
				System.out.println("Game:first time");
			onFirstRun();
		} else if (Settings2.isVersionChanged()) {
			if (debug)
				System.out.println("Game: game is updated");
			statistics.count("general", "updated");
			onUpdate();
		}
	}

	@Override
	public void dispose() {
		MusicManager.disposeMusic();
		SoundManager.disposeAll();
		if (debug)
			System.out.println("Game: disposing");
		// States exit before the library, renderer and graphics resources they may use are
		// released.
		for (GameState state : states) {
			state.onExit();
		}
		Drawer.disposeAll();
		if (assetStore != null) {
			Library.releaseAll();
		}
		if (renderer != null)
			renderer.dispose();

		GraphicsResources.dispose();

		if (cacheStorage != null) {
			cacheStorage.save("cache", true);
		}
		if (executor != null) {
			executor.shutdown();
			try {
				// Waits at most 2 seconds; tasks still running after that are not waited for, and
				// an interruption is only printed.
				executor.awaitTermination(2000, TimeUnit.MILLISECONDS);
			} catch (InterruptedException e) {

				e.printStackTrace();
			}
		}
		// The statics are cleared so that a following create() rebuilds them rather than reusing
		// disposed ones.
		renderer = null;
		animationOptimizer = null;
		assetStore = null;
		executor = null;
		instance = null;
	}

	/**
	 * Changes to the next state, through a fade or a loading state when
	 * needed.
	 */
	private void changeState() {
		// cache only if 3 seconds from last change
		if ((System.currentTimeMillis() - lastStateChange) > 3000) {
			// States shorter than 3 seconds never become lastState; for example, a state shown for
			// 2 s leaves the older one in place.
			lastState = currentState;
		}

		/*
		 * Loading is needed when the next state is fading out.
		 */
		boolean loadTask = currentState.getNextState().isFadingOut();
		// a pending state decides instead of the next state
		if (pendingState != null) {
			loadTask = pendingState.isFadingOut();
		}
		/* don't allow loading if current state is the loading state */
		if (currentState instanceof LoadingState) {
			// A loading state never leads into another loading state.
			loadTask = false;
		}
		if (debug) {
			System.out.print("Game: change state [current: "
					+ currentState.toString() + " fadeout:"
					+ currentState.isFadeOutDone() + " loadtask:" + loadTask + " ");
		}
		// A finished fade-out takes priority over loading. Any pending state is kept for the
		// change after the fade.
		if (currentState.isFadeOutDone()) {
			// fade to the state specified
			fadeTransition.fadeInto(currentState);
			currentState = fadeTransition;
		} else if (loadTask) {
			GameState loadNext = currentState.getNextState();
			/*
			 * if there is pending state change, load that state instead
			 */
			if (pendingState != null) {
				loadNext = pendingState;
				pendingState = null;
			}
			StateLoader sl = loadNext.getLoader();
			// The current state exits before the loading state is built for the target.
			currentState.onExit();// clear current state
			currentState = new LoadingState(sl, loadNext);
		} else {
			/* advance to next state */
			currentState.onExit();
			if (pendingState == null) {
				currentState = currentState.getNextState();
			} else {
				currentState = pendingState;
				pendingState = null;
			}
			// Only direct advances reset the target; states reached through loading are not reset.
			currentState.reset();
		}
		/* state is now replaced, inform user */
		if (debug) {
			System.out.println(" , next: " + currentState.toString() + "]");
		}
		// Runs for every new current state, including fade and loading states.
		currentState.onEnter();
		lastStateChange = System.currentTimeMillis();
		// Cleared only after the switch, so one request yields at most one change per frame.
		stateChangeRequested = false;
	}

	/**
	 * @return the cache
	 */
	public synchronized Cache getCache() {
		// Created lazily; the method is synchronized so concurrent callers cannot each create a
		// cache.
		if (cacheStorage == null) {
			cacheStorage = new Cache("cache", true);
		}
		return cacheStorage;
	}

	public GameInputListener getInputListener() {
		// Input always goes to whichever state is current, so the target changes with every state
		// switch.
		return currentState.renderer;
	}

	public GameState getActiveState() {
		return currentState;
	}

	public GameState findState(String name) {
		for (GameState state : states) {
			if (state.getName().equals(name)) {
				return state;
			}
		}
		return null;
	}

	public Statistics getStatistics() {
		return statistics;
	}

	@Override
	public void pause() {
		onPause();
		
		// record the moment of pausing
		lastTime = System.currentTimeMillis();
		if (debug) {
			System.out.println("Game: suspending");
		}
		saveAndSuspend();
		Library.invalidateContext();
		Drawer.invalidateAll();
		SoundManager.stopAll();
	}

	public void saveAndSuspend() {
		onDispose();
		Settings2.saveSettings(platform.getPlatformName());
		int playTime = 0;
		if (cacheStorage != null) {
			cacheStorage.save("cache", true);
		}
		prefs.flush();
		if (gameTimer != null) {
			gameTimer.stop();
			// Whole seconds: 125500 ms gives 125. The timer is reset, so the next session counts
			// from zero.
			playTime = (int) (gameTimer.getElapsedTime() / 1000);
			gameTimer.reset();
		}
		if (statistics != null) {
			// cache also on game exit
			if (quitting) {
				// The same 3 second rule as in changeState, applied when the app exits.
				if ((System.currentTimeMillis() - lastStateChange) > 3000) {
					lastState = currentState;
				}
			}
			// Play time is added to the stored total, not overwritten.
			statistics.add("general", "time", playTime);
			statistics.save();
			// Reporting runs on the pool thread, off the render thread.
			runAsync(new GameStatsTask(this));
		}
	}
	
	public void quit() {
		if (debug)
			System.out.println("Game: quitting");
		if (statistics != null)
			statistics.count("general", "quit");
		// Set before exit so that saveAndSuspend can tell a quit from a plain pause.
		quitting = true;
		Gdx.app.exit();
	}

	@Override
	public void render() {
		// clear the color buffer
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// State changes happen only at the start of a frame, on the render thread, before the
		// state updates.
		if (stateChangeRequested) {
			changeState();
		}
		currentState.update();
	}

	@Override
	public void resize(int width, int height) {
		// Updates the "dominant" axis between current resolution of device and
		// maximum render area our game handles
		Dimension client = new Dimension(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		// The fitted size comes from this graphics query. The width and height arguments are only
		// recorded in statistics.
		Dimension device = ScreenFitter.fit(baseSize, maxSize, designSize, client);
		Settings2.setScreenSize(device.width, device.height);
		Settings2.updateScale();
		AnimationFrame.rescale();
		// Needs the renderer made in create().
		renderer.updateCamera(device.width, device.height);
		resizeCount++;
		if (currentState != null) {
			currentState.onResize();
		}
		if (statistics != null) {
			statistics.set("general", "device", width + "x" + height);
			statistics.set("general", "lowresTx", Boolean.toString(Settings2.lowMemory));
		}
		if (debug)
			System.out.println("Game: resize: " + width + " x " + height + " "
					+ device.width + " x" + device.height);
	}

	@Override
	public void resume() {
		if (debug)
			System.out.println("Game: resuming");
		Library.restoreContext();
		Drawer.restoreAll();
		statistics.count("general", "sessions");// track number of resumes
		// Example: paused at 1000000 ms and resumed at 1090000 ms gives 90.0 seconds for update().
		lastTime = (System.currentTimeMillis() - lastTime) / 1000.0;
		update((float) lastTime);
		platform.getAchievements().connect();
		gameTimer.start();// continue time tracking
		// Reset so that time spent paused does not count toward the 3 second lastState rule.
		lastStateChange = System.currentTimeMillis();
	}

	/**
	 * Sets the input processor to use for this game
	 * 
	 * @param inputHandler
	 */
	public void setInputHandler(GameInputProcessor inputHandler) {
		this.inputHandler = inputHandler;
		inputHandler.setGame(this);
	}

	/**
	 * Called on resume with the time the game was paused.
	 * 
	 * @param delta
	 *            paused time in seconds
	 */
	public abstract void update(float delta);

	/**
	 * Advance state only after necessary resources are loaded. By default this
	 * is next state.
	 * 
	 * @param nextState
	 *            the state to change to
	 */
	public void queueState(GameState nextState) {
		// A pending state overrides getNextState() in changeState. A second call before the next
		// frame replaces the first one.
		pendingState = nextState;
		requestStateChange();
	}

	public void changeStateByName(String name) {
		GameState next = findState(name);
		if (next != null) {
			queueState(next);
		} else if (debug) {
			System.out.println("could not find state:" + name);
		}
	}
	
	public <T> Future<T> submitTask(Callable<T> task) {
		Future<T> future;
		ExecutorService pool = executor;
		if (pool == null) {
			// Without the shared pool a one-thread pool is used. shutdown() still lets the
			// submitted task finish, and then the thread ends.
			ExecutorService single = Executors.newFixedThreadPool(1);
			future = single.submit(task);
			single.shutdown();
		} else {
			// Locks the same object as runAsync.
			synchronized (pool) {
				try {
					future = pool.submit(task);
				} catch (RejectedExecutionException e) {
					ExecutorService single = Executors.newFixedThreadPool(1);
					future = single.submit(task);
					single.shutdown();
				}
			}
		}
		return future;
	}
	protected abstract void onLoaded();
	
	protected abstract void onPause();

	protected abstract void onStart();
}
