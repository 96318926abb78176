package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.entities.Ship;

import app.combat.Lifecycle;
import fi.braretec.battlesequel.Globals;
import fi.braretec.battlesequel.SaveGame;
import modules.ModuleUnit;
import app.scroll.SpriteActor;
import app.scroll.Updatable;
import speech.SpeechBox;
import app.ui.BubbleManager;
import app.ui.Handler2;
import ui.OptionListener;
import app.ui.TopBar;
import app.core.BitInterleaver;

/**
 * Shared callback whose kind decides what owner and payload are cast to. A kind paired with the
 * wrong objects throws ClassCastException.
 */
final class CallbackAction implements Updatable, OptionListener, Handler2, Lifecycle {
   final Object owner;
   final Object payload;
   public final int kind;
   public CallbackAction(final Object owner, final Object payload, final int kind) {
      this.kind = kind;
      this.owner = owner;
      this.payload = payload;
   }
   @Override
public final void onOptionSelected() {
      // Kind 1 switches the module to automatic. Every other kind stores the payload as the attack
      // priority.
      switch(this.kind) {
         case 1: {
            ((ModuleUnit)this.payload).setAutomatic(true);
            ItemConfigScreen.access$300((ItemConfigScreen)this.owner).setText(Globals.strings.get(677), 295.0f);
            return;
         }
         default: {
            final ItemConfigScreen configScreen = (ItemConfigScreen)this.owner;
            final TargetStrategy.AttackPriority priority = configScreen.strategy.attackPriority = (TargetStrategy.AttackPriority)this.payload;
            final SpeechBox speechBox = ItemConfigScreen.access$300(configScreen);
            final int ordinal = priority.ordinal();
            // Maps ordinals 0 to 4 to the string ids 670, 683, 667, 668 and 669. Any other ordinal
            // gets id 0.
            final int id = ordinal != 0
                  ? ordinal != 1 ? ordinal != 2 ? ordinal != 3 ? ordinal != 4 ? 0 : 669 : 668 : 667 : 683
                  : 670;
            final String text = Globals.strings.get(id);
            // If no string is found, the previous speech text stays.
            if (text != null) {
               speechBox.setText(text, 295.0f);
            }
            return;
         }
      }
   }
   @Override
public final void select(final int n) {
      // Handler2 calls are forwarded only when a payload is present.
      if ((Handler2)this.payload != null) {
         ((Handler2)this.payload).select(n);
      }
   }
   @Override
public final void onStart() {
      ((ShipCommandScreen)this.owner).list.scrollTo((AbstractUpgradeScreen)this.payload);
      ((ShipCommandScreen)this.owner).focus(((AbstractUpgradeScreen)this.payload).widget);
   }
   @Override
public final void onEnd() {
      ((ShipCommandScreen)this.owner).list.scrollTo((AbstractUpgradeScreen)this.payload);
      ((ShipCommandScreen)this.owner).focus(((AbstractUpgradeScreen)this.payload).widget);
   }
   @Override
public final void cancel() {
      if ((Handler2)this.payload != null) {
         ((Handler2)this.payload).cancel();
      }
      // Base station state is reset even when there is no payload.
      BaseStationScreen.reset();
   }
   @Override
public final void update() {
      switch(this.kind) {
         case 0: {
            if (!((ShopScreen)this.owner).disabled) {
               final SaveGame game = Globals.saveGame;
               // The balance is stored split across m1 and m2. interleaveBits joins the two, and
               // splitBits splits them back, so both halves must be written together.
               final int balance = BitInterleaver.interleaveBits(game.m1, game.m2);
               final int price = ((StationInfoPanel)this.payload).price;
               // When credits are short, the error flashes and nothing is deducted.
               if (balance < price) {
                  TopBar.flashError();
                  ((ShopScreen)this.owner).speechBox.setText(Globals.strings.get(726), 350.0f);
               }
               else {
                  // The price is deducted and both halves are written back before the product is
                  // marked as selected.
                  final BitInterleaver remaining = BitInterleaver.splitBits(balance - price);
                  final SaveGame game1 = Globals.saveGame;
                  game1.m1 = remaining.first;
                  game1.m2 = remaining.second;
                  ShopScreen.selectedProduct = ((StationInfoPanel)this.payload).product;
                  ShopScreen.access$700((ShopScreen)this.owner);
                  BubbleManager.close();
                  ((ShopScreen)this.owner).speechBox.hide();
               }
            }
            return;
         }
         case 4: {
            if (((BattleHud)this.owner).screen.shipSelection.isActive()) {
               ((BattleHud)this.owner).screen.shipSelection.clear();
            }
            ((BattleHud)this.owner).screen.shipSelection.select((Ship)this.payload);
            ((BattleHud)this.owner).screen.setSelectionMode(true);
            ((BattleHud)this.owner).screen.commandPanel.show();
            BattleScreen.access$100(((BattleHud)this.owner).screen);
            return;
         }
         case 5: {
            // At most 5 hires count against hiredCount. Marines and Pilots are exempt from this
            // limit.
            if (((ReinforcementsPanel)this.owner).type != ReinforcementsPopup.Type.Marines && ((ReinforcementsPanel)this.owner).type != ReinforcementsPopup.Type.Pilots && ((ReinforcementsPanel)this.owner).screen.hiredCount >= 5) {
               ReinforcementsScreen.access$100(((ReinforcementsPanel)this.owner).screen).showMessage(Globals.strings.get(737));
               return;
            }
            final SaveGame game = Globals.saveGame;
            // The cost check runs after the limit check, so the limit message takes precedence.
            if (BitInterleaver.interleaveBits(game.m1, game.m2) < ((ReinforcementsPanel)this.owner).type.getCost()) {
               TopBar.flashError();
               ReinforcementsScreen.access$100(((ReinforcementsPanel)this.owner).screen).showMessage(Globals.strings.get(726));
               return;
            }
            final ReinforcementsPanel g11 = (ReinforcementsPanel)this.owner;
            ReinforcementsScreen.hire(g11.screen, g11.type);
            ((ReinforcementsPanel)this.owner).screen.refresh();
            return;
         }
         case 6: {
            ShipSelector.access$500((ShipSelector)this.owner);
            ((SpriteActor)this.payload).hide();
            return;
         }
         case 7: {
            final EpisodePanel panel = (EpisodePanel)this.owner;
            final EpisodeSelectScreen screen = panel.screen;
            // Replaces any details view already open.
            screen.details = new EpisodeDetails(screen, panel.episode, ((EpisodePanel)this.owner).level);
            return;
         }
         default: {
            final ShipPanelHolder holder = (ShipPanelHolder)this.owner;
            holder.owner.showDetails(holder.ship);
         }
      }
   }
   @Override
public final void confirm() {
      if ((Handler2)this.payload != null) {
         ((Handler2)this.payload).confirm();
      }
      ((BattleScreen)this.owner).setControlsEnabled(true);
      // After forwarding, battle controls and touch input are re-enabled.
      BaseStationScreen.touchEnabled = true;
   }}
