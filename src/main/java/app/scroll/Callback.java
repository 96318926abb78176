/*
 * Callback with a single call method that takes no arguments and returns nothing.
 */
package app.scroll;

public interface Callback {
	void call();
}
