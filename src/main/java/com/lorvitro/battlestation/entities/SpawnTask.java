/*
 * Action that load schedules to recreate a saved Fighter2: run looks up the hangar by its saved
 * id, builds the fighter at the saved position and adds it to the entity manager.
 */
package com.lorvitro.battlestation.entities;

import com.lorvitro.battlestation.World;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.managers.Action;

class SpawnTask implements Action {
	private final int hangarIndex;
	private final Side side;
	private final int x, y;

	SpawnTask(int index, Side side, int x, int y) {
		this.hangarIndex = index;
		this.side = side;
		this.x = x;
		this.y = y;
	}

	@Override
	public void run() {
		Hangar hangar = World.entityManager.getHangar(hangarIndex);
		Fighter2 fighter = new Fighter2(side, hangar);
		fighter.setPosition(x, y);
		World.entityManager.add(fighter);
	}
}
