package battle.units;

import ai.TargetPriorities;

/**
 * implementations of this interface can return stats that are interestring for
 * ships
 */
public interface ShipStats extends Combatant {

	/**
	 * @return the number of enemy this ship has killed
	 */
	int getKills();

	/**
	 * alters the targeting priority of this ship
	 */
	void setStrategy(TargetPriorities s);

	/**
	 * @return the total reload time of this turret
	 */
	float getReloadTime();

	/**
	 * @return the total damage done by this turret
	 */
	float getDamage();

	/**
	 * @return the total aim tolerance of this turret
	 */
	float getAimTolerance();

	/**
	 * @return the total range of this turret
	 */
	float getRangeSq();

	/**
	 * returns the upgrade level of this turret
	 */
	int getUpgrade();

	/**
	 * Returned as it stands, with no stated unit.
	 */
	float getHeading2();

}
