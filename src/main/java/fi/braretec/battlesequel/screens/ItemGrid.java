/*
 * Sell view of the build/sell screen. Tapping an occupied slot refunds its value to the saved
 * balance and empties the slot, and close swaps back to the build button.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;

import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.SaveGame;
import app.ui.TopBar;
import app.core.BitInterleaver;

final class ItemGrid extends UpgradeStationView {
   final BuildSellScreen screen2;
   public ItemGrid(final BuildSellScreen screen2) {
      super(screen2, MainGame.fontSet.getText(825));
      this.screen2 = screen2;
   }
   @Override
public final void onLoad() {}
   @Override
public final void tapItem(final float x, final float y) {
   }
   @Override
public final void releaseItem(final float x, final float y) {
   }
   @Override
public final void selectItem(final float x, final float y) {
      // Every slot that contains the point is handled, not just the first.
      for (int i = 0; i < this.items.length; ++i) {
         final UpgradeSlot upgradeSlot = this.items[i];
         if (upgradeSlot.contains(x, y)) {
            if (upgradeSlot.buildable == null) {
               upgradeSlot.setDefaultColor();
            }
            else {
               upgradeSlot.setDefaultColor();
               final int value = upgradeSlot.value;
               final SaveGame game = MainGame.saveGame;
               // Refund round trip: for example, a balance of 300 and a slot value of 150 store
               // 450, split into m1 and m2.
               final BitInterleaver total = BitInterleaver.splitBits(BitInterleaver.interleaveBits(game.m1, game.m2) + value);
               final SaveGame game1 = MainGame.saveGame;
               game1.m1 = total.evenBits;
               game1.m2 = total.oddBits;
               TopBar.setTextColor(Color.WHITE);
               // A fresh slot replaces the sold one at the old slot's position, and the station's
               // module at the same index is removed.
               this.items[i] = new UpgradeSlot(i, true);
               final UpgradeSlot upgradeSlot2 = this.items[i];
               final int slotX = (int)upgradeSlot.slotX;
               final int slotY = (int)upgradeSlot.slotY;
               upgradeSlot2.slotX = slotX;
               upgradeSlot2.slotY = slotY;
               this.screen2.owner.getStation().removeModule(i);
            }
         }
      }
}
   @Override
public final void close() {
      this.screen2.removeActor(this.screen2.sellButton);
      this.screen2.addActor(this.screen2.buildButton);
      // After the buttons are swapped, the slots are rebuilt with createItems(true).
      this.createItems(true);
   }
}
