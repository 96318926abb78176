/*
 * Per-frame hold handler for one stat button. Step 0 drives the plus button with +1 steps, and any
 * other value drives the minus button with -1 steps.
 */
package app.ui;

import app.scroll.Toggle;

final class HoldRepeatAction implements Toggle {
   final StatRow stat;
   final StatStepListener listener;
   public final int step;

   public HoldRepeatAction(StatRow stat, StatStepListener listener, int step) {
      this.stat = stat;
      this.listener = listener;
      this.step = step;
   }

   @Override
   public final void onHide() {
   }

   // While held, the step repeats once the button has been down for more than 25 frames.
   @Override
   public final void onShow() {
      // Each call whitens the button's tint and bumps both shared counters. After the first step
      // at call 26, pressTicks restarts from 0, so further steps come every sixth call (26, 32,
      // 38...) while pressFrames keeps growing.
      switch(this.step) {
      case 0:
         this.stat.resetColor(this.stat.plusButton.getTint());
         ++this.stat.pressTicks;
         ++this.stat.pressFrames;
         if(this.stat.pressFrames > 25 && this.stat.pressTicks > 5) {
            this.stat.pressTicks = 0;
            this.stat.resetColor(this.stat.currentColor);
            this.listener.onStep(this.stat, 1);
         }
         break;
      default:
         this.stat.resetColor(this.stat.minusButton.getTint());
         ++this.stat.pressTicks;
         ++this.stat.pressFrames;
         if(this.stat.pressFrames > 25 && this.stat.pressTicks > 5) {
            this.stat.pressTicks = 0;
            this.stat.resetColor(this.stat.currentColor);
            this.listener.onStep(this.stat, -1);
         }
      }

   }
}
