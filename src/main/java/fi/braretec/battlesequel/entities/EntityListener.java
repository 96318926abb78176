/*
 * State listener whose enter, update and exit callbacks each cast the actor to Ship, so a non-Ship
 * actor throws ClassCastException.
 */
package fi.braretec.battlesequel.entities;

import com.lorvitro.battlestation.entities.Ship;

import util.state.StateListener;

final class EntityListener implements StateListener {
    @Override
    public final void onExit(Object actor) {
        Ship ship = (Ship) actor;
    }

    @Override
    public final void onUpdate(Object actor, float delta) {
        Ship ship = (Ship) actor;
    }

    @Override
    public final void onEnter(Object actor) {
        Ship ship = (Ship) actor;
    }
}
