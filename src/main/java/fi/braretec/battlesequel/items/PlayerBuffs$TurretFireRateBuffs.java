package fi.braretec.battlesequel.items;

import com.lorvitro.battlestation.items.Combatant;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.Turret;

/**
 * The "f" suffix keeps these keys apart from the damage keys built from the same names. canApply
 * adds the bonus as a side effect and always returns false.
 */
public enum PlayerBuffs$TurretFireRateBuffs implements BuffType{
	Bolter(Item.Bolter),
	Gatling(Item.Gatling),
	Orb(Item.Orb),
	Laser(Item.Laser),
	Fixer(ItemManager$Buildable$Type.Fixer.toString()),
	Missile(Item.Missile),
	Plasma(Item.Plasma);

	private PlayerBuffs$TurretFireRateBuffs(Item item){
		name = item.toString();
	}
	
	@Override
	public boolean canApply(Combatant target, UpgradeValue v) {
		boolean match;
		if (item != null)
			match = target.getItem() == item;
		else
			match = name.equals(target.getName());
		if (match){
			// A matching target must be a Turret or this cast throws.
			Turret t = (Turret) target;
			t.addRateBonus(v.percent);
		}
		return false;
	}

	private PlayerBuffs$TurretFireRateBuffs(String name){
		this.name = name;
	}
	@Override
	public String getName() {
		return name + "f";
	}

	@Override
	public void apply(UpgradeValue q) {
	}

	private String name;
	private Item item;

}
