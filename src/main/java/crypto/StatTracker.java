package crypto;

/**
 * The player's usage statistics (sessions, play time, games started and finished, best levels),
 * kept in the working directory's "user" file.
 */
public final class StatTracker extends StatStore {
	public StatTracker() {
		super("user");
	}

	/**
	 * Counts one occurrence of an event.
	 */
	public final void trackEvent(String group, String event) {
		increment(group, event);
	}
}
