/*
 * A second kind-dispatched listener, used by the shop, target panel, reinforcements, ship
 * selector, episode list and unit menu. update and perform branch on kind and cast owner and
 * payload to match, while select, confirm and cancel forward to payload as a Handler2 when
 * present. Money lives in the save game as two fields, m1 and m2. They are combined with
 * BitInterleaver.interleaveBits to read the balance and split back with splitBits to write it, and
 * every spend goes through that round trip.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.screens.ReinforcementsScreen.ReinforcementsPopup;
import fi.braretec.battlesequel.screens.BattleScreens.BattleScreen;
import fi.braretec.battlesequel.screens.EpisodeScreens.EpisodeSelectScreen;
import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.entities.Ship;

import app.combat.Lifecycle;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.SaveGame;
import battle.units.HangarBase;
import app.scroll.SpriteActor;
import app.scroll.Updatable;
import speech.SpeechBox;
import app.ui.BubbleManager;
import app.ui.Handler2;
import app.ui.TopBar;
import app.core.BitInterleaver;

final class CallbackAction implements Updatable, Action, Handler2, Lifecycle {
   final Object owner;
   final Object payload;
   public final int kind;
   public CallbackAction(final Object owner, final Object payload, final int kind) {
      this.kind = kind;
      this.owner = owner;
      this.payload = payload;
   }
   @Override
public final void perform() {
      switch(this.kind) {
         case 1: {
            ((HangarBase)this.payload).setShielded(true);
            ((ItemConfigScreen)this.owner).speech.setText(MainGame.fontSet.getText(677), 295.0f);
            return;
         }
         default: {
            final ItemConfigScreen configScreen = (ItemConfigScreen)this.owner;
            final TargetStrategy.AttackPriority priority = configScreen.priorities.attackPriority = (TargetStrategy.AttackPriority)this.payload;
            final SpeechBox speechBox = configScreen.speech;
            final int ordinal = priority.ordinal();
            // Ordinals 0 to 4 map to 670, 683, 667, 668 and 669; any higher ordinal gives id 0.
            final int id = ordinal != 0
                  ? ordinal != 1 ? ordinal != 2 ? ordinal != 3 ? ordinal != 4 ? 0 : 669 : 668 : 667 : 683
                  : 670;
            final String text = MainGame.fontSet.getText(id);
            if (text != null) {
               speechBox.setText(text, 295.0f);
            }
            return;
         }
      }
   }
   @Override
public final void select(final int item) {
      if ((Handler2)this.payload != null) {
         ((Handler2)this.payload).select(item);
      }
   }
   @Override
public final void onDetach() {
      ((ShipCommandScreen)this.owner).scrollList.removeItem((AbstractUpgradeScreen)this.payload);
      ((ShipCommandScreen)this.owner).removeButton(((AbstractUpgradeScreen)this.payload).widget);
   }
   @Override
public final void onDestroy() {
      ((ShipCommandScreen)this.owner).scrollList.removeItem((AbstractUpgradeScreen)this.payload);
      ((ShipCommandScreen)this.owner).removeButton(((AbstractUpgradeScreen)this.payload).widget);
   }
   @Override
public final void cancel() {
      if ((Handler2)this.payload != null) {
         ((Handler2)this.payload).cancel();
      }
      BaseStationScreen.reset();
   }
   @Override
public final void update() {
      switch(this.kind) {
         case 0: {
            // Purchases are ignored until the shop is ready.
            if (((ShopScreen)this.owner).ready) {
               final SaveGame game = MainGame.saveGame;
               final int balance = BitInterleaver.interleaveBits(game.m1, game.m2);
               final int price = ((StationInfoPanel)this.payload).cost;
               // With too little money, the top bar colour is reset and the not-enough-money text
               // is shown; nothing is deducted.
               if (balance < price) {
                  TopBar.resetTextColor();
                  ((ShopScreen)this.owner).speechBox.setText(MainGame.fontSet.getText(726), 350.0f);
               }
               else {
                  // For example, a balance of 500 and a price of 200 store 300, split back into m1
                  // and m2.
                  final BitInterleaver remaining = BitInterleaver.splitBits(balance - price);
                  final SaveGame game1 = MainGame.saveGame;
                  game1.m1 = remaining.evenBits;
                  game1.m2 = remaining.oddBits;
                  // The bought item becomes the shop's selection before load runs.
                  ShopScreen.selectedItem = ((StationInfoPanel)this.payload).entity;
                  ((ShopScreen)this.owner).load();
                  BubbleManager.clearAll();
                  ((ShopScreen)this.owner).speechBox.setAlpha(0.0f);
               }
            }
            return;
         }
         case 4: {
            // An open command menu is cancelled first so the attack menu replaces it. The screen
            // then enters target selection and clears its current selection.
            if (((TargetInfoPanel)this.owner).screen.commandPanel.menuOpen) {
               ((TargetInfoPanel)this.owner).screen.commandPanel.cancelMenu();
            }
            ((TargetInfoPanel)this.owner).screen.commandPanel.showAttackMenu((Ship)this.payload);
            ((TargetInfoPanel)this.owner).screen.setSelectingTarget(true);
            ((TargetInfoPanel)this.owner).screen.commandPanel.show();
            ((TargetInfoPanel)this.owner).screen.clearSelection();
            return;
         }
         case 5: {
            // Types other than Marines and Pilots are capped once the owner holds 5
            // reinforcements. The cap is checked before the money.
            if (((ReinforcementsPanel)this.owner).type != ReinforcementsPopup.Type.Marines && ((ReinforcementsPanel)this.owner).type != ReinforcementsPopup.Type.Pilots && ((ReinforcementsPanel)this.owner).owner.reinforcementCount >= 5) {
               ((ReinforcementsPanel)this.owner).owner.speechBox.setTextKeepWidth(MainGame.fontSet.getText(737));
               return;
            }
            final SaveGame game = MainGame.saveGame;
            if (BitInterleaver.interleaveBits(game.m1, game.m2) < ((ReinforcementsPanel)this.owner).type.getCost()) {
               TopBar.resetTextColor();
               ((ReinforcementsPanel)this.owner).owner.speechBox.setTextKeepWidth(MainGame.fontSet.getText(726));
               return;
            }
            final ReinforcementsPanel g11 = (ReinforcementsPanel)this.owner;
            // After a purchase, the available units are recounted so the panel reflects it.
            ReinforcementsScreen.buyReinforcement(g11.owner, g11.type);
            ((ReinforcementsPanel)this.owner).owner.countAvailableUnits();
            return;
         }
         case 6: {
            ShipSelector.markSelected((ShipSelector)this.owner);
            ((SpriteActor)this.payload).restart();
            return;
         }
         case 7: {
            final EpisodePanel panel = (EpisodePanel)this.owner;
            final EpisodeSelectScreen screen = panel.parent;
            // Opens the episode details by assigning a new MessagePopup to the select screen.
            screen.details = new MessagePopup(screen, panel.episode, ((EpisodePanel)this.owner).statusText);
            return;
         }
         default: {
            // Opens the ship panel for the menu's unit.
            final UnitMenu holder = (UnitMenu)this.owner;
            holder.stage.openShipPanel(holder.unit);
         }
      }
   }
   @Override
public final void confirm() {
      if ((Handler2)this.payload != null) {
         ((Handler2)this.payload).confirm();
      }
      ((BattleScreen)this.owner).setControlsEnabled(true);
      BaseStationScreen.touchEnabled = true;
   }}
