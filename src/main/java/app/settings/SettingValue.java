/*
 * Wraps one decoded setting string; only code in this package can construct it.
 */
package app.settings;

public final class SettingValue
{
	public final String	value;
	

	SettingValue(String value)
	{
		this.value = value;
	}
}
