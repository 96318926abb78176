/*
 * Queues text bubbles and shows them one at a time. The static add methods append to the most
 * recently constructed instance, update advances only the head bubble's timer and removes and
 * disposes it once it expires, and draw renders only that head. A BubbleManager must be
 * constructed before any static method except setVisible is called.
 */
package app.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.StationHud;

import java.util.Iterator;

public final class BubbleManager {
   private Array<TextBubble> bubbles;
   public static BubbleManager instance;
   private boolean visible;

   public BubbleManager() {
      instance = this;
      // The array is ordered, so removeIndex(0) shifts the rest forward and keeps queue order; 10
      // is only the starting capacity.
      this.bubbles = new Array<>(true, 10);
   }

   public static EffectBubble addEffectBubble(String text, float x, float y) {
      EffectBubble bubble = new EffectBubble(text, x, y, StationHud.accentColor, StationHud.accentColor);
      instance.bubbles.add(bubble);
      return bubble;
   }

   public static TextBubble addBubble(String text, float y) {
      TextBubble bubble = new TextBubble(text, 240.0F, y, StationHud.accentColor, StationHud.accentColor);
      instance.bubbles.add(bubble);
      return bubble;
   }

   public static void clearAll() {
      Iterator iterator = instance.bubbles.iterator();

      while(iterator.hasNext()) {
         ((TextBubble)iterator.next()).dispose();
      }

      instance.bubbles.clear();
   }

   public static void setVisible(boolean visible) {
      if(instance != null) {
         instance.visible = visible;
      }
   }

   /**
    * Nothing is drawn until setVisible(true), since visible starts false; update still advances
    * the queue meanwhile.
    */
   public final void draw(SpriteBatch batch) {
      if(this.visible) {
         if(this.bubbles.size > 0) {
            this.bubbles.get(0).draw(batch);
         }

      }
   }

   public final void update(float delta) {
      if(this.bubbles.size > 0) {
         TextBubble bubble = this.bubbles.get(0);
         if(bubble.update(delta)) {
            this.bubbles.removeIndex(0);
            bubble.dispose();
         }
      }

   }
}
