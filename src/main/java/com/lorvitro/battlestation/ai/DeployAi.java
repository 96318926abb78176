/*
 * Cycles an entity between moving and halting near its side's base line. begin primes the timer at
 * 14, so the first target comes about 1 second later. After that, each move lasts until the timer
 * passes 10, and each halt until it passes 15.
 */
package com.lorvitro.battlestation.ai;

import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.FighterSteering;
import com.lorvitro.battlestation.items.Hangar;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.chain.ChainHandler;

public class DeployAi implements ChainHandler<BattleEntity> {
	private final Hangar hangar;
	private float timer;
	private final FighterSteering movement;

	public DeployAi(Hangar hangar, FighterSteering movement) {
		super();
		this.hangar = hangar;
		this.movement = movement;
	}

	@Override
	public void begin(BattleEntity entity) {
		timer = 14;
	}

	@Override
	public void end(BattleEntity entity) {
	}

	@Override
	public void step(BattleEntity entity, float delta) {
		timer += delta;

		if (timer > 10) {
			movement.halt();
			if (timer > 15) {
				// Blue aims at y 220, the others at 580, and Race4 at 380.
				float y = entity.faction == Side.Blue ? ArenaBounds.minY + 200 : ArenaBounds.maxY - 200;
				if (entity.faction == Side.Race4) {
					y -= 200;
				}
				// Restarting below 1 makes the next halt start after 9 to 10 seconds.
				timer = BaseGame.random.nextFloat();
				// x falls in [50, maxX], clamped to the arena; y adds up to 150 above the base.
				movement.setTarget(Math.min(BaseGame.random.nextFloat() * (ArenaBounds.maxX - 20) + 50, ArenaBounds.maxX), y + BaseGame.random.nextFloat() * 150);
			}
		}

	}

}
