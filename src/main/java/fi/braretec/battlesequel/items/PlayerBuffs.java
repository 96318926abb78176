package fi.braretec.battlesequel.items;

import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.Buff;
import com.lorvitro.battlestation.entities.BuffFactory;
import fi.braretec.utils.XmlNode;
import java.util.HashMap;
import com.lorvitro.battlestation.Globals;
import com.lorvitro.battlestation.items.Combatant;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.Turret;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Shield;

/**
 * Registers every player buff enum under its display name with spaces removed, e.g. "Fighter
 * Engine" becomes "FighterEngine". It also installs itself as the factory BattleEntity uses to
 * build buffs from XML.
 */
public class PlayerBuffs implements BuffFactory {
	
	private HashMap<String, BuffType> buffsByName;

	public PlayerBuffs() {
		BattleEntity.buffFactory = this;
		buffsByName = new HashMap<String, BuffType>();
		for (PlayerBuffs.FighterBuff b : PlayerBuffs.FighterBuff.values()) {
			String key = b.getName().replace(" ", "");
			// put returns the earlier mapping, so a name clash is reported and the later constant
			// replaces the earlier one.
			if (buffsByName.put(key, b) != null) {
				System.out.println("error, buff with same name " + key);
			}
		}
		for (PlayerBuffs.CrewBuffs b : PlayerBuffs.CrewBuffs.values()) {
			String key = b.getName().replace(" ", "");
			if (buffsByName.put(key, b) != null) {
				System.out.println("error, buff with same name " + key);
			}
		}
		for (PlayerBuffs.TurretDamageBuffs b: PlayerBuffs.TurretDamageBuffs.values()){
			String key = b.getName().replace(" ", "");
			if (buffsByName.put(key, b) != null) {
				System.out.println("error, buff with same name " + key);
			}
		}
		for (PlayerBuffs.TurretFireRateBuffs b: PlayerBuffs.TurretFireRateBuffs.values()){
			String key = b.getName().replace(" ", "");
			if (buffsByName.put(key, b) != null) {
				System.out.println("error, buff with same name " + key);
			}
		}
		for (PlayerBuffs.ShieldBuffs b : PlayerBuffs.ShieldBuffs.values()) {
			String key = b.getName().replace(" ", "");
			if (buffsByName.put(key, b) != null) {
				System.out.println("error, buff with same name " + key);
			}
		}
	}

	@Override
	public Buff createBuff(XmlNode buffXml) {
		Buff b;
		String name = buffXml.getName();
		int p = buffXml.getInt("p", 0);
		if (p == 0) {
			System.out.println("error loading buff:" + name + ", p==0");
			b = null;
		} else {
			BuffType buff = buffsByName.get(name);
			if (buff != null) {
				b = new BuffUpgrade(p, buff);
			} else {
				System.out.println("could not load buff " + name);
				b = null;
			}
		}
		return b;
	}

	/**
	 * Crew buffs raise station-wide crew bonuses in apply and accept any target; every apply adds
	 * level.percent again, so repeated applies stack.
	 */
	public enum CrewBuffs implements BuffType {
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
		private CrewBuffs(String name) {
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

	/**
	 * The "f" suffix keeps these keys apart from the damage keys built from the same names. canApply
	 * adds the bonus as a side effect and always returns false.
	 */
	public enum TurretFireRateBuffs implements BuffType{
		Bolter(Item.Bolter),
		Gatling(Item.Gatling),
		Orb(Item.Orb),
		Laser(Item.Laser),
		Fixer(ItemManager.Buildable.Type.Fixer.toString()),
		Missile(Item.Missile),
		Plasma(Item.Plasma);

		private TurretFireRateBuffs(Item item){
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

		private TurretFireRateBuffs(String name){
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

	/**
	 * These buffs act inside canApply: on a Hangar target they add the bonus, then return false; apply
	 * does nothing. ShuttleBay reports Item.ShuttleBay, so it is not matched.
	 */
	public enum FighterBuff implements BuffType {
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
		private FighterBuff(String name) {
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

	/**
	 * Same pattern as the fighter buffs, for Shield targets. getName is the constant name, so the
	 * registry keys are "Recharge" and "Capacity".
	 */
	public enum ShieldBuffs implements BuffType {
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

	/**
	 * The "d" suffix keeps these keys apart from the fire-rate keys built from the same names.
	 * canApply adds the bonus as a side effect and always returns false.
	 */
	public enum TurretDamageBuffs implements BuffType{
		Bolter(Item.Bolter),
		Gatling(Item.Gatling),
		Orb(Item.Orb),
		Laser(Item.Laser),
		Fixer(ItemManager.Buildable.Type.Fixer.toString()),
		Missile(Item.Missile),
		Plasma(Item.Plasma);

		private TurretDamageBuffs(Item item){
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
				t.addDamageBonus(v.percent);
			}
			return false;
		}

		private TurretDamageBuffs(String name){
			this.name = name;
		}
		@Override
		public String getName() {
			return name + "d";
		}

		@Override
		public void apply(UpgradeValue q) {
		}

		private String name;
		private Item item;

	}
}
