/*
 * Fetches settings once, when the store is constructed, and keeps them as decoded strings keyed by
 * name. The constructor sends an empty request to the settings path through
 * MonitorClient.sendWithRetry. It splits a successful body into ';'-separated records of key,
 * second field and hex text, turns the hex into UTF-8 text and stores it under the key. get then
 * reads that map. If the request fails, the map stays empty and every get returns null.
 */
package app.settings;

import app.net.HttpResult;
import app.net.MonitorClient;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.ConcurrentHashMap;

public final class SettingsStore
{
	private final ConcurrentHashMap<String, SettingValue> entries = new ConcurrentHashMap<String, SettingValue>();
	
	
	public SettingsStore()
	{
		final String path = "service/settings";
		
		String content = "";
		
		final HttpResult result = MonitorClient.sendWithRetry(path, content, "YOUR_APP_ID", "YOUR_APP_SECRET");
		
		entries.clear();
		
		if (result.success)
		{
			String body = result.body;
			
			// An empty body splits into one empty record, which has one field and is skipped; a
			// repeated key keeps the last record's value.
			String[] pairs = body.split(";");
			
			for (String pair : pairs)
			{
				// Entries with fewer than three comma fields are skipped; the hex field must be
				// even-length, or parsing throws.
				String[] data = pair.split(",");
				
				if (data.length < 3)
				{
					continue;
				}
				
				String key = data[0];
				String timestamp = data[1];
				String hex = data[2];
				
				Integer val = 0;
				
				ByteArrayOutputStream stream = new ByteArrayOutputStream(hex.length() / 2);
				
				// split into two characters for one integer
				final int len = hex.length();
				
				final char[] chars = hex.toCharArray();
				
				final StringBuilder sb = new StringBuilder();
				
				// Each pass turns two characters into one byte: "41" parses to 65 and decodes to
				// "A". A non-hex character makes parseInt throw NumberFormatException out of the
				// constructor.
				for (int i = 0; i < len; i += 2)
				{
					char high = chars[i];
					char low = chars[i + 1];
					
					// parse hex pair
					sb.append(high).append(low);
					val = Integer.parseInt(sb.toString(), 16);
					stream.write(val);
					sb.delete(0, 2);
				}
				
				String decoded = null;
				
				try
				{
					decoded = new String(stream.toByteArray(), "utf8");
				}
				catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
					
					decoded = new String(stream.toByteArray());
				}
				
				SettingValue value = new SettingValue(decoded);
				
				entries.put(key, value);
			}
		}
		
		long timestamp = System.currentTimeMillis();
	}
	

	public final Object get(String key)
	{
		SettingValue value = entries.get(key);
		
		if (value != null)
		{
			return value.value;

		}
		
		return null;
	}
}
