/*
 * Hold-to-repeat for the plus button: each restart call keeps the button tint white and, once the
 * hold threshold is passed, sends repeated +1 steps.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.Effect;

class PlusHoldListener implements Effect {
    final CrewCounter owner;
    private final CrewChangeListener callback;

    PlusHoldListener(CrewCounter owner, CrewChangeListener crewChangeListener) {
        this.owner = owner;
        this.callback = crewChangeListener;
    }

    @Override
    public void stop() {
        // empty implementation
    }

    @Override
    public void restart() {
        owner.setWhite(owner.plusButton.getTint());
        owner.stepTicks++;
        owner.holdTicks++;
        // After a click both counters are 0, so the first repeat fires on the 26th call. stepTicks
        // then resets, so later repeats fire every 11 calls (37, 48, …).
        if (owner.holdTicks > 25 && owner.stepTicks > 10) {
            owner.stepTicks = 0;
            owner.setWhite(owner.valueColor);
            callback.onCrewChange(owner, 1);
        }
    }
}
