package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.screens.EpisodeScreens.EpisodeSelectScreen;
import fi.braretec.battlesequel.screens.EpisodeScreens.SelectLevelPopup;
import app.core2.GameApplication;
import fi.braretec.battleprequel.MainActivity;
import app.scroll.Updatable;

/**
 * Both kinds dismiss the episode selection. Non-zero kinds first buy the bundle through the
 * purchase manager, which requires the platform to be a MainActivity.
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
            ((MainActivity) GameApplication.getInstance().platform).getPurchaseManager().purchase(SelectLevelPopup.IAP.bundle1.toString());
            EpisodeSelectScreen.dismiss(this.owner.screen);
            break;
         }
      }
   }
}
