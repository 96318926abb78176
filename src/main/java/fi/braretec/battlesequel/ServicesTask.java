/*
 * Connects the game-services controller, then opens its achievements view; unlike the click
 * listeners, it needs Battlestation.controller to be set already.
 */
package fi.braretec.battlesequel;

import fi.braretec.battlesequel.MainGame.Battlestation;

class ServicesTask implements Runnable {
    final Battlestation owner;

    ServicesTask(Battlestation owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Battlestation.controller.connect();
        Battlestation.controller.showAchievements();
    }
}
