/*
 * Runs an episode panel's deferred action. Action 0 always opens an EpisodeSelectPanel as the
 * parent's dialog. Any other action does the same except for episode1, which instead gets a
 * MessagePopup with a fixed text.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.NewWave.Episode;

import app.scroll.Updatable;
import fi.braretec.battlesequel.NewWave;
import fi.braretec.battlesequel.screens.EpisodeScreens.EpisodeSelectScreen;

final class StageLoadAction implements Updatable {
	
	public final int actionType;
	final EpisodePanel owner;
	
	@Override
	public final void update() {
		switch(actionType) {
		case 0:
			owner.parent.dialog = new EpisodeSelectPanel(owner.parent, owner.iap, owner.episode);
			break;
		default:
			if(owner.episode != NewWave.Episode.episode1)
				owner.parent.dialog = new EpisodeSelectPanel(owner.parent, owner.iap, owner.episode);
			else {
				String message = MainGame.fontSet.getText(764); 
				owner.parent.popup = new MessagePopup(owner.parent, owner.episode, message);
			}
			break;
		}
	}
	public StageLoadAction(EpisodePanel panel, int action) {
		this.actionType = action;
		this.owner = panel;
	}
}
