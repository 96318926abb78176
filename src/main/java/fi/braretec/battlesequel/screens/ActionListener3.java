/*
 * Undoes ship-order options on the parent menu's target, chosen by the action code. Code 0 clears
 * and resets the first option, refreshes the battle screen, drops the highlight and shows a
 * message. Any other code shows a message and clears the second option.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.MainGame;
import app.scroll.Updatable;

final class ActionListener3 implements Updatable {
   public final int action;
   final ShipOrderMenu parent;

   @Override
   public final void update() {
      switch(this.action) {
      case 0:
         this.parent.target.setFirstOption(false);
         this.parent.target.resetFirstOption();
         BattleScreen.getInstance().refresh();
         this.parent.target.setHighlighted(false);
         ShipCommandScreen.showMessage(this.parent.commandScreen, MainGame.fontSet.getText(871));
         return;
      default:
         ShipCommandScreen.showMessage(this.parent.commandScreen, MainGame.fontSet.getText(874));
         this.parent.target.setSecondOption(false);
      }
   }

   public ActionListener3(ShipOrderMenu parent, int action) {
      this.action = action;
      this.parent = parent;
   }
}
