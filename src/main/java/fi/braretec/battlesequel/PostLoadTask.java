package fi.braretec.battlesequel;

import com.google.example.games.basegameutils.PlayAchievements;

import app.core2.GameSettings;
import app.util.AppHelper;
import fi.braretec.utils.XmlElement;

/**
 * MainGame's background tasks. Mode 0 is the work MainGame.loadAssets starts when the game is
 * paused: for a player who turned the game services on, the sign-in is started again (as
 * initState does), which only sets the services up when they are not connected. Mode 1 saves data,
 * which must then be the XmlElement from WaveManager.saveWaves, as the "waves" encrypted config.
 */
final class PostLoadTask implements Runnable {
	final int mode;
	final Object data;

	PostLoadTask(Object data, int mode) {
		this.mode = mode;
		this.data = data;
	}

	@Override
	public final void run() {
		switch (mode) {
			case 0:
				PlayAchievements achievements = MainGame.achievements;
				if (achievements != null && GameSettings.googlePlusEnabled) {
					achievements.startSignIn();
				}
				break;
			default:
				AppHelper.saveEncryptedConfig("waves", (XmlElement) data);
				break;
		}
	}
}
