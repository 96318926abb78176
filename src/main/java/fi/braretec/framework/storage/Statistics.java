package fi.braretec.framework.storage;

import app.display.MetricsClient;

import fi.braretec.framework.BaseGame;
import fi.braretec.utils.XmlElement;

import java.io.IOException;

/**
 * The player's usage statistics (sessions, play time, games, achievements seen), kept in groups of
 * named values in the encrypted "user" file. Counters are stored as their decimal text and flags
 * as "true" or "false". The methods carry the names their callers use; several mean the same.
 */
public class Statistics {
	private static final String FILE = "user";

	private XmlElement root;

	public Statistics() {
		XmlElement loaded = SecureXmlFile.load(FILE);
		root = loaded.getName().equals("stats") ? loaded : new XmlElement("stats");
	}

	private XmlElement group(String group) {
		XmlElement element = root.getChild(group);
		if (element == null) {
			element = root.addChild(group);
		}
		return element;
	}

	/* ======================================
	 * 			counters
	 * ======================================
	 */
	public synchronized void add(String group, String key, int amount) {
		XmlElement element = group(group);
		element.setInt(key, element.getIntValue(key, 0) + amount);
	}

	/** Adds one to the counter. */
	public void count(String group, String key) {
		add(group, key, 1);
	}

	/** As count. */
	public void increment(String group, String key) {
		add(group, key, 1);
	}

	/** As count: one more occurrence of the event. */
	public void trackEvent(String group, String event) {
		add(group, event, 1);
	}

	/** As count: one more occurrence of the event. */
	public void logEvent(String group, String event) {
		add(group, event, 1);
	}

	/** The counter, 0 when it was never set. */
	public synchronized int getInt(String group, String key) {
		XmlElement element = root.getChild(group);
		return element != null ? element.getIntValue(key, 0) : 0;
	}

	/* ======================================
	 * 			values and flags
	 * ======================================
	 */
	public synchronized void set(String group, String key, String value) {
		group(group).setAttribute(key, value);
	}

	public synchronized void set(String group, String key, boolean value) {
		group(group).setBoolean(key, value);
	}

	public void putBoolean(String group, String key, boolean value) {
		set(group, key, value);
	}

	public void setBoolean(String group, String key, boolean value) {
		set(group, key, value);
	}

	public void setFlag(String group, String key, boolean value) {
		set(group, key, value);
	}

	public synchronized boolean getBoolean(String group, String key, boolean defaultValue) {
		XmlElement element = root.getChild(group);
		return element != null ? element.getBoolean(key, defaultValue) : defaultValue;
	}

	public boolean getFlag(String group, String key, boolean defaultValue) {
		return getBoolean(group, key, defaultValue);
	}

	public synchronized boolean contains(String group, String key) {
		XmlElement element = root.getChild(group);
		return element != null && element.getAttributeOrNull(key) != null;
	}

	/* ======================================
	 * 			storage
	 * ======================================
	 */
	public void save() {
		XmlElement snapshot;
		synchronized (this) {
			snapshot = root.copy();
		}
		SecureXmlFile.save(FILE, snapshot);
	}

	/** As save: writes the statistics now. */
	public void flush() {
		save();
	}

	/** Forgets every value; the file keeps them until the next save. */
	public synchronized void reset() {
		root = new XmlElement("stats");
	}

	/**
	 * Sends the statistics to the telemetry service. A failed send is only logged; the values stay
	 * as they are.
	 */
	public void report() {
		XmlElement snapshot;
		synchronized (this) {
			snapshot = root.copy();
		}
		try {
			MetricsClient.sendUserMetrics("stats", "xml", snapshot);
		} catch (IOException e) {
			if (BaseGame.debug) {
				e.printStackTrace();
			}
		}
	}
}
