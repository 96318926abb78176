/*
 * Click listener that does nothing on click; it only holds a reference to its screen.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickListener;

class NoOpAction implements ClickListener {
    final BattleScreen screen;

    NoOpAction(BattleScreen battleScreen) {
        screen = battleScreen;
    }

    @Override
    public void onClick() {
    }
}
