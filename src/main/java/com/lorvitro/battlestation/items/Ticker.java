/*
 * Single-method callback interface run through onTick, with no arguments.
 */
package com.lorvitro.battlestation.items;

public interface Ticker {
	void onTick();
}
