/*
 * Calls a parent screen makes on a child it opened with transitionTo.
 */
package fi.braretec.framework.screen;

public interface Transition {
	boolean isDone();
	void start(String message, int data);
	boolean isConfirmed();
	int getResult();
}
