package app.tactics;

import com.lorvitro.battlestation.entities.Ship;

/**
 * A tactic carried out by the ships a planner has collected.
 */

interface Behavior
{
	void update(float dt);
	

	void start();
	

	boolean isFinished();
	

	/**
	 * BasePlanner.plan adds every collected ship here before returning the behavior.
	 */
	void addEntity(Ship ship);
}
