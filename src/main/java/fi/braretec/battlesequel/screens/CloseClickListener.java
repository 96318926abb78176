/*
 * Close-button handler for the archives dialog; a click only sets the dialog's done field to
 * false.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickListener;

class CloseClickListener implements ClickListener
{
	final ArchivesScreen screen;

	CloseClickListener(ArchivesScreen archivesScreen)
	{
		this.screen = archivesScreen;
	}

	@Override
	public void onClick()
	{
		screen.done = false;
	}
}
