/*
 * Rebuilds a Buff from a saved node; BattleEntity.load uses the static instance.
 */
package com.lorvitro.battlestation.entities;

import fi.braretec.utils.XmlNode;

public interface BuffFactory {
  Buff createBuff(XmlNode root);
}
