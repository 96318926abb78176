/*
 * On each click, builds a fresh DownloadDialog and hands it to the controller's stage through
 * transitionTo.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickListener;

class KickstarterClickListener implements ClickListener {

	final KickstarterController controller;
	
	KickstarterClickListener(KickstarterController controller) {
		this.controller = controller;
	}
	
	@Override
	public void onClick(){
		DownloadDialog dialog = new DownloadDialog();
		controller.stage.transitionTo("", 234, dialog);
	}
}
