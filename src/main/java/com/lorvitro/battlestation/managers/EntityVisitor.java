package com.lorvitro.battlestation.managers;

import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.Fighter2;

/**
 * Visitor that BattleManager.forEachEntity walks over the battle: every entity on each call, the
 * effects (fighters flying home) only on every 30th call.
 */
public interface EntityVisitor {

    void visitEffect(Fighter2 effect);

    void visitEntity(BattleEntity entity);
}
