/*
 * Every half second, switches an entity between a StuckTargetAi and an OrbitAi by distance. The
 * StuckTargetAi runs when the primary device's target point is closer than 200 units, otherwise
 * the OrbitAi, and begin is called on both at a switch. begin always starts with the
 * StuckTargetAi.
 */
package com.lorvitro.battlestation.ai;

import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.framework.chain.ChainHandler;

public class ModeAi implements ChainHandler<BattleEntity> {
	private final OrbitAi chaseAi;
	private final StuckTargetAi roamAi;
	private boolean chasing;
	private ChainHandler<BattleEntity> active;
	private float switchTimer;

	public ModeAi(BattleEntity entity) {
		chaseAi = new OrbitAi(entity);
		// Interval 0 makes OrbitAi reset its move timer on the first step after 2 seconds.
		chaseAi.setInterval(0);
		roamAi = new StuckTargetAi();
	}

	@Override
	public void begin(BattleEntity entity) {
		chasing = true;
		if (chasing){
			roamAi.begin(entity);
			active = roamAi;
		} else {
			chaseAi.begin(entity);
			active = chaseAi;
		}
	}

	@Override
	public void end(BattleEntity entity) {
	}

	@Override
	public void step(BattleEntity entity, float delta) {
		// begin must run first, since it sets active.
		active.step(entity, delta);
		switchTimer += delta;
		if (switchTimer > 0.5f) {
			switchTimer = 0;
			roamAi.begin(entity);
			Vector2 targetPoint = entity.getPrimaryDevice().getTargetPoint();
			if (targetPoint != null) {
				boolean newMode = targetPoint.dst2(entity.getPosition()) < 200*200;
				if (chasing != newMode) {
					chasing = newMode;
					roamAi.begin(entity);
					chaseAi.begin(entity);
					if (chasing) {
						active = roamAi;
					} else {
						active = chaseAi;
					}
				}
			}
		}
	}
}
