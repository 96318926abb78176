/*
 * Named buff effect that applies an upgrade value and decides which combatants it fits.
 */
package fi.braretec.battlesequel.items;

import com.lorvitro.battlestation.items.Combatant;

public interface BuffType {
    String getName();

    void apply(UpgradeValue value);

    boolean canApply(Combatant combatant, UpgradeValue value);
}
