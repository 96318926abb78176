/*
 * On click, calls the dialog's resetState, which clears its done and confirmed flags.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickListener;

class CloseDialogListener implements ClickListener {

	final DownloadDialog dialog;
	
	CloseDialogListener(DownloadDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick() {
		dialog.resetState();
	}
}
