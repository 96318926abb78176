/*
 * Steps a loading screen must supply so LoadingController can prepare, animate, poll and start it.
 */
package app.core2;

public interface LoadingStage {
	
	public void update();
	public boolean isReady();
	public void prepare();
	public void start();
	public void finish();
}
