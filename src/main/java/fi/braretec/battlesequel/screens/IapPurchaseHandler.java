/*
 * Records an in-app purchase by setting episode unlock flags in the shared save game, then tells
 * the episode select screen which item arrived.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.screens.EpisodeScreens.SelectLevelPopup;
import fi.braretec.battlesequel.screens.EpisodeScreens.EpisodeSelectScreen;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.SaveGame;

public final class IapPurchaseHandler {
   static GoogleServicesHelper.googleState googleState = null;
   public static volatile boolean purchasing = false;

   public void purchase(String productId) {
      EpisodeSelectScreen.pendingItem = productId;

      try {
         // Enum valueOf throws for a name that is not an IAP constant, so an unknown product id
         // lands in the catch and unlocks nothing, while pendingItem keeps the raw id.
         switch(SelectLevelPopup.IAP.valueOf(productId).ordinal()) {
         case 0:
            MainGame.saveGame.e2u = 1;
            break;
         case 1:
            MainGame.saveGame.e3u = 1;
            break;
         case 2:
            MainGame.saveGame.e4u = 1;
            break;
         case 3:
            MainGame.saveGame.e5u = 1;
            break;
         // The bundle sets all four unlock flags at once and replaces the pending item with a
         // display name.
         case 4:
            SaveGame save = MainGame.saveGame;
            save.e2u = 1;
            save.e3u = 1;
            save.e4u = 1;
            save.e5u = 1;
            EpisodeSelectScreen.pendingItem = "Episode Bundle";
         }
      } catch (Exception e) {
         // unknown product ids unlock nothing
      }

      // Set whether or not a case matched, so the select screen is signalled after every call.
      EpisodeSelectScreen.purchaseReceived = true;
   }
}
