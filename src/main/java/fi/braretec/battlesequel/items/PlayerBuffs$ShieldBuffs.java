package fi.braretec.battlesequel.items;

import com.lorvitro.battlestation.items.Combatant;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.Shield;

/**
 * Same pattern as the fighter buffs, for Shield targets. getName is the constant name, so the
 * registry keys are "Recharge" and "Capacity".
 */
public enum PlayerBuffs$ShieldBuffs implements BuffType {
	Recharge {
		@Override
		public boolean canApply(Combatant target, UpgradeValue v) {
			if (target.getItem() == Item.Shield) {
				((Shield) target).addRegenBonus(v.percent);
			}
			return false;
		}
	},
	Capacity {
		@Override
		public boolean canApply(Combatant target, UpgradeValue v) {
			if (target.getItem() == Item.Shield) {
				((Shield) target).addCapacityPercent(v.percent);
			}
			return false;
		}
	};
	@Override
	public String getName() {
		return name();
	}
	@Override
	public void apply(UpgradeValue q) {
	}
}
