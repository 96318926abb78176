/*
 * Runs one of sixteen click behaviours, chosen by the integer action code, against a target object
 * that each branch casts to the type it expects. The pair is fixed at construction, and nothing is
 * checked until update runs. A target of the wrong type for its code fails there with a
 * ClassCastException. Some branches act on the target's own screen or stage. Others push a new
 * screen onto an owner, start sign-in or achievements through MainGame.achievements, or hand off
 * to an Android intent.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.screens.BattleScreens.BattleScreen;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.example.games.basegameutils.PlayAchievements;

import app.core2.GameApplication;
import app.core2.Platform;
import app.scroll.Updatable;
import com.lorvitro.battlestation.entities.UpgradeStats;
import fi.braretec.battleprequel.MainActivity;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.entities.Shuttle;

final class ClickAction implements Updatable {
    /**
     * Cast anew in each branch of update; it must be of the type its action code expects.
     */
    final Object target;
    /**
     * Codes 0 to 14 have their own branches; any other value, negative ones included, takes the
     * default branch and treats target as a MessageDialog.
     */
    public final int action;

    @Override
    public final void update() {
        switch (this.action) {
        case 0: {
            DuelScreen duelScreen = (DuelScreen) this.target;
            DuelScreen.moveToTarget(duelScreen);
            duelScreen.stage.remove(duelScreen.beginButton);
            // The team flag only decides which of the two fontSet texts, 868 or 867, the speech
            // box shows; both calls pass 300 as the second argument.
            if (duelScreen.blueTeam) {
                duelScreen.speechBox.setText(MainGame.fontSet.getText(868), 300);
            } else {
                duelScreen.speechBox.setText(MainGame.fontSet.getText(867), 300);
            }
            return;
        }

        case 1: {
            CodeEntryScreen codeEntryScreen = new CodeEntryScreen();
            SpeechDialogBuilder speechDialogBuilder = (SpeechDialogBuilder) this.target;
            // The new code-entry screen is pushed onto the screen that owns the dialog builder,
            // not onto the builder itself.
            SpeechDialogBuilder.getOwner(speechDialogBuilder).push("", 235, codeEntryScreen);
            return;
        }

        case 2: {
            CodeEntryScreen codeEntryScreen = (CodeEntryScreen) this.target;
            // The request is marked sent and the OK button removed before submitCode runs, so the
            // screen is already in its sent state when the code goes out.
            CodeEntryScreen.markRequestSent(codeEntryScreen);
            codeEntryScreen.removeActor(codeEntryScreen.okButton);
            CodeEntryScreen.submitCode(codeEntryScreen);
            return;
        }

        case 3: {
            DialogSequence dialogSequence = (DialogSequence) this.target;
            DialogSequence.finishCurrentStep(dialogSequence);
            return;
        }

        case 4: {
            PlayAchievements playAchievements;
            // Reads MainGame.achievements once into a local; when it is null the click does
            // nothing.
            if ((playAchievements = MainGame.achievements) != null) {
                playAchievements.startSignIn();
            }
            return;
        }

        case 5: {
            TargetInfoPanel targetInfoPanel = (TargetInfoPanel) this.target;
            // Only a hovered Shuttle is sent back to its mothership and given the message; with no
            // hovered unit, or any other kind, the click has no effect.
            if (targetInfoPanel.screen.hoveredUnit != null && targetInfoPanel.screen.hoveredUnit instanceof Shuttle) {
                ((Shuttle) targetInfoPanel.screen.hoveredUnit).findMothership();
                targetInfoPanel.screen.showMessage("Boarding canceled, returning to battlestation.");
            }

            return;
        }

        case 6: {
            DownloadScreen downloadScreen = new DownloadScreen();
            HexButtonController hexButtonController = (HexButtonController) this.target;
            hexButtonController.owner.push("", 234, downloadScreen);
            return;
        }

        case 7: {
            // Nothing at all happens while serverUrl is null; otherwise the archive load task is
            // started in the background before any browser or store is opened.
            if (MainGame.serverUrl != null) {
                GameApplication.runInBackground(new ArchiveLoadTask(this, 0));
                if (!MainGame.unusedFlag) {
                    String string = MainGame.sessionToken;
                    PlayAchievements playAchievements = MainGame.achievements;
                    // A session token spelled "null" counts as absent, so it falls through to
                    // opening serverUrl instead of the store.
                    if (string != null && !"null".equals(string)) {
                        ((MainActivity) GameApplication.getInstance().platform).openStore(string);
                        return;
                    }

                    if (MainGame.serverUrl != null) {
                        Platform platform = GameApplication.getInstance().platform;
                        Context context = (MainActivity) platform;
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(MainGame.serverUrl));
                        // FLAG_ACTIVITY_NO_HISTORY keeps the opened viewer out of the activity
                        // history once the user leaves it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        try {
                            // If no installed app can handle the VIEW intent, the exception is
                            // swallowed and the click silently ends.
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // nothing on the device can open the link
                        }
                        return;
                    }
                } else {
                    // With unusedFlag set, the session token is not consulted and serverUrl is
                    // always opened directly.
                    Platform platform = GameApplication.getInstance().platform;
                    Context context = (MainActivity) platform;
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(MainGame.serverUrl));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // nothing on the device can open the link
                    }
                }
            }

            return;
        }

        case 8: {
            // The same ItemShopScreen is both the parent handed to the archive list and the screen
            // that list is pushed onto.
            ArchiveListScreen archiveListScreen = new ArchiveListScreen((ItemShopScreen) this.target);
            ItemShopScreen itemShopScreen = (ItemShopScreen) this.target;
            itemShopScreen.push("", 123, archiveListScreen);
            return;
        }

        case 9: {
            ItemInfoPopup itemInfoPopup = (ItemInfoPopup) this.target;
            itemInfoPopup.close();
            return;
        }

        case 10: {
            ShipSelector shipSelector = (ShipSelector) this.target;
            // Wraps backwards: with 4 units, index 0 steps to -1 and is reset to 3. With an empty
            // units list it ends at -1.
            shipSelector.selectedIndex--;
            if (shipSelector.selectedIndex < 0) {
                shipSelector.selectedIndex = shipSelector.units.size - 1;
            }

            shipSelector.moveToSelected();
            return;
        }

        case 11: {
            CrewSetupScreen crewSetupScreen = (CrewSetupScreen) this.target;
            // Copies rows 0 to 3 into ammo, crew, repair and armor, in that order; row 4, the
            // difficulty row, is not copied.
            CrewSetupScreen.markPaused(crewSetupScreen);
            UpgradeStats upgradeStats = new UpgradeStats();
            upgradeStats.setAmmo(crewSetupScreen.crewButtons[0].value);
            upgradeStats.setCrew(crewSetupScreen.crewButtons[1].value);
            upgradeStats.setRepair(crewSetupScreen.crewButtons[2].value);
            upgradeStats.setArmor(crewSetupScreen.crewButtons[3].value);
            // Static, so the result outlives this screen and is read after the current state
            // finishes.
            CrewSetupScreen.pendingCrew = upgradeStats;
            // Only dereferences owner3, so a null owner throws here before the state is asked to
            // finish.
            crewSetupScreen.owner3.getClass();
            GameApplication.getInstance().getCurrentState().requestFinish();
            return;
        }

        case 12: {
            PlayAchievements playAchievements;
            if ((playAchievements = MainGame.achievements) != null) {
                // showAchievements is called in the same click even when sign-in was only just
                // started.
                if (!playAchievements.isSignedIn()) {
                    MainGame.achievements.startSignIn();
                }

                MainGame.achievements.showAchievements();
                return;
            }

            return;
        }

        case 13: {
            UnitMenu unitMenu = (UnitMenu) this.target;
            // The stage is refreshed after launching so the menu reflects the unit's new state.
            unitMenu.unit.launchBoarders();
            unitMenu.stage.onRefresh();
            return;
        }

        case 14: {
            BaseListScreen baseListScreen = (BaseListScreen) this.target;
            // Toggles the list: a closing list is reset, any other is closed. The listener is then
            // told in both cases.
            if (baseListScreen.closing) {
                baseListScreen.reset();
            } else {
                baseListScreen.close();
            }

            // The listener is cast to BattleScreen, so any non-null listener must be one.
            if (baseListScreen.listener != null) {
                ((BattleScreen) baseListScreen.listener).resumeIfDone();
                return;
            }

            return;
        }

        default: {
            MessageDialog messageDialog = (MessageDialog) this.target;
            MessageDialog.cancel(messageDialog);
            return;
        }

        }
    }

    /**
     * No check pairs action with target here; a mismatch only surfaces when update runs.
     */
    public ClickAction(final Object target, final int action) {
        this.action = action;
        this.target = target;
    }
}
