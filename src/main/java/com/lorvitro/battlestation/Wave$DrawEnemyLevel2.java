package com.lorvitro.battlestation;

public enum Wave$DrawEnemyLevel2 {
	/**
	 * Costs are budget units. Fighter must stay at cost 1, the fallback pick.
	 */
	Fighter(1), Baller(3), Striker(6), Carrier(10), Bombarder(15), BattleShip(
			22), Sonic(30), MotherShip(40), MotherShip2(50), joker(75);

	public int cost;

	Wave$DrawEnemyLevel2(int cost) {
		this.cost = cost;
	}
}
