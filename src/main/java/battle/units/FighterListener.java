/*
 * A callback that HangarBase.launchFighter invokes with each newly launched fighter.
 */
package battle.units;

import com.lorvitro.battlestation.entities.Fighter;

public interface FighterListener {
    void onFighter(Fighter fighter);
}
