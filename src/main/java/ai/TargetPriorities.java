/*
 * Holds a pair of targeting preferences, a ship priority and an attack priority, as public mutable
 * fields.
 */
package ai;

import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.ai.TargetStrategy.ShipPriority;

public final class TargetPriorities {
    public TargetStrategy.ShipPriority shipPriority;
    public TargetStrategy.AttackPriority attackPriority;
}
