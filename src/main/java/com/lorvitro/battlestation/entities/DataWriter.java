/*
 * Callback that BattleEntity.save hands its element to, after buffs and before saveExtra.
 */
package com.lorvitro.battlestation.entities;

import fi.braretec.utils.XmlNode;

public interface DataWriter {
  void writeTo(XmlNode root);
}
