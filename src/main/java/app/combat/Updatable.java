/*
 * Contract for an object advanced one step per call, with no time argument.
 */
package app.combat;

public interface Updatable {
	
	void update ();
	
}
