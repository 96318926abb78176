/*
 * Maps buff names to the buff constants of five PlayerBuffs groups, so saved buffs can be rebuilt
 * and their names shown. The constructor fills an instance map keyed by each name with spaces
 * removed, and loadBuff turns a buff element's name and its p attribute into a BuffUpgrade through
 * that map. The static helpers displayName and describeBuff do not use the map; they scan the
 * groups through findBuff with the same key rule, so they work without an instance. Building a
 * registry also installs it as Ship.buffFactory.
 */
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

public final class BuffRegistry {
    /**
     * Keyed by the space-stripped name; when two constants share a key, the later one replaces the
     * earlier one and a message is printed.
     */
    private HashMap<String, BuffEffect> buffsByName;

    public BuffRegistry() {
        // Each new registry replaces the one Ship.buffFactory held.
        Ship.buffFactory = this;
        buffsByName = new HashMap<String, BuffEffect>();
        PlayerBuffs.FighterBuff[] fighterbuffs = PlayerBuffs.FighterBuff.values();
        int count = fighterbuffs.length;
        for (int j = 0; j < count; j++) {
            PlayerBuffs.FighterBuff fighterbuff = fighterbuffs[j];
            // Spaces are removed, so a name "A B" is stored under the key "AB".
            String name = fighterbuff.getName().replace(" ", "");
            if (buffsByName.put(name, fighterbuff) != null) {
                System.out.println((new StringBuilder("error, buff with same name ")).append(name).toString());
            }
        }
        for (PlayerBuffs.CrewBuffs crewbuffs : PlayerBuffs.CrewBuffs.values()) {
            String name = crewbuffs.getName().replace(" ", "");
            if (buffsByName.put(name, crewbuffs) != null) {
                System.out.println((new StringBuilder("error, buff with same name ")).append(name).toString());
            }
        }

        for (PlayerBuffs.TurretDamageBuffs turretdamagebuffs : PlayerBuffs.TurretDamageBuffs.values()) {
            String name = turretdamagebuffs.getName().replace(" ", "");
            if (buffsByName.put(name, turretdamagebuffs) != null) {
                System.out.println((new StringBuilder("error, buff with same name ")).append(name).toString());
            }
        }

        for (PlayerBuffs.TurretFireRateBuffs turretfireratebuffs : PlayerBuffs.TurretFireRateBuffs.values()) {
            String name = turretfireratebuffs.getName().replace(" ", "");
            if (buffsByName.put(name, turretfireratebuffs) != null) {
                System.out.println((new StringBuilder("error, buff with same name ")).append(name).toString());
            }
        }

        PlayerBuffs.ShieldBuffs[] shieldbuffsArray = PlayerBuffs.ShieldBuffs.values();
        for (PlayerBuffs.ShieldBuffs shieldbuffs : shieldbuffsArray) {
            // Shield buffs are keyed by toString rather than getName, unlike the other four
            // groups.
            String name = shieldbuffs.toString().replace(" ", "");
            if (buffsByName.put(name, shieldbuffs) != null) {
                System.out.println((new StringBuilder("error, buff with same name ")).append(name).toString());
            }
        }

    }

    /**
     * Searches the groups in the same order as the constructor and returns the first match, or
     * null. On a shared key the constructor keeps the later constant while this search stops at
     * the first, so the two can resolve to different constants.
     */
    private static BuffEffect findBuff(String name) {

        BuffEffect buffeffect = null;
        PlayerBuffs.FighterBuff[] fighterbuffs = PlayerBuffs.FighterBuff.values();
        int count = fighterbuffs.length;
        for (int j = 0; j < count; j++) {
            PlayerBuffs.FighterBuff fighterbuff = fighterbuffs[j];
            if (!fighterbuff.getName().replace(" ", "").equals(name))
                continue;
            buffeffect = fighterbuff;
            break;
        }

        if (buffeffect == null) {
            for (PlayerBuffs.CrewBuffs crewbuffs : PlayerBuffs.CrewBuffs.values()) {
                if (!crewbuffs.getName().replace(" ", "").equals(name))
                    continue;
                buffeffect = crewbuffs;
                break;
            }

        }
        if (buffeffect == null) {
            for (PlayerBuffs.TurretDamageBuffs turretdamagebuffs : PlayerBuffs.TurretDamageBuffs.values()) {
                if (!turretdamagebuffs.getName().replace(" ", "").equals(name))
                    continue;
                buffeffect = turretdamagebuffs;
                break;
            }

        }
        if (buffeffect == null) {
            for (PlayerBuffs.TurretFireRateBuffs turretfireratebuffs : PlayerBuffs.TurretFireRateBuffs.values()) {
                if (!turretfireratebuffs.getName().replace(" ", "").equals(name))
                    continue;
                buffeffect = turretfireratebuffs;
                break;
            }

        }
        if (buffeffect == null) {

            for (PlayerBuffs.ShieldBuffs shieldbuffs : PlayerBuffs.ShieldBuffs.values()) {
                if (!shieldbuffs.toString().replace(" ", "").equals(name))
                    continue;
                buffeffect = shieldbuffs;
                break;
            }

        }

        return buffeffect;
    }

    /**
     * Returns the buff's display name for a stripped key, or the literal string "null" when no
     * buff matches.
     */
    public static String displayName(String name) {
        BuffEffect buffeffect = findBuff(name);
        if (buffeffect != null) {
            name = buffeffect.getName();
            // Turret buff names end in a character that is dropped here.
            if ((buffeffect instanceof PlayerBuffs.TurretDamageBuffs) || (buffeffect instanceof PlayerBuffs.TurretFireRateBuffs))
                return name.substring(0, name.length() - 1);
        } else {
            return "null";
        }
        return name;
    }

    /**
     * Builds a temporary BuffUpgrade only to read its name at the given percent; returns "null"
     * when the key is unknown.
     */
    public static String describeBuff(String name, int percent) {
        BuffEffect buffeffect = findBuff(name);
        if (buffeffect != null)
            return (new BuffUpgrade(percent, buffeffect)).getName();
        else
            return "null";
    }

    /**
     * Rebuilds a buff from a saved element whose tag name is the key and whose p attribute is the
     * percent. It returns null and prints a message if p is missing or zero, or if the key is not
     * registered.
     */
    public final Controller loadBuff(XmlElement xmlelement) {
        String name = xmlelement.getName();
        int percent = xmlelement.getIntValue("p", 0);
        // A missing p reads as 0, so it is rejected the same way as an explicit zero.
        if (percent == 0) {
            System.out.println((new StringBuilder("error loading buff:")).append(name).append(", p==0").toString());
            return null;
        }
        BuffEffect buffeffect = buffsByName.get(name);
        if (buffeffect != null)
            return new BuffUpgrade(percent, buffeffect);
        System.out.println((new StringBuilder("could not load buff ")).append(name).toString());
        return null;
    }
}
