/*
 * Callback that receives a stat row and its step, either +1 or -1.
 */
package app.ui;

public interface StatStepListener {
   void onStep(StatRow stat, int delta);
}
