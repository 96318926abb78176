/*
 * Callbacks for a task's start, its integer progress and its completion.
 */
package fi.braretec.battlesequel.screens;

public interface ProgressListener {

	public void onStart();

	public void onProgress(int progress);

	public void onComplete();

}
