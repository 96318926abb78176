/*
 * Dialog-step base whose draw, update and finish do nothing, while isDone just reports the done
 * flag.
 */
package app.ui;

abstract class BaseAction implements DialogStep {
   protected boolean done = false;

   @Override
   public final void draw() {
   }

   @Override
   public final void finish() {
   }

   @Override
   public final boolean isDone() {
      return this.done;
   }

   @Override
   public final void update() {
   }
}
