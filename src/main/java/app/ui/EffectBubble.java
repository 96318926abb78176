/*
 * A bubble that also carries arrow indicators, which are updated and drawn along with the bubble
 * text and live as long as the bubble does. BubbleManager only updates and draws its head bubble,
 * so the arrows move and appear only while this bubble is at the front of the queue.
 */
package app.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

import speech.ArrowIndicator;

public final class EffectBubble extends TextBubble {
   private final Array<ArrowIndicator> effects = new Array<>();

   public EffectBubble(String text, float centerX, float y, Color textColor, Color bgColor) {
      super(text, centerX, y, textColor, bgColor);
   }

   @Override
   public final void dispose() {
      Iterator iterator = this.effects.iterator();

      while(iterator.hasNext()) {
         ((ArrowIndicator)iterator.next()).getClass();
      }

      super.dispose();
   }

   @Override
   public final void draw(SpriteBatch batch) {
      super.draw(batch);
      Iterator iterator = this.effects.iterator();

      while(iterator.hasNext()) {
         ((ArrowIndicator)iterator.next()).draw(batch);
      }

   }

   /**
    * Indicators advance before the expiry check, so they also receive the delta of the bubble's
    * final frame.
    */
   @Override
   public final boolean update(float delta) {
      Iterator iterator = this.effects.iterator();

      while(iterator.hasNext()) {
         ((ArrowIndicator)iterator.next()).update(delta);
      }

      return super.update(delta);
   }

   /**
    * Unlike addEffect, this leaves the indicator unshown and keeps the caller's offset. It returns
    * this so it can be chained straight after BubbleManager.addEffectBubble.
    */
   public final EffectBubble addTimedEffect(float x, float y, float offset) {
      ArrowIndicator effect = new ArrowIndicator();
      effect.setPosition(x, y);
      effect.setOffset(offset);
      effect.setSmall();
      this.effects.add(effect);
      return this;
   }

   public final void addEffect(float x, float y) {
      ArrowIndicator effect = new ArrowIndicator();
      effect.setPosition(x, y);
      effect.setOffset(0.0F);
      effect.setSmall();
      effect.show();
      this.effects.add(effect);
   }
}
