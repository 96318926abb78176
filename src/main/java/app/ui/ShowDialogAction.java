/*
 * Option-list step whose cancel reveals the engineering button, re-adds the given anchor actor to
 * the battle screen and points at the button with a hint bubble.
 */
package app.ui;

import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.screens.BattleScreens.BattleScreen;
import fi.braretec.battlesequel.screens.DialogSequence;

import app.scroll.SpriteActor;

final class ShowDialogAction extends OptionList {
   final SpriteActor anchor;

   ShowDialogAction(DialogSequence dialog, BaseAction next, SpriteActor anchor) {
      super(dialog, next);
      this.anchor = anchor;
   }

   @Override
   public final void cancel() {
      super.cancel();
      BattleScreen.getInstance().showEngineeringButton();
      BattleScreen.getInstance().addActor(this.anchor);
      SpriteActor button = BattleScreen.getInstance().getEngineeringButton();
      // The hint text sits 80 units above the button, and its arrow sits 40 above with offset -90.
      BubbleManager.addEffectBubble(MainGame.fontSet.getText(721), button.getX(), button.getY() + 80.0F).addTimedEffect(button.getX(), button.getY() + 40.0F, -90.0F);
   }
}
