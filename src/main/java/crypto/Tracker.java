package crypto;

/**
 * Named values of the usage statistics, kept in groups: read as numbers, written as text.
 */
public interface Tracker {
	int getValue(String group, String key);

	void setValue(String group, String key, String value);
}
