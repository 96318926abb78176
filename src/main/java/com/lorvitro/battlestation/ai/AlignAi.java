/*
 * Lines an entity up on x = 240. Away from that line it targets x 240, five units below its y.
 * Within 5 units it halts and turns toward -90, and once within 1 degree it forces target (0, -7)
 * until y is within 5 of 450, then (0, 0).
 */
package com.lorvitro.battlestation.ai;

import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.FighterSteering;

import fi.braretec.framework.chain.ChainHandler;

public class AlignAi implements ChainHandler<BattleEntity> {
	private final FighterSteering movement;

	public AlignAi(BattleEntity entity) {
		movement = entity.getMovement();
	}

	@Override
	public void begin(BattleEntity entity) {
	}

	@Override
	public void end(BattleEntity entity) {
	}

	@Override
	public void step(BattleEntity entity, float delta) {
		Vector2 position = entity.getPosition();
		if (Math.abs(position.x - 240) < 5) {
			// The radius value serves as the heading.
			float heading = entity.getRadius();
			movement.halt();
			// Turn towards -90 degrees, at most 0.5 per step
			float rotationPerSecond = (-90 - heading)*delta*2;
			// Heading 0 with delta 0.016 gives -2.88, which is clamped to -0.5.
			if (rotationPerSecond > 0.5f) {
				rotationPerSecond = 0.5f;
			} else if (rotationPerSecond < -0.5f) {
				rotationPerSecond = -0.5f;
			}
			heading += rotationPerSecond;
			entity.setRadius(heading);
			
			if (Math.abs(heading + 90) < 1) {
				if (Math.abs(position.y-450) < 5) {
					movement.forceTarget(0, 0);					
				} else {
					movement.forceTarget(0, -7);
				}
			}

		} else {
			movement.setTarget(240, position.y-5);
		}
	}

}
