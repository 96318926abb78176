/*
 * Click handler for the rate button that asks the platform layer to open its rating page; the
 * button appears only from wave 10.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.screen.ClickListener;

class RateButtonListener implements ClickListener
{
    final MainMenuScreen screen;
    
    RateButtonListener(MainMenuScreen mainMenuScreen)
    {
        this.screen = mainMenuScreen;
    }
    
    @Override
    public void onClick() 
    {
        BaseGame.getInstance().platform.openRatePage();
    }
}
