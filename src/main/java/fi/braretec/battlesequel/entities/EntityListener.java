package fi.braretec.battlesequel.entities;

import com.lorvitro.battlestation.entities.Ship;

import util.state.StateListener;

/**
 * Each handler only casts its actor. Any non-Ship actor throws ClassCastException.
 */
final class EntityListener implements StateListener {
    @Override
    public final void onDeath(Object actor) {
        Ship ship = (Ship) actor;
    }

    @Override
    public final void onDamage(Object actor, float totalDamage) {
        Ship ship = (Ship) actor;
    }

    @Override
    public final void onSpawn(Object actor) {
        Ship ship = (Ship) actor;
    }
}
