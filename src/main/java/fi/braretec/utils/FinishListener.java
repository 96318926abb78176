/*
 * Callback that Countdown invokes once when its remaining time runs out.
 */
package fi.braretec.utils;

public interface FinishListener {
    public void onFinish();
}
