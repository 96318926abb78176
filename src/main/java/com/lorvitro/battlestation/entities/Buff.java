/*
 * Entity buff that can be saved to XML, offered non-Building items, and applied once.
 */
package com.lorvitro.battlestation.entities;

import com.lorvitro.battlestation.items.Combatant;

import fi.braretec.utils.XmlNode;

public interface Buff {
  XmlNode save(XmlNode save);

  String getName();

  boolean appliesTo(Combatant combatant);

  String getDescription();

  void apply();
}
