/*
 * Deferred action scheduled by BattleEntity.load. When executed, it looks the hangar up by the
 * saved id and, if it is found, attaches the entity and records the hangar on it. If no hangar is
 * found, the entity stays unattached.
 */
package com.lorvitro.battlestation.entities;

import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.managers.Action;

class HangarAttachTask implements Action {

  final BattleEntity entity;
  private final int hangarId;

  HangarAttachTask(BattleEntity entity, int hangarId) {
    this.entity = entity;
    this.hangarId = hangarId;
  }

  @Override
  public void execute() {
    attachHangar();
  }

  public void attachHangar() {
    Hangar hangar = PlayScreen.Fleet.findHangar(hangarId);

    if (hangar != null) {
      hangar.attachEntity(entity);
      entity.hangar = hangar;
    }
  }

}
