/*
 * Kind 0 pushes a leaderboard screen over the episode menu. Any other kind dismisses the episode
 * selection and then closes the menu.
 */
package fi.braretec.battlesequel.screens;

import app.game.LeaderboardScreen;
import app.scroll.Updatable;
import fi.braretec.battlesequel.screens.EpisodeScreens.EpisodeSelectScreen;

final class MenuAction2 implements Updatable {
   final EpisodeSelectScreen menu;
   public final int kind;
   public MenuAction2(final EpisodeSelectScreen menu, final int kind) {
      this.kind = kind;
      this.menu = menu;
   }
   @Override
public final void update() {
      switch(this.kind) {
         case 0: {
            this.menu.push("", 43, new LeaderboardScreen());
            break;
         }
         default: {
            EpisodeSelectScreen.dismiss(this.menu);
            this.menu.close();
            break;
         }
      }
   }
}
