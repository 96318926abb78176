package com.lorvitro.battlestation.entities;

import battle.units.Combatant;
import com.lorvitro.battlestation.items.Item;

import java.util.Comparator;

/**
 * Returns 1 when only the first item is a Laser, -1 when only the second is, else 0.
 */
class LaserFirstComparator implements Comparator {

  LaserFirstComparator() {
  }

  @Override
  public int compare(Object item1, Object item2) {
    return compareItems((Combatant) item1, (Combatant) item2);
  }

  public int compareItems(Combatant item1, Combatant item2) {
    return item1.getItem() == Item.Laser ? (item2.getItem() == Item.Laser ? 0 : 1) : item2.getItem() == Item.Laser ? -1 : 0;
  }

}
