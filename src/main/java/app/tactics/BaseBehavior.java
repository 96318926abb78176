/*
 * Shared state for behaviors: the finished flag that isFinished reports, a timer for subclasses,
 * and the ships that planners copy in through addEntity.
 */
package app.tactics;

import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.entities.Ship;

abstract class BaseBehavior implements Behavior {
	protected boolean finished = false;
	protected float timer;
	protected final Array<Ship> ships = new Array<Ship>();
	

	@Override
	public final void addEntity(Ship ship) {
		ships.add(ship);
	}
	

	@Override
	public final boolean isFinished() {
		return finished;
	}
}
