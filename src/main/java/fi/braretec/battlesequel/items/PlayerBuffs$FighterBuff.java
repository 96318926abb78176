package fi.braretec.battlesequel.items;

import com.lorvitro.battlestation.items.Combatant;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Item;

/**
 * These buffs act inside canApply: on a Hangar target they add the bonus, then return false; apply
 * does nothing. ShuttleBay reports Item.ShuttleBay, so it is not matched.
 */
public enum PlayerBuffs$FighterBuff implements BuffType {
	Engine("Fighter Engine") {
		@Override
		public boolean canApply(Combatant target, UpgradeValue v) {
			if (target.getItem() == Item.Hangar) {
				((Hangar) target).addDamageBonus(v.percent);
			}
			return false;
		}
	},
	Armor("Fighter Armor") {
		@Override
		public boolean canApply(Combatant target, UpgradeValue v) {
			if (target.getItem() == Item.Hangar) {
				((Hangar) target).addHealthBonus(v.percent);
			}
			return false;
		}
	},
	Thruster("Fighter Thruster") {
		@Override
		public boolean canApply(Combatant target, UpgradeValue v) {
			if (target.getItem() == Item.Hangar) {
				((Hangar) target).addSpeedBonus(v.percent);
			}
			return false;
		}
	};
	private PlayerBuffs$FighterBuff(String name) {
		this.name = name;
	}

	@Override
	public void apply(UpgradeValue q) {
	}

	@Override
	public String  getName() {
		return name;
	}
	private String name;
}
