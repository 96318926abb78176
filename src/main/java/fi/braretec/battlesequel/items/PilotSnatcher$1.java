package fi.braretec.battlesequel.items;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.items.AbstractTurret;

/**
 * Bare entity that holds a turret; it has no primary device, size 0, and ignores death.
 */
class PilotSnatcher$1 extends BattleEntity {
		final SnatchBeamTurret turret;

		PilotSnatcher$1(SnatchBeamTurret turret, String name, Side side) {
			super(name, side);
			this.turret = turret;
		}

		@Override
		public AbstractTurret getPrimaryDevice() {
			return null;
		}

		@Override
		protected void onDeath() {
		}

		@Override
		public int getSize() {
			return 0;
		}
	}
