/*
 * Acts as one listener object whose behaviour is chosen by kind, which is fixed at construction.
 * perform, onShow and update switch on kind and cast owner and payload to the types that branch
 * expects, so a kind paired with the wrong owner fails with a ClassCastException when it is
 * called. select, confirm and cancel instead forward to payload as a Handler2 when it is non-null;
 * cancel and confirm then also reset shared BaseStationScreen and BattleScreen state. The branches
 * cover item configuration text, battle-screen panels, episode selection and the ship command
 * popups.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.screens.BattleScreens.BattleScreen;
import fi.braretec.battlesequel.screens.EpisodeScreens.EpisodeSelectScreen;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.ai.TargetStrategy.ShipPriority;
import com.lorvitro.battlestation.entities.Ship;
import com.lorvitro.battlestation.items.Item;

import app.building.BuildableItem;
import app.core2.GameApplication;
import app.core2.GameSettings;
import app.input.GameInputHandler;
import fi.braretec.battleprequel.MainActivity;
import fi.braretec.battlesequel.MainGame;
import app.tactics.MusicManager;
import battle.units.Combatant;
import battle.units.HangarBase;
import app.scroll.Toggle;
import app.scroll.Updatable;
import speech.SpeechBox;
import app.ui.Handler2;
import app.ui.OptionsScreen;

import java.util.Iterator;

final class ActionHandler implements Updatable, Action, Handler2, Toggle {
   /**
    * The screen or panel the action works on; its actual type depends on kind.
    */
   final Object owner;
   /**
    * Secondary argument, such as a HangarBase, a Ship, a priority value or a wrapped Handler2,
    * read differently for each kind.
    */
   final Object payload;
   public final int kind;
   public ActionHandler(final Object owner, final Object payload, final int kind) {
      this.kind = kind;
      this.owner = owner;
      this.payload = payload;
   }
   @Override
public final void perform() {
      int id = 0;
      switch(this.kind) {
      case 1: {
         ((HangarBase)this.payload).setShielded(false);
         ((ItemConfigScreen)this.owner).speech.setText(MainGame.fontSet.getText(678), 295.0f);
         return;
      }
      default: {
         final ItemConfigScreen configScreen = (ItemConfigScreen)this.owner;
         // The chained assignment writes the priority into the screen's settings before its
         // ordinal is used to pick the message.
         final TargetStrategy.ShipPriority priority = configScreen.priorities.shipPriority = (TargetStrategy.ShipPriority)this.payload;
         final SpeechBox speechBox = configScreen.speech;
         // Ordinals 0 to 3 map to text ids out of order: ordinal 1 gives 665 and ordinal 3 gives
         // 664. Any other ordinal leaves id at 0.
         switch (priority.ordinal()) {
            case 0: {
               id = 663;
               break;
            }
            case 1: {
               id = 665;
               break;
            }
            case 2: {
               id = 666;
               break;
            }
            case 3: {
               id = 664;
               break;
            }
         }
         final String text = MainGame.fontSet.getText(id);
         // A missing text leaves the speech box unchanged.
         if (text != null) {
            speechBox.setText(text, 295.0f);
         }
         return;
      }
      }
   }
   @Override
public final void select(final int item) {
      // The selection is forwarded only when a payload is set; otherwise it is ignored.
      if ((Handler2)this.payload != null) {
         ((Handler2)this.payload).select(item);
      }
   }
   @Override
public final void onShow() {
   // Kind 13 forwards the show to the payload toggle first and then recomputes the command
   // screen's capacity. Every other kind only restores the owner button's upgrade box to opaque
   // white.
   switch(this.kind) {
      case 13: {
         ((Toggle)this.payload).onShow();
         ((ShipCommandScreen)this.owner).updateCapacity();
         return;
      }
      default: {
         ((ShipIconButton)this.owner).upgradeBox.setTint(1.0f, 1.0f, 1.0f, 1.0f);
         return;
      }
   }
}
   @Override
public final void onHide() {}
   @Override
public final void cancel() {
      if ((Handler2)this.payload != null) {
         ((Handler2)this.payload).cancel();
      }
      // Shared station state is reset even when there is no payload handler to forward to.
      BaseStationScreen.reset();
   }
   @Override
public final void update() {
      String text = "";
	   // Each kind is a different button action. Kind 0 shows the product's description, looked up
	   // by its lowercased name, in the speech box.
	   switch(this.kind) {
	   case 0: {
         final SpeechBox speechBox = ((StationInfoPanel)this.owner).screen.speechBox;
         final BuildableItem product = ((StationInfoPanel)this.owner).entity;
         final String name = product.getName();
         final String description = MainGame.fontSet.getText(name.toLowerCase());
         if (description == null) {
            final RandomXS128 random = GameApplication.random;
         }
         else {
            text = description;
         }
         speechBox.setText(text, 320.0f);
         return;
	   }
      case 3: {
         final WidgetGroup entry = (WidgetGroup)this.owner;
         entry.screen.selectTab(entry);
         return;
      }
      case 5: {
         // While the battle screen's dialog is locked, the options dialog is not opened.
         if (!((BattleScreen)this.owner).dialogLocked) {
            final OptionsScreen dialog = new OptionsScreen((BattleScreen)this.owner, (MusicManager)this.payload);
            ((BattleScreen)this.owner).push("", 3245, dialog);
            BaseStationScreen.upgradeOpened = true;
         }
         return;
      }
      case 6: {
         // Flips the station's auto mode relative to its current state and applies the new value
         // to the currently hovered unit.
         final boolean enabled = !((TargetInfoPanel)this.owner).screen.playerStation.isAutoMode();
         final BattleScreen screen = ((TargetInfoPanel)this.owner).screen;
         screen.playerStation.setAutoMode(screen.hoveredUnit, enabled);
         return;
      }
      case 7: {
         // Toggles hold fire, then shows the panel again for the same ship so its display reflects
         // the new state.
         final boolean holding = !((Ship)this.payload).isHoldingFire();
         ((Ship)this.payload).setHoldingFire(holding);
         ((TargetInfoPanel)this.owner).show((Ship)this.payload);
         return;
      }
      case 8: {
         final ReinforcementsPanel panel = (ReinforcementsPanel)this.owner;
         ReinforcementsScreen.showTypeDescription(panel.owner, panel.type);
         return;
      }
      case 9: {
         ((ArchiveListScreen)this.owner).close();
         return;
      }
      case 10: {
         ((MainActivity)GameApplication.getInstance().platform).getPurchaseManager().purchase(((EpisodeSelectPanel)this.owner).iapType.toString());
         EpisodeSelectScreen.dismiss(((EpisodeSelectPanel)this.owner).screen);
         return;
      }
      case 11: {
         final EpisodePanel panel = (EpisodePanel)this.owner;
         panel.selected = !panel.selected;
         return;
      }
      case 12: {
         ((MessagePopup)this.owner).screen.startEpisode();
         return;
      }
      // Ship button tap. With no command menu open, tapping the ship whose HangarInfoPopup is
      // already showing closes that popup. Otherwise the other buttons are closed, this one is
      // highlighted and a popup is opened for its ship. With a menu open, the tap only updates the
      // selection.
      case 14: {
         if (!((AbstractUpgradeScreen)this.owner).commandScreen.menuOpen) {
            if (((AbstractUpgradeScreen)this.owner).commandScreen.infoPopup != null && ((AbstractUpgradeScreen)this.owner).commandScreen.infoPopup instanceof HangarInfoPopup) {
               final Ship openShip = ((HangarInfoPopup)((AbstractUpgradeScreen)this.owner).commandScreen.infoPopup).unit;
               final AbstractUpgradeScreen button = (AbstractUpgradeScreen)this.owner;
               // The comparison is by reference, so only the very same ship instance counts as a
               // second tap.
               if (openShip == button.ship) {
                  button.commandScreen.infoPopup.onShow();
                  ((AbstractUpgradeScreen)this.owner).commandScreen.infoPopup = null;
                  // On the closing path, touch input is turned off, the highlight is removed, and
                  // the buttons and this entry's state are refreshed.
                  BaseStationScreen.touchEnabled = false;
                  ((AbstractUpgradeScreen)this.owner).setHighlighted(false);
                  BattleScreen.getInstance().refreshButtons();
                  ((AbstractUpgradeScreen)this.owner).resetState();
                  return;
               }
            }
            ((AbstractUpgradeScreen)this.owner).closeOthers();
            ((AbstractUpgradeScreen)this.owner).setHighlighted(true);
            // Ships that carry a hangar get a HangarInfoPopup; all others get a UnitMenu.
            if (hasHangars(((AbstractUpgradeScreen)this.owner).ship)) {
               final AbstractUpgradeScreen button = (AbstractUpgradeScreen)this.owner;
               final ShipCommandScreen commandScreen = button.commandScreen;
               commandScreen.infoPopup = new HangarInfoPopup(commandScreen, button.ship);
               ((AbstractUpgradeScreen)this.owner).commandScreen.infoPopup.box
                     .setPosition(238 - GameSettings.offsetX,
                     (int)(((AbstractUpgradeScreen)this.owner).widget.getY() - ((AbstractUpgradeScreen)this.owner).commandScreen.infoPopup.box.getHeight() / 2.0f + 30.0f));
            }
            else {
               final AbstractUpgradeScreen button = (AbstractUpgradeScreen)this.owner;
               final ShipCommandScreen commandScreen = button.commandScreen;
               commandScreen.infoPopup = new UnitMenu(commandScreen, button.ship);
               final Ship body = ((AbstractUpgradeScreen)this.owner).ship;
               // Place the panel next to the ship, kept inside the visible area.
               final Vector2 position = new Vector2();
               final Vector2 shipPosition = body.getPosition();
               // Converts the ship's world position into panel coordinates by subtracting the
               // camera and viewport offsets, truncated to whole numbers.
               final float panelX = (int)(shipPosition.x - (GameInputHandler.offsetX + GameSettings.offsetX));
               position.x = panelX;
               final float shipY = shipPosition.y;
               final float cameraY = GameInputHandler.offsetY;
               final int viewportY = GameSettings.offsetY;
               final float panelY = (int)(shipY - (cameraY + viewportY));
               position.y = panelY;
               final int viewportX = GameSettings.offsetX;
               // The panel is treated as reaching 100 units on each side of its centre. x is kept
               // between viewportX + 50 and 430 - viewportX, and y between 20 - viewportY and
               // viewportY + 770.
               final int minX = viewportX + 50;
               final int maxY = viewportY + 770;
               final int minY = 20 - viewportY;
               final float rightEdge = panelX + 100.0f;
               final float maxX = 430 - viewportX;
               // Shifts the panel so the overflowing edge sits exactly on the limit. With
               // viewportX 0 and panelX 380, rightEdge 480 exceeds 430, so x becomes 330. With
               // panelX 100, leftEdge 0 is below 50, so x becomes 150. Only one side is adjusted
               // per axis.
               if (rightEdge > maxX) {
                  position.x = maxX - rightEdge + panelX;
               }
               else {
                  final float leftEdge = panelX - 100.0f;
                  final float leftLimit = minX;
                  if (leftEdge < leftLimit) {
                     position.x = leftLimit - leftEdge + panelX;
                  }
               }
               // The same clamp applies vertically: with viewportY 0 and panelY 700, topEdge 800
               // exceeds 770, so y becomes 670.
               final float topEdge = panelY + 100.0f;
               final float topLimit = maxY;
               if (topEdge > topLimit) {
                  position.y = topLimit - topEdge + panelY;
               }
               else {
                  final float bottomEdge = panelY - 100.0f;
                  final float bottomLimit = minY;
                  if (bottomEdge < bottomLimit) {
                     position.y = bottomLimit - bottomEdge + panelY;
                  }
               }
               ((AbstractUpgradeScreen)this.owner).commandScreen.infoPopup.box.setPosition((int)position.x, (int)position.y);
            }
         }
         else {
            final AbstractUpgradeScreen button = (AbstractUpgradeScreen)this.owner;
            // With a menu open, the tap goes to updateSelection instead of opening a popup.
            ShipCommandScreen.updateSelection(button.commandScreen, button);
         }
         return;
      }
      case 15: {
         // Hangar entry tap, mirroring the ship case: a second tap on the hangar whose popup is
         // open closes it, and otherwise the popup is opened for this hangar.
         if (!((HangarPanel)this.owner).commandScreen.menuOpen) {
            if (((HangarPanel)this.owner).commandScreen.infoPopup != null && ((HangarPanel)this.owner).commandScreen.infoPopup instanceof HangarInfoPopup) {
               final HangarBase openUnit = ((HangarInfoPopup)((HangarPanel)this.owner).commandScreen.infoPopup).hangar;
               final HangarPanel button = (HangarPanel)this.owner;
               if (openUnit == button.hangar) {
                  button.commandScreen.infoPopup.onShow();
                  ((HangarPanel)this.owner).commandScreen.infoPopup = null;
                  BaseStationScreen.touchEnabled = false;
                  ((HangarPanel)this.owner).setHighlighted(false);
                  BattleScreen.getInstance().refreshButtons();
                  ((HangarPanel)this.owner).resetState();
                  return;
               }
            }
            ((HangarPanel)this.owner).closeOthers();
            ((HangarPanel)this.owner).setHighlighted(true);
            // Unlike the ship case, battle controls are disabled while the hangar popup is open.
            BattleScreen.getInstance().setControlsEnabled(false);
            final HangarPanel button = (HangarPanel)this.owner;
            final ShipCommandScreen commandScreen = button.commandScreen;
            commandScreen.infoPopup = new HangarInfoPopup(commandScreen, button.hangar);
            ((HangarPanel)this.owner).commandScreen.infoPopup.box
                  .setPosition(238 - GameSettings.offsetX, (int)(((HangarPanel)this.owner).widget.getY() - ((HangarPanel)this.owner).commandScreen.infoPopup.box.getHeight() / 2.0f + 30.0f));
         }
         else {
            final HangarPanel button = (HangarPanel)this.owner;
            ShipCommandScreen.updateSelection(button.commandScreen, button);
         }
         return;
      }
      default: {
         // Shows the message, then activates every module whose item is Hangar that the box
         // commands. Those modules are cast to HangarBase; a suspended hangar is the one that
         // launches (as with StationHud's launch button).
         ShipCommandScreen.showMessage(((UnitMenu)this.owner).stage, MainGame.fontSet.getText(870));
         final Iterator iterator = ((UnitMenu)this.owner).unit.getModules().iterator();
         while (iterator.hasNext()) {
            final Combatant module = (Combatant)iterator.next();
            if (module.getItem() == Item.Hangar && ((UnitMenu)this.owner).commands(module)) {
               ((HangarBase)module).setSuspended(true);
            }
         }
         return;
      }
	   }
   }
   @Override
public final void confirm() {
      if ((Handler2)this.payload != null) {
         ((Handler2)this.payload).confirm();
      }
      BaseStationScreen.touchEnabled = true;
      final BattleScreen screen = (BattleScreen)this.owner;
      final int mode = BattleScreen.mode;
      screen.setControlsEnabled(true);
   }
   /**
    * True when the ship carries a Hangar module (UnitMenu scans getModules() the same way).
    */
   private static boolean hasHangars(final Ship ship) {
      for (final Combatant module : ship.getModules()) {
         if (module.getItem() == Item.Hangar) {
            return true;
         }
      }
      return false;
   }
}
