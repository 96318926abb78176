package fi.braretec.battlesequel.screens;

/**
 * Package-private, so only screens in this package can name these kinds.
 */
enum ShipPanel$Type
	{
		Hangar, Shuttle, Ship
	}
