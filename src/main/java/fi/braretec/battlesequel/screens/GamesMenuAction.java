/*
 * Click listener for GamesMenuScreen buttons: index 0 closes the owning menu, and any other index
 * opens the achievements display through MainGame.achievements.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.MainGame;
import app.scroll.Updatable;

final class GamesMenuAction implements Updatable {

    public final int caseIndex;
    final GamesMenuScreen owner;

    @Override
    public final void update() {
        switch (this.caseIndex) {
            // default comes first in the source, but Java still sends index 0 to case 0.
            default: {
                MainGame.achievements.showAchievements();
                break;
            }
            case 0: {
                this.owner.closeMenu();
            }
        }
    }

    public GamesMenuAction(GamesMenuScreen owner, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
    }
}
