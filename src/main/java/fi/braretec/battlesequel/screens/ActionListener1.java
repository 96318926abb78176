/*
 * Runs one of three ship-order menu actions against the parent menu's target and command screen,
 * chosen by the action code fixed at construction. Code 0 turns the target's first option on,
 * refreshes the battle screen, drops the highlight and shows a message. Code 1 shows a message and
 * turns the second option on. Any other code pushes an item configuration screen for the target
 * and then opens it.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.MainGame;
import app.scroll.Updatable;

final class ActionListener1 implements Updatable {
   public final int action;
   final ShipOrderMenu parent;

   @Override
   public final void update() {
      switch(this.action) {
      case 0:
         this.parent.target.setFirstOption(true);
         BattleScreen.getInstance().refresh();
         this.parent.target.setHighlighted(false);
         ShipCommandScreen.showMessage(this.parent.commandScreen, MainGame.fontSet.getText(870));
         return;
      case 1:
         ShipCommandScreen.showMessage(this.parent.commandScreen, MainGame.fontSet.getText(873));
         this.parent.target.setSecondOption(true);
         return;
      default:
         ShipCommandScreen.access$000(this.parent.commandScreen);
         ItemConfigScreen configScreen = new ItemConfigScreen(BattleScreen.getInstance(), this.parent.target);
         BattleScreen.getInstance().push("", 20, configScreen);
         configScreen.open();
      }
   }

   public ActionListener1(ShipOrderMenu parent, int action) {
      this.action = action;
      this.parent = parent;
   }
}
