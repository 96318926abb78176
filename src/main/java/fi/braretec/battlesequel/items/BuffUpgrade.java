/*
 * Turns a BuffType and a percentage into a Buff. Eligibility checks and application are passed to
 * the buff type along with the same UpgradeValue. The name, description and saved node are all
 * built from the buff type's name.
 */
package fi.braretec.battlesequel.items;

import com.lorvitro.battlestation.entities.Buff;
import com.lorvitro.battlestation.items.Combatant;
import fi.braretec.utils.XmlNode;

public class BuffUpgrade implements Buff {

    protected final UpgradeValue value;
    protected BuffType buff;

    public BuffUpgrade(int percent, BuffType buff) {
        this.value = new UpgradeValue(percent);
        this.buff = buff;
    }

    @Override
    public String getName() {
        return getBaseName() + " Upgrade";
    }

    /**
     * Names of turret fire-rate and turret damage buffs lose their final character here; all other
     * names pass through unchanged.
     */
    private String getBaseName() {
        String name = buff.getName();
        if (buff instanceof PlayerBuffs.TurretFireRateBuffs)
            name = name.substring(0, name.length() - 1);
        else if (buff instanceof PlayerBuffs.TurretDamageBuffs)
            name = name.substring(0, name.length() - 1);
        return name;
    }

    @Override
    public String getDescription() {
        String name = getBaseName();
        // With value 40, a damage buff whose base name matches the Fixer type reads "Improves
        // Fixer heal ray by 40%". Shield buffs get a sentence of their own, and every other kind
        // gets a suffix added to its name.
        if (buff instanceof PlayerBuffs.TurretDamageBuffs) {
            if (name.equals(ItemManager.Buildable.Type.Fixer.toString()))
                return "Improves " + name + " heal ray by " + value.percent + "%";
            name += " damage";
        } else if (buff instanceof PlayerBuffs.ShieldBuffs)
            return "Improves Shield " + name + " by " + value.percent + "%";
        else if (buff instanceof PlayerBuffs.TurretFireRateBuffs)
            name += " fire rate";
        else name += "s";
        return "Improves " + name + " by " + value.percent + "%";
    }

    @Override
    public XmlNode save(XmlNode root) {
        // The node name is the buff name with its spaces removed, and the percent is stored in
        // attribute p.
        XmlNode xml = root.addChild(buff.getName().replace(" ", ""));
        xml.setAttribute("p", value.percent);

        return xml;
    }

    @Override
    public boolean appliesTo(Combatant item) {
        return buff.canApply(item, value);
    }

    @Override
    public void apply() {
        buff.apply(value);
    }

}
