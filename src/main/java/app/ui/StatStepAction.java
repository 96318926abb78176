/*
 * Tap handler for one stat button: step 0 reports +1 to the listener, and any other step reports
 * -1.
 */
package app.ui;

import app.scroll.Updatable;

final class StatStepAction implements Updatable {
   final StatRow stat;
   final StatStepListener listener;
   public final int step;

   public StatStepAction(StatRow stat, StatStepListener listener, int step) {
      this.stat = stat;
      this.listener = listener;
      this.step = step;
   }

   @Override
   public final void update() {
      switch(this.step) {
      case 0:
         this.listener.onStep(this.stat, 1);
         // After the step, the value colour is whitened as a flash for tweenColors to fade. Both
         // hold counters restart, so a following hold waits its full delay again.
         this.stat.resetColor(this.stat.currentColor);
         this.stat.pressTicks = 0;
         this.stat.pressFrames = 0;
         break;
      default:
         this.listener.onStep(this.stat, -1);
         this.stat.resetColor(this.stat.currentColor);
         this.stat.pressTicks = 0;
         this.stat.pressFrames = 0;
      }

   }
}
