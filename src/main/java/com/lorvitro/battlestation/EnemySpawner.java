/*
 * Spawns asteroid streaks through BaseStationScreen.toSlot: one at x 600 each time update
 * accumulates more than 3 time units, or ten at x 0 to 900 in steps of 100 from spawnWave.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.BaseGame;

public class EnemySpawner {

	private float timer;

	public void update(float dt) {
		timer += dt;

		if (timer > 3) {
			timer = 0;
			spawnStreak(600);
		}
	}

	public void spawnWave() {
		for (int i = 0; i < 10; i++) {
			spawnStreak(i * 100);
		}
	}

	private void spawnStreak(float x) {
		float px = 550 + BaseGame.random.nextFloat() * 150;
		float vy = -30 - BaseGame.random.nextFloat() * 50;
		float vx = BaseGame.random.nextFloat() * 2 - 0.75f;
		float vt = BaseGame.random.nextFloat() * 30 - 15;

		BaseStationScreen.toSlot.spawnAsteroid(x, px,
				vy * 0.1f, vx, 0.2f - vy / 80f, vt);

	}
}
