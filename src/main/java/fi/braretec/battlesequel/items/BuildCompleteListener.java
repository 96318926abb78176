/*
 * Callback fired when a building under construction finishes its build time.
 */
package fi.braretec.battlesequel.items;

public interface BuildCompleteListener {
	void onBuildComplete();
}
