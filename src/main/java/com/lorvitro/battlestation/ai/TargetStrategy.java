package com.lorvitro.battlestation.ai;

/**
 * Pairs an attack priority with a ship priority; both stay null until assigned.
 */
public class TargetStrategy {
	public AttackPriority attackPriority;
	public ShipPriority shipPriority;

}
