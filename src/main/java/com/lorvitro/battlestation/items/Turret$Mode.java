package com.lorvitro.battlestation.items;

/**
 * Only Short is assigned here, as every Turret's starting mode.
 */
public enum Turret$Mode {
	Short,
	Medium,
	Long
}
