/*
 * Registers itself as the global buff factory and rebuilds saved buffs from XML. The constructor
 * indexes every constant of five buff enums by name with spaces removed. createBuff looks up a
 * node's name in that index and wraps the found type with the saved percentage.
 */
package fi.braretec.battlesequel.items;

import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.Buff;
import com.lorvitro.battlestation.entities.BuffFactory;
import fi.braretec.utils.XmlNode;
import java.util.HashMap;

public class PlayerBuffs implements BuffFactory {
	
	private HashMap<String, BuffType> buffsByName;

	public PlayerBuffs() {
		BattleEntity.buffFactory = this;
		buffsByName = new HashMap<String, BuffType>();
		for (PlayerBuffs$FighterBuff buff : PlayerBuffs$FighterBuff.values()) {
			String key = buff.getName().replace(" ", "");
			// A duplicate key replaces the earlier entry and only prints a message, so the enum
			// indexed last wins.
			if (buffsByName.put(key, buff) != null) {
				System.out.println("error, buff with same name " + key);
			}
		}
		for (PlayerBuffs$CrewBuffs buff : PlayerBuffs$CrewBuffs.values()) {
			String key = buff.getName().replace(" ", "");
			if (buffsByName.put(key, buff) != null) {
				System.out.println("error, buff with same name " + key);
			}
		}
		for (PlayerBuffs$TurretDamageBuffs buff: PlayerBuffs$TurretDamageBuffs.values()){
			String key = buff.getName().replace(" ", "");
			if (buffsByName.put(key, buff) != null) {
				System.out.println("error, buff with same name " + key);
			}
		}
		for (PlayerBuffs$TurretFireRateBuffs buff: PlayerBuffs$TurretFireRateBuffs.values()){
			String key = buff.getName().replace(" ", "");
			if (buffsByName.put(key, buff) != null) {
				System.out.println("error, buff with same name " + key);
			}
		}
		for (PlayerBuffs$ShieldBuffs buff : PlayerBuffs$ShieldBuffs.values()) {
			String key = buff.getName().replace(" ", "");
			if (buffsByName.put(key, buff) != null) {
				System.out.println("error, buff with same name " + key);
			}
		}
	}

	@Override
	public Buff createBuff(XmlNode buffXml) {
		Buff b;
		String name = buffXml.getName();
		int percent = buffXml.getInt("p", 0);
		// A missing or zero "p" and an unknown name both return null after printing a message. A
		// node named by a registered key with p=25 gives a BuffUpgrade built with 25.
		if (percent == 0) {
			System.out.println("error loading buff:" + name + ", p==0");
			b = null;
		} else {
			BuffType buff = buffsByName.get(name);
			if (buff != null) {
				b = new BuffUpgrade(percent, buff);
			} else {
				System.out.println("could not load buff " + name);
				b = null;
			}
		}
		return b;
	}
}
