/*
 * Dialog step that, when started, hands its dialog sequence to the battle screen through
 * queueDialogWithCallback. It inherits BaseAction's empty draw, update and finish, and the index
 * is stored as a public field.
 */
package app.ui;

import fi.braretec.battlesequel.screens.BattleScreens.BattleScreen;
import fi.braretec.battlesequel.screens.DialogSequence;

final class ShowScreenOnceAction extends BaseAction {
   public final int index;
   final DialogSequence screen;

   public ShowScreenOnceAction(TutorialManager owner, DialogSequence screen, int index) {
      this.index = index;
      this.screen = screen;
   }

   @Override
   public final void start() {
      switch(this.index) {
      case 0:
         BattleScreen.getInstance().queueDialogWithCallback(this.screen);
         break;
      default:
         BattleScreen.getInstance().queueDialogWithCallback(this.screen);
      }

   }
}
