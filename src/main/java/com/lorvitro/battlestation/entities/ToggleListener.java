/*
 * Activated when an entity dies and deactivated when it docks.
 */
package com.lorvitro.battlestation.entities;

public interface ToggleListener {
  void activate();

  void deactivate();
}
