/*
 * Called by Resources.update on each repair tick, every 0.15 seconds or more.
 */
package com.lorvitro.battlestation.entities;

public interface TickListener {
	public void onTick();
}
