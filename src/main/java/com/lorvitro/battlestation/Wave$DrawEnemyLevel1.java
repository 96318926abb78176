package com.lorvitro.battlestation;

public enum Wave$DrawEnemyLevel1 {
	/**
	 * Costs are budget units. Each must stay at least 1, or generation never ends.
	 */
	Fighter(1), Striker(4), Carrier(8), BattleShip(17), MotherShip(35);

	int cost;

	Wave$DrawEnemyLevel1(int cost) {
		this.cost = cost;
	}
}
