/*
 * Contract for objects stepped by a parameterless update call.
 */
package app.scroll;

public interface Updatable {

	public void update();
	
}
