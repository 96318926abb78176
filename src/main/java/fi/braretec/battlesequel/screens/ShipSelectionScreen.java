/*
 * Upgrade-screen entry for one ship under a ship command screen. Selecting it attaches the ship to
 * a SelectionBox, and deselecting or pressing clears that box. Clicks on the upgrade box go to an
 * ActionHandler with code 14.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.StationHud;
import com.lorvitro.battlestation.entities.Ship;
import app.display.FontCache;
import app.ui.SelectionBox;

final class ShipSelectionScreen extends AbstractUpgradeScreen {
   final ShipCommandScreen parentScreen;
   public final Ship ship;
   private final SelectionBox selectionState;

   public ShipSelectionScreen(ShipCommandScreen commandScreen, String title, Ship ship) {
      super(commandScreen, title, ship);
      this.parentScreen = commandScreen;
      this.ship = ship;
      this.selectionState = new SelectionBox();
      this.upgradeBox.setListener(new ActionHandler(this, commandScreen, 14));
   }

   @Override
   protected final void onSelected(boolean selected) {
      if(selected) {
         this.selectionState.attach(this.ship);
      } else {
         this.selectionState.clear();
      }

   }

   @Override
   public final void draw(SpriteBatch batch) {
      super.draw(batch);
      // The marker is drawn after super.draw, so it sits on top, 13 right of and 30 above the
      // upgrade box's position.
      if(this.ship.isCaptured()) {
         FontCache.getDefaultFont().setColor(StationHud.accentColor);
         FontCache.getDefaultFont().draw(batch, "H", this.upgradeBox.getX() + 13.0F, this.upgradeBox.getY() + 30.0F);
      }

   }

   @Override
   public final void update(float delta) {
      super.update(delta);
   }

   @Override
   public final void onPress() {
      // A press always deselects, so it clears the selection box rather than toggling it.
      this.onSelected(false);
   }
}
