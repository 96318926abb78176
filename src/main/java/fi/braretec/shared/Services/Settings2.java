/*
 * Fetches settings from the monitor service and keeps them in a concurrent map keyed by entry
 * name. The constructor loads once, and load can be called again to refresh. A failed request
 * leaves the map unchanged.
 */
package fi.braretec.shared.Services;

import fi.braretec.shared.ByteUtils;
import fi.braretec.shared.MonitorClient;
import fi.braretec.shared.Response;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Settings2 {

	private final String appId;
	private final String secret;
	private final ConcurrentHashMap<String, Setting> values;
	
	public Settings2(String appId, String secret){
		this.appId = appId;
		this.secret = secret;
		values = new ConcurrentHashMap<>();
		load();
	}
	
	public void load(){
		String form = "";
		Response resp = MonitorClient.requestText("service/settings", form, appId, secret);
		if(resp.success){
			parseSettings(resp.body);
		}
	}
	
	
	public Set<Map.Entry<String, Setting>> entries() {
		return values.entrySet();
	}

	public Object get(String key){
		Setting s = values.get(key);
		return s != null ? s.value : null;
	}

	
	// entries are separated by ';', each entry is name,key,hex-encoded value
	private void parseSettings(String result) {
		// Entries are only added or overwritten, so a name missing from a later reply keeps its
		// old Setting. An entry with fewer than three fields throws
		// ArrayIndexOutOfBoundsException.
		String[] entries = result.split(";");
		for (String entry : entries) {
			if (entry.isEmpty()) continue;
			String[] fields = entry.split(",");
			final String name = fields[0];
			final String key = fields[1];
			final String value = ByteUtils.bytesToString(ByteUtils.hexToBytes(fields[2]));
			Setting s = new Setting(key, value);
			values.put(name, s);
		}

	}
	
}
