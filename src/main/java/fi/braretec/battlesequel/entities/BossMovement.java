/*
 * Steers the boss each frame. While fighting, it bobs on a sine wave below a ceiling of 1050. Once
 * retreating, it climbs faster toward 1600 until it is removed.
 */
package fi.braretec.battlesequel.entities;

import com.badlogic.gdx.math.MathUtils;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.FighterSteering;
import fi.braretec.framework.chain.ChainHandler;

class BossMovement implements ChainHandler<BattleEntity> {
	final UnknownBoss boss;
	/**
	 * Seconds spent retreating. It only grows while boss.retreating is set, so it caps the retreat
	 * at five seconds.
	 */
	private float phaseTimer;

	BossMovement(UnknownBoss boss) {
		this.boss = boss;
		phaseTimer = 0;
	}

	@Override
	public void onAdded(BattleEntity target) {
		FighterSteering movement = target.getMovement();
		movement.setCanBoost(true);
	}

	@Override
	public void onRemoved(BattleEntity target) {
	}

	@Override
	public void steer(BattleEntity target, float delta) {
		int speed = 20;
		float maxy = 1050;
		// Read before the sine bob below, so this frame's bob offset only shows up on the next
		// frame.
		float y = target.getY();

		//retreating boss moves up and is removed once off screen or after a while
		if (boss.retreating) {
			phaseTimer += delta;
			maxy = 1600;
			speed = 50;
			// With maxy at 1600 the boss is removed above 1450. Between 1100 and 1450 it stops
			// attacking but keeps climbing.
			if (y > maxy - 150 || phaseTimer > 5) {
				PlayScreen.entityManager.remove(boss);
			} else if (y > 1100)
				boss.setAttacking(false);
		} else
			boss.position.y += MathUtils.sinDeg(boss.age * 30) * 5;

		FighterSteering steering = target.getMovement();
		// The steering bands sit just below maxy. When not retreating, maxy is 1050 and speed is
		// 20. A y of 1040 gives half speed 10, 1020 holds at speed 0 while returning, and 990
		// moves at -20.
		if (y > maxy) {
			steering.setSpeed(speed);
			steering.setTarget(240, maxy);
		} else if (y + 15 > maxy)
			steering.setSpeed((int) (speed * 0.5));
		else if (y + 50 > maxy) {
			steering.setReturning(true);
			steering.setSpeed(0);
		} else {
			steering.setReturning(false);
			steering.setSpeed(-speed);
		}
	}
}
