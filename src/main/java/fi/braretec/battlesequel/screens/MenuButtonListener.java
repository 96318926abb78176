/*
 * Click handler for the results screen's menu button; it switches the game to the screen
 * registered as "menu".
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.screen.ClickListener;

class MenuButtonListener implements ClickListener
{
    final MainMenuScreen screen;
    
    MenuButtonListener(MainMenuScreen mainMenuScreen)
    {
        this.screen = mainMenuScreen;
    }
    
    @Override
    public void onClick() 
    {
        BaseGame.getInstance().changeScreen("menu");
    }
}
