package fi.braretec.battlesequel.items;

import com.lorvitro.battlestation.Globals;
import com.lorvitro.battlestation.items.Combatant;

/**
 * Crew buffs raise station-wide crew bonuses in apply and accept any target; every apply adds
 * level.percent again, so repeated applies stack.
 */
public enum PlayerBuffs$CrewBuffs implements BuffType {
	Tools("Engineer Tool") {
		@Override
		public void apply(UpgradeValue level) {
			Globals.station.getCrew().engineerBonus += level.percent;
		}
	},
	Rifle("Marine Rifle") {
		@Override
		public void apply(UpgradeValue level) {
			Globals.station.getCrew().marineBonus += level.percent;
		}
	},
	Jetpack("Pilot Jetpack") {
		@Override
		public void apply(UpgradeValue level) {
			Globals.station.getCrew().pilotBonus += level.percent;
		}
	},

	Beaker("Science Beaker") {
		@Override
		public void apply(UpgradeValue level) {
			Globals.station.getCrew().scienceBonus += level.percent;
		}
	};
	private String name;
	private PlayerBuffs$CrewBuffs(String name) {
		this.name = name;
	}
	@Override
	public boolean canApply(Combatant target, UpgradeValue v) {
		return true;
	}
	@Override
	public String getName() {
		return name;
	};
}
