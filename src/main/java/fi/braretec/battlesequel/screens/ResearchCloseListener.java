/*
 * Click handler that forwards a press of the popup's close button to ResearchResultPopup.close,
 * which resumes the battle.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickListener;

class ResearchCloseListener implements ClickListener
{
    final ResearchResultPopup outer;
    
    ResearchCloseListener(ResearchResultPopup popup)
    {
        this.outer = popup;
    }
    
    @Override
    public void onClick() 
    {
        this.outer.close();
    }
}
