/*
 * Single-method callback that applies one command to a fighter.
 */
package com.lorvitro.battlestation.items;

import com.lorvitro.battlestation.entities.Fighter;

public interface FighterAction {
	void apply(Fighter fighter);
}
