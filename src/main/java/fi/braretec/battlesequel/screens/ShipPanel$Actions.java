package fi.braretec.battlesequel.screens;

public enum ShipPanel$Actions
	{
		/**
		 * HyperSpace is the action ActionRunnable case 9 passes to startActions.
		 */
		Attack, Defend, Move, Rally, HyperSpace, HudAttackShip, HudDefendShip,
	}
