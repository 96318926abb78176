/*
 * Handles the lab's Archives button: each click builds a fresh ArchivesScreen, so the list shows
 * the archive as it is now, and transitions the lab to it.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickListener;

class ArchivesClickListener implements ClickListener
{
	final ResearchLabScreen researchLab;

	ArchivesClickListener(ResearchLabScreen researchLabScreen)
	{
		this.researchLab = researchLabScreen;
	}

	@Override
	public void onClick()
	{
	    ArchivesScreen archives = new ArchivesScreen(researchLab);
		researchLab.transitionTo("", 123, archives);
	}
}
