/*
 * Minus-button click: asks the listener for one step down, flashes the value white, and resets
 * both hold counters so a new hold begins its repeat delay afresh.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickListener;

class MinusClickListener implements ClickListener {
    final CrewCounter owner;
    private final CrewChangeListener callback;

    MinusClickListener(CrewCounter owner, CrewChangeListener crewChangeListener) {
        this.owner = owner;
        this.callback = crewChangeListener;
    }

    @Override
    public void onClick() {
        callback.onCrewChange(owner, -1);
        owner.setWhite(owner.valueColor);
        owner.stepTicks = 0;
        owner.holdTicks = 0;
    }
}
