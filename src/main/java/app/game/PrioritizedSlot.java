/*
 * Holds a group of Steerable items with a fixed priority, a collector callback, pause and dirty
 * flags, and a countdown timer whose length grows with priority. Slots sort in ascending priority
 * order.
 */
package app.game;

import com.badlogic.gdx.utils.Array;
import app.core.Countdown;

public final class PrioritizedSlot implements Comparable {
   public final Array<Steerable> items;
   public EntityCollector collector;
   public long delay;
   public boolean dirty;
   public boolean paused;
   public final int priority;
   public Countdown timer;
   public long interval;

   public PrioritizedSlot(int priority) {
      this.priority = priority;
      // seconds grow with priority, capped at 25
      int seconds = Math.min(priority * 2 + 10, 25);
      this.items = new Array();
      // Priority 3 gives 16 seconds, or 16000 ms; priority 8 and above hit the 25-second cap.
      this.delay = (long)(seconds * 1000);
      // The interval starts equal to the delay, and the countdown is built from it.
      this.interval = this.delay;
      this.timer = new Countdown(this.interval);
      this.timer.hideHours();
      this.paused = false;
   }

   @Override
   public final int compareTo(Object other) {
      int otherPriority = ((PrioritizedSlot)other).priority;
      // Sorts lower priorities first and returns 0 for equal priorities; an argument that is not a
      // PrioritizedSlot throws ClassCastException.
      return otherPriority > this.priority?-1:(otherPriority < this.priority?1:0);
   }
}
