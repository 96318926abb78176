/*
 * Runs one of eleven screen actions, chosen by caseIndex, each time update() is called. Every case
 * casts target to a different screen or panel type, so the target passed to the constructor must
 * match its index or the cast throws ClassCastException. Any index outside 0 to 10 falls to the
 * default branch, which treats target as a MessageDialog. Both fields are set once in the
 * constructor and never change.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.screens.ShipCommandScreen.ShipPanel;
import app.core2.GameSettings;
import app.core2.MusicManager;
import app.game.LeaderboardScreen;
import app.scroll.SpriteActor;
import app.scroll.Updatable;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.BaseStationScreen;
import fi.braretec.battlesequel.MainGame;

/**
 * Runs one of several screen actions on the target, chosen by caseIndex.
 */
final class ActionRunnable implements Updatable {

		/**
		 * Chooses the switch branch in update(); it only has meaning together with a target of the
		 * matching type.
		 */
		public final int caseIndex;

		final Object target;

		@Override
		public void update() {

			switch (caseIndex) {
			case 0:
				((DuelScreen) target).NewGame();
				// Case 0 resets the station state only after NewGame() has run on the duel screen,
				// then takes the close button off the stage.
				BaseStationScreen.reset();
				((DuelScreen) target).stage.remove(((DuelScreen) target).closeButton);
				break;
			case 1:
				((DialogSequence) target).skipCurrent();
				break;
			case 2:
				GamesMenuScreen testScreen = new GamesMenuScreen();
				((GoogleSignInPanel) target).parentPanel.push("", 30, testScreen);
				break;
			case 3:
				LeaderboardScreen screen= new LeaderboardScreen();
				((GamesMenuScreen) target).push("", 43, screen);
				break;
			case 4:
				// The flag is flipped first, so the branch below reads the new value: if music was
				// on, it becomes off, music pauses and the button gets the "musicOff" animation.
				GameSettings.musicEnabled = !GameSettings.musicEnabled;
				((MenuScreen) target).removeActor(((MenuScreen) target).musicButton);
				String anim;
				if (GameSettings.musicEnabled) {
					MusicManager.playFadeIn("menu", true, GameSettings.musicVolume);
					anim = "music";
				} else {
					MusicManager.pauseMusic();
					anim = "musicOff";
				}
				((MenuScreen) target).musicButton = new SpriteActor(((MenuScreen) target).musicButton.getX(), ((MenuScreen) target).musicButton.getY(), anim);
				((MenuScreen) target).musicButton.setListener(((MenuScreen) target).listener);
				((MenuScreen) target).musicButton.load();
				((MenuScreen) target).musicButton.setVisible(true);
				((MenuScreen) target).addActor(((MenuScreen) target).musicButton);
				break;
			case 5:
				DownloadScreen.clearBusyFlags((DownloadScreen) target);
				break;
			case 6:
				
				((ShipSelector) target).selectedIndex++;
				// The index wraps to the start: with 3 units, index 2 steps to 3, which is not
				// below the size, so it resets to 0.
				if (((ShipSelector) target).selectedIndex >= ((ShipSelector) target).units.size) {
					((ShipSelector) target).selectedIndex = 0;
				}
				((ShipSelector) target).moveToSelected();
				break;
			case 7:
				CrewSetupScreen.clearActive((CrewSetupScreen) target);
				CrewSetupScreen.clearPaused((CrewSetupScreen) target);
				break;
			case 8:
				((LanguageScreen) target).nextLanguage();
				((LanguageScreen) target).refresh();
				break;
			case 9:
				ShipCommandScreen or = ((UnitMenu) target).stage;
				ShipCommandScreen.showMessage(or,MainGame.fontSet.getText(872));
				// The popup's onShow() is called right after the message is shown, and the field
				// is cleared before the hyperspace action starts.
				or.infoPopup.onShow();
				or.infoPopup = null;
				Array list = new Array<>();
				list.add(((UnitMenu) target).unit);
				((UnitMenu) target).stage.startActions(ShipPanel.Actions.HyperSpace, list);
				break;
				case 10:
				((BuildSellScreen) target).showPanel(((BuildSellScreen) target).sellHelper);
				break;
			// This also catches any index above 10 or below 0.
			default:
				((MessageDialog) target).paused = true;
				((MessageDialog) target).ready = false;
				break;
			}

		}

		public ActionRunnable(Object target, int caseIndex) {
			this.caseIndex = caseIndex;
			this.target = target;
		}

		

	}
