/*
 * Forwards activate and deactivate to two listeners, first and then second. BattleEntity nests
 * these so that any number of listeners fire in the order they were added.
 */
package com.lorvitro.battlestation.entities;

class CompositeStateListener implements ToggleListener {
  final BattleEntity owner;
  private final ToggleListener first;
  private final ToggleListener second;

  CompositeStateListener(BattleEntity entity, ToggleListener first, ToggleListener second) {
    owner = entity;
    this.first = first;
    this.second = second;
  }

  @Override
  public void activate() {
    first.activate();
    second.activate();
  }

  @Override
  public void deactivate() {
    first.deactivate();
    second.deactivate();
  }
}
