/*
 * Starts the battle view: sets started, removes the begin button from the view's screen, and shows
 * a message saying whether the ship is boarding or defending.
 */
package fi.braretec.battlesequel.screens;

class PewPewListener implements fi.braretec.framework.screen.ClickListener {

    final BattleView screen;

    PewPewListener(BattleView battleView) {
        this.screen = battleView;
    }

    @Override
    public void onClick() {
        screen.started = true;
        screen.screen.removeWidget(screen.beginButton);
        if (!screen.defending) {
            screen.messagePopup.show("Boarding ship\nPew Pew Pew!", 300f);
        } else {
            screen.messagePopup.show("Defending ship\nPew Pew Pew!", 300f);
        }
    }
}
