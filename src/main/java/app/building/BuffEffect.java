/*
 * Buff kind that checks whether it fits a combatant and an amount, then applies that amount.
 */
package app.building;

import battle.units.Combatant;
import fi.braretec.battlesequel.items.BuffAmount;

public interface BuffEffect {
    boolean canApply(Combatant combatant, BuffAmount amount);

    String getName();

    void apply(BuffAmount amount);
}
