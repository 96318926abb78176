/*
 * Immutable key and decoded value that Settings2 stores under an entry name.
 */
package fi.braretec.shared.Services;

public class Setting {

	public final String key;
	public final String value;

	Setting(String key, String value){
		this.key = key;
		this.value = value;
	}
	
}
