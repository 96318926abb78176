package app.tactics;

import com.lorvitro.battlestation.entities.Ship;

/**
 * Collects ships and, once ready, hands them to a new behavior, then cools down.
 */

interface Planner {
	boolean isReady();
	

	Behavior plan();
	

	void clear();
	

	/**
	 * Subtracts dt from the cooldown that plan sets.
	 */
	void countDown(float dt);
	
	void addEntity(Ship ship);
	

	boolean isCoolingDown();
}
