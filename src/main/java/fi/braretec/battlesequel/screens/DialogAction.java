package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.screens.EpisodeScreens.EpisodeSelectScreen;
import app.core2.GameApplication;
import fi.braretec.battleprequel.MainActivity;
import app.scroll.Updatable;

/**
 * Both kinds dismiss the episode selection. Non-zero kinds first fetch services, which requires
 * the platform to be a MainActivity.
 */
final class DialogAction implements Updatable {
   final EpisodeSelectPanel owner;
   public final int kind;
   public DialogAction(final EpisodeSelectPanel owner, final int kind) {
      this.kind = kind;
      this.owner = owner;
   }
   @Override
public final void update() {
      switch(this.kind) {
         case 0: {
            EpisodeSelectScreen.dismiss(this.owner.screen);
            break;
         }
         default: {
            ((MainActivity) GameApplication.getInstance().platform).getServices();
            EpisodeSelectScreen.dismiss(this.owner.screen);
            break;
         }
      }
   }
}
