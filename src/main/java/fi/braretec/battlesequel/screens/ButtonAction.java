/*
 * Each kind is one battle-screen button. Kind 0 stops the running level; 1, 2 and the default open
 * the shop, reinforcements or build/sell screen; 3 leaves target selection; 4 does nothing.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.screens.BattleScreens.BattleScreen;
import com.lorvitro.battlestation.BaseStationScreen;

import app.scroll.Updatable;

final class ButtonAction implements Updatable {
   final BattleScreen screen;
   public final int kind;
   public ButtonAction(final BattleScreen screen, final int kind) {
      this.kind = kind;
      this.screen = screen;
   }
   @Override
public final void update() {
      switch(this.kind) {
      case 0: {
         // With no current level, nothing is stopped and the cancel button stays on screen.
         if (this.screen.currentLevel != null) {
            this.screen.currentLevel.stop();
            this.screen.removeActor(this.screen.cancelButton);
         }
         break;
      }
      case 1: {
         final ItemShopScreen shopScreen = new ItemShopScreen(this.screen);
         // Opening a sub-screen marks the upgrade view as open and registers a SelectionCallback
         // whose code (1, 2 or 3) tells which screen produced the result.
         this.screen.push("", 1, shopScreen);
         BaseStationScreen.upgradeOpened = true;
         this.screen.setResultListener(new SelectionCallback(this, 1));
         break;
      }
      case 2: {
         final ReinforcementsScreen reinforcementsScreen = new ReinforcementsScreen(this.screen);
         this.screen.push("", 1, reinforcementsScreen);
         BaseStationScreen.upgradeOpened = true;
         this.screen.setResultListener(new SelectionCallback(this, 2));
         break;
      }
      case 3: {
         // Undoes targeting: shared state is reset, the rotate button removed, the buttons
         // refreshed and the selector closed.
         BaseStationScreen.reset();
         this.screen.targeting = false;
         this.screen.removeActor(this.screen.rotateButton);
         this.screen.refreshButtons();
         this.screen.closeSelector();
         break;
      }
      case 4:
      {
         break;
      }
      default:
      {
         final BuildSellScreen buildSellScreen = new BuildSellScreen(this.screen);
         this.screen.push("", 1, buildSellScreen);
         BaseStationScreen.upgradeOpened = true;
         this.screen.setResultListener(new SelectionCallback(this, 3));
         break;
      }
      }
   }
}
