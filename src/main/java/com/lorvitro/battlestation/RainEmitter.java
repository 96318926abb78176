/*
 * Spawns drifting asteroids into the station screen's shared slot. One appears at x 600 for every
 * 3 seconds of accumulated time, or ten appear at once at x 0 to 900 in steps of 100.
 */
package com.lorvitro.battlestation;

import app.core2.GameApplication;

public final class RainEmitter {
	
	private float timer;

	public RainEmitter() {}
	
	private void spawnDrop(float x) {
		float y = android.support.v4.app.RandomMath.range(GameApplication.random, 150f, 550f);
		float vy = -30f - GameApplication.random.nextFloat() * 50f;
		float vx = GameApplication.random.nextFloat() * 2f - 0.75f;
		float angle = GameApplication.random.nextFloat() * 30 - 15;
		// The fifth argument grows with falling speed: vy -30 gives 0.575 and vy -80 gives 1.2.
		BaseStationScreen.toSlot.spawnAsteroid(x, y, vy * 0.1f, vx, 0.2f - vy/80, angle);
	}
	
	public final void update(float dt) {
		timer += dt;
		if(timer > 3f) {
			// Resetting to zero drops any time past 3 seconds.
			timer = 0;
			spawnDrop(600f);
		}
	}
	
	public final void spawnBurst() {
		for(int i=0;i<10;i++) {
			spawnDrop(i * 100);
		}
	}
}
