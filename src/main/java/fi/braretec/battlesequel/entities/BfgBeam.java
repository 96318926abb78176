/*
 * Beam laser that, while firing, raises its source BFG's damage by ten per unit of dt on each
 * speed update.
 */
package fi.braretec.battlesequel.entities;

import com.lorvitro.battlestation.entities.Ship;

import battle.units.BeamLaser;

final class BfgBeam extends BeamLaser {

	final BFG bfg;

	public BfgBeam(BFG source, Ship owner) {
		super(owner);
		setBeamAlpha(3);
		this.bfg = source;
	}

	@Override
	public final void setSpeed(float dt) {
		super.setSpeed(dt);
		if (firing) {
			bfg.damage += 10 * dt;
		}
	}
}
