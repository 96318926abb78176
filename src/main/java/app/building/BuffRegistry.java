package app.building;

import app.combat.Controller;
import com.lorvitro.battlestation.entities.Ship;
import fi.braretec.battlesequel.items.BuildController.BuffUpgrade;
import fi.braretec.battlesequel.items.BuildController.PlayerBuffs;
import fi.braretec.battlesequel.items.BuildController.PlayerBuffs.CrewBuffs;
import fi.braretec.battlesequel.items.BuildController.PlayerBuffs.FighterBuff;
import fi.braretec.battlesequel.items.BuildController.PlayerBuffs.ShieldBuffs;
import fi.braretec.battlesequel.items.BuildController.PlayerBuffs.TurretDamageBuffs;
import fi.braretec.battlesequel.items.BuildController.PlayerBuffs.TurretFireRateBuffs;
import fi.braretec.utils.XmlElement;

import java.util.HashMap;

/**
 * Maps buff names, with spaces removed, to effects from the five player buff enums.
 */
public final class BuffRegistry {
    private HashMap<String, BuffEffect> buffsByName;

    public BuffRegistry() {
        // Each new registry replaces the static factory on Ship, so the last one built is the one
        // used.
        Ship.buffFactory = this;
        buffsByName = new HashMap<String, BuffEffect>();
        PlayerBuffs.FighterBuff[] fighterbuffs = PlayerBuffs.FighterBuff.values();
        int i = fighterbuffs.length;
        for (int j = 0; j < i; j++) {
            PlayerBuffs.FighterBuff fighterbuff = fighterbuffs[j];
            String s = fighterbuff.getName().replace(" ", "");
            // A duplicate name is reported, but the later buff replaces the earlier one in the
            // map.
            if (buffsByName.put(s, fighterbuff) != null) {
                System.out.println((new StringBuilder("error, buff with same name ")).append(s).toString());
            }
        }
        for (PlayerBuffs.CrewBuffs crewbuffs : PlayerBuffs.CrewBuffs.values()) {
            String s1 = crewbuffs.getName().replace(" ", "");
            if (buffsByName.put(s1, crewbuffs) != null) {
                System.out.println((new StringBuilder("error, buff with same name ")).append(s1).toString());
            }
        }

        for (PlayerBuffs.TurretDamageBuffs turretdamagebuffs : PlayerBuffs.TurretDamageBuffs.values()) {
            String s2 = turretdamagebuffs.getName().replace(" ", "");
            if (buffsByName.put(s2, turretdamagebuffs) != null) {
                System.out.println((new StringBuilder("error, buff with same name ")).append(s2).toString());
            }
        }

        for (PlayerBuffs.TurretFireRateBuffs turretfireratebuffs : PlayerBuffs.TurretFireRateBuffs.values()) {
            String s3 = turretfireratebuffs.getName().replace(" ", "");
            if (buffsByName.put(s3, turretfireratebuffs) != null) {
                System.out.println((new StringBuilder("error, buff with same name ")).append(s3).toString());
            }
        }

        PlayerBuffs.ShieldBuffs[] shieldbuffsArray = PlayerBuffs.ShieldBuffs.values();
        for (PlayerBuffs.ShieldBuffs shieldbuffs : shieldbuffsArray) {
            // Shield buffs are keyed by toString() rather than getName(), unlike the other four
            // enums.
            String s4 = shieldbuffs.toString().replace(" ", "");
            if (buffsByName.put(s4, shieldbuffs) != null) {
                System.out.println((new StringBuilder("error, buff with same name ")).append(s4).toString());
            }
        }

    }

    /**
     * Searches the enums in the same order as the constructor but keeps the first match, whereas
     * the map keeps the last. Returns null if nothing matches.
     */
    private static BuffEffect findBuff(String s) {

        BuffEffect buffeffect = null;
        PlayerBuffs.FighterBuff[] fighterbuffs = PlayerBuffs.FighterBuff.values();
        int i = fighterbuffs.length;
        for (int j = 0; j < i; j++) {
            PlayerBuffs.FighterBuff fighterbuff = fighterbuffs[j];
            if (!fighterbuff.getName().replace(" ", "").equals(s))
                continue;
            buffeffect = fighterbuff;
            break;
        }

        if (buffeffect == null) {
            for (PlayerBuffs.CrewBuffs crewbuffs : PlayerBuffs.CrewBuffs.values()) {
                if (!crewbuffs.getName().replace(" ", "").equals(s))
                    continue;
                buffeffect = crewbuffs;
                break;
            }

        }
        if (buffeffect == null) {
            for (PlayerBuffs.TurretDamageBuffs turretdamagebuffs : PlayerBuffs.TurretDamageBuffs.values()) {
                if (!turretdamagebuffs.getName().replace(" ", "").equals(s))
                    continue;
                buffeffect = turretdamagebuffs;
                break;
            }

        }
        if (buffeffect == null) {
            for (PlayerBuffs.TurretFireRateBuffs turretfireratebuffs : PlayerBuffs.TurretFireRateBuffs.values()) {
                if (!turretfireratebuffs.getName().replace(" ", "").equals(s))
                    continue;
                buffeffect = turretfireratebuffs;
                break;
            }

        }
        if (buffeffect == null) {

            for (PlayerBuffs.ShieldBuffs shieldbuffs : PlayerBuffs.ShieldBuffs.values()) {
                if (!shieldbuffs.toString().replace(" ", "").equals(s))
                    continue;
                buffeffect = shieldbuffs;
                break;
            }

        }

        return buffeffect;
    }

    public static String displayName(String s) {
        BuffEffect buffeffect = findBuff(s);
        if (buffeffect != null) {
            s = buffeffect.getName();
            // Turret buff names end in a character that is dropped here.
            if ((buffeffect instanceof PlayerBuffs.TurretDamageBuffs) || (buffeffect instanceof PlayerBuffs.TurretFireRateBuffs))
                return s.substring(0, s.length() - 1);
        } else {
            // An unknown name returns the four-letter text "null", not a null reference.
            return "null";
        }
        return s;
    }

    public static String describeBuff(String s, int i) {
        BuffEffect buffeffect = findBuff(s);
        if (buffeffect != null)
            return (new BuffUpgrade(i, buffeffect)).getName();
        else
            return "null";
    }

    public final Controller loadBuff(XmlElement xmlelement) {
        // The element's tag name is the key, so saved names must contain no spaces.
        String s = xmlelement.getName();
        int i = xmlelement.getIntValue("p", 0);
        // A missing or zero "p" is rejected before any lookup, and the caller gets null.
        if (i == 0) {
            System.out.println((new StringBuilder("error loading buff:")).append(s).append(", p==0").toString());
            return null;
        }
        BuffEffect buffeffect = buffsByName.get(s);
        if (buffeffect != null)
            return new BuffUpgrade(i, buffeffect);
        System.out.println((new StringBuilder("could not load buff ")).append(s).toString());
        return null;
    }
}
