/*
 * Click handler for the share button; it builds a share message with the run's final score and a
 * link, then passes it to the platform layer.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.framework.BaseGame;
import fi.braretec.framework.screen.ClickListener;

class ShareButtonListener implements ClickListener
{
    final MainMenuScreen screen;
    
    ShareButtonListener(MainMenuScreen mainMenuScreen)
    {
        this.screen = mainMenuScreen;
    }
    
    @Override
    public void onClick() 
    {
        String linkText = "http://links.example/store1";
        // unlocked is checked first, so it takes precedence over premium; with neither flag set
        // the default link stays.
        if(Battlestation.unlocked)
            linkText = "http://links.example/store2";
        else if(Battlestation.premium)
            linkText = "http://links.example/store3";
        
        BaseGame.getInstance().platform.share("I just scored " + MainMenuScreen.resultsPanel.finalScore + " in Battlestation! Get it: " + linkText);
    }
}
