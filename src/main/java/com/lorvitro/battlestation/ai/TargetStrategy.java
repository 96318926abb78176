package com.lorvitro.battlestation.ai;

/**
 * Pairs an attack priority with a ship priority; both stay null until assigned.
 */
public class TargetStrategy {
	public AttackPriority attackPriority;
	public ShipPriority shipPriority;

	/**
	 * Which part of a target ship to fire at: its hull, a random part, or a kind of component
	 * (see the items' canTarget). Stored by name ("tp").
	 */
	public enum AttackPriority {
		Hull, Random, Shields, Hangars, Turrets
	}

	/**
	 * Which ship to pick among the targets in range. The order is the ordinal order the
	 * targeting code switches on: nearest, strongest, weakest, random. Stored by name ("ts").
	 */
	public enum ShipPriority {
		Closest, Strongest, Weakest, Random
	}
}
