package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.Effect;

/**
 * Wraps another effect. restart forwards the call to the wrapped effect and then sets the panel's
 * moving flag to false. stop does nothing and is not forwarded to the wrapped effect.
 */
class ShipPanelDelegateCallback implements Effect {
    final ShipPanel panel;

    private final Effect wrapped;

    ShipPanelDelegateCallback(ShipPanel panel, Effect superPopup) {
        this.panel = panel;
        this.wrapped = superPopup;
    }

    @Override
    public void restart() {
        wrapped.restart();
        panel.moving = false;
    }

    @Override
    public void stop() {}

}
