package app.ui;

import fi.braretec.battlesequel.screens.DialogSequence;

/**
 * Runs the delegate's activation first, then resumes the owner.
 */
final class ResumeAction extends DelegatingListener {
   final TutorialManager owner;

   ResumeAction(TutorialManager owner, DialogSequence dialog, BaseAction next) {
      super(dialog, next);
      this.owner = owner;
   }

   @Override
   public final void activate() {
      super.activate();
      this.owner.resume();
   }
}
