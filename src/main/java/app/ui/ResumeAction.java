/*
 * Option-list step that, after the normal cancel handling, tells its TutorialManager to resume.
 */
package app.ui;

import fi.braretec.battlesequel.screens.DialogSequence;

final class ResumeAction extends OptionList {
   final TutorialManager owner;

   ResumeAction(TutorialManager owner, DialogSequence dialog, BaseAction next) {
      super(dialog, next);
      this.owner = owner;
   }

   @Override
   public final void cancel() {
      super.cancel();
      this.owner.resume();
   }
}
