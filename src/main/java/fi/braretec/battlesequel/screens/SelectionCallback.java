/*
 * Acts as both a widget and a result listener for two kinds of target, chosen by the action code.
 * As a widget, code 0 draws the options screen's animation passing 0.8 to drawWithScale. Any other
 * code draws a hex button's icon passing its alpha there, and both use a white tint. As a result
 * listener, every code refreshes the button states of a ButtonAction's screen and ignores both
 * arguments. The target is cast on each call, so it must be the type the called method expects for
 * that code.
 */
package fi.braretec.battlesequel.screens;

import animdata.Frame;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import app.scroll.ResultListener;
import app.scroll.Widget;

final class SelectionCallback implements Widget, ResultListener {
   public final int action;
   final Object target;

   @Override
   public final void draw(SpriteBatch batch, float drawX, float drawY) {
      switch(this.action) {
      case 0:
         batch.setPackedColor(Frame.whiteBits);
         ((OptionsScreen)this.target).animation.drawWithScale(0.0F, drawX, drawY, 0.8F, 0.0F, batch);
         return;
      default:
         batch.setPackedColor(Frame.whiteBits);
         ((HexButtonController)this.target).icon.drawWithScale(0.0F, drawX, drawY, ((HexButtonController)this.target).alpha, 0.0F, batch);
      }
   }

   @Override
   public final void onResult(boolean confirmed, int result) {
      switch(this.action) {
      case 1:
         ((ButtonAction)this.target).screen.refreshButtonStates();
         return;
      case 2:
         ((ButtonAction)this.target).screen.refreshButtonStates();
         return;
      default:
         ((ButtonAction)this.target).screen.refreshButtonStates();
      }
   }

   public SelectionCallback(Object target, int action) {
      this.action = action;
      this.target = target;
   }

   @Override
   public final void update(float delta) {
   }
}
