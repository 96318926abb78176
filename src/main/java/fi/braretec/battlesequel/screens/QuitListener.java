/*
 * On click, asks the global controller to quit; the stored screen is not used.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.framework.screen.ClickListener;

class QuitListener implements ClickListener {

    final LevelSelectScreen screen;

    QuitListener(LevelSelectScreen screen) {
        this.screen = screen;

    }

    @Override
    public void onClick() {
        Battlestation.controller.quit();
    }
}
