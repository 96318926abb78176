/*
 * For action 0, starts the owner panel's episode through EpisodePanel.startEpisode; for any other
 * action, flips the panel's selected flag.
 */
package fi.braretec.battlesequel.screens;

import app.scroll.Updatable;

final class ToggleAction implements Updatable {
	
	public final int actionType;
	final EpisodePanel owner;
	
	@Override
	public final void update() {
		switch(actionType) {
		case 0:
			EpisodePanel.startEpisode(owner);
			break;
		default:
			owner.selected = !owner.selected;
			break;
		}
	}
	public ToggleAction(EpisodePanel panel, int action) {
		this.actionType = action;
		this.owner = panel;
	}
}
