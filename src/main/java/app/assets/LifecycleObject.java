package app.assets;

import java.util.LinkedList;

/**
 * Objects register themselves in the shared static lists, which are plain LinkedLists, so every
 * call should come from one thread.
 */
public abstract class LifecycleObject
{
	/**
	 * Life cycle objects created since the last {@link #initializeAll()} call.
	 * {@link #active} holds the objects to dispose in {@link #disposeAll()};
	 * it is created by {@link #updateAll()}.
	 */
	private static final LinkedList<LifecycleObject> all = new LinkedList<LifecycleObject>();
	private static LinkedList<LifecycleObject> active;

	/**
	 * Whether {@link #initialize()} has been run for this object.
	 */
	private boolean initialized;

	/**
	 * Initializes the object. Run once by {@link #initializeAll()}.
	 */
	protected abstract void initialize ();

	/**
	 * Called by {@link #updateAll()} for every object in {@link #all}.
	 */
	protected abstract void update ();

	/**
	 * Called by {@link #disposeAll()} for every object in {@link #active}.
	 */
	protected abstract void dispose ();

	/** Creates a new LifecycleObject, adding itself to {@link #all}. */
	public LifecycleObject ()
	{
		// Constructing an object inside initialize() or update() adds to all while it is being
		// iterated, which LinkedList's iterator rejects.
		all.add(this);
		initialized = false;
	}

	/**
	 * Initializes every object created since the last call that isn't
	 * initialized yet, then clears {@link #all}. Runs in the thread that
	 * calls it.
	 */
	public static void initializeAll ()
	{
		for (LifecycleObject object : all)
		{
			if (!object.initialized)
			{
				object.initialize();
				object.initialized = true;
			}
		}
		// Cleared after initialization, so updateAll() only reaches objects created since the last
		// initializeAll().
		all.clear();
	}

	/**
	 * Disposes the objects stored in the {@link #active} list and drops the list.
	 */
	public static void disposeAll ()
	{
		if (active == null) return;
		for (LifecycleObject object : active)
		{
			object.dispose();
		}
		active.clear();
		// Set to null so the next updateAll() creates a fresh list.
		active = null;
	}

	/**
	 * Creates the {@link #active} list if there is none and runs
	 * {@link #update()} for each object in {@link #all}.
	 */
	public static void updateAll ()
	{
		if (active == null) active = new LinkedList<LifecycleObject>();
		for (LifecycleObject lifecycleObject : all)
		{
			lifecycleObject.update();
		}
	}
}
