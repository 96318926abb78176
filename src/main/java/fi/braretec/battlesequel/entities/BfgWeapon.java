/*
 * A laser turret bound to a BFG that adds to the owner's damage total for as long as it fires.
 */
package fi.braretec.battlesequel.entities;

import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.items.LaserTurret2;

class BfgWeapon extends LaserTurret2 {

	final BFG owner;
	
	public BfgWeapon(BFG bfg, BattleEntity attached) {
		super(attached);
		this.owner = bfg;
		beamOffset = 3;
	}
	
	@Override
	public void advance(float delta) {
		super.advance(delta);
		if (firing) {
			// Damage grows at ten per unit of time, so a 0.5 delta adds 5.
			owner.damage += 10 * delta;
		}
	}

}
