/*
 * A catalog entry that the shop lists and research can grant. It keeps a display name, a key with
 * spaces removed, an icon, its type and a sorted list of upgrade levels. BuildController.reset
 * creates these with addLevel and unlockAll. use marks one as owned by unlocking every level and
 * adding it to BuildController.items, and describe writes the key, icon and type that
 * BuildController.load rebuilds it from.
 */
package fi.braretec.battlesequel.items;

import android.support.v4.app.Concat;

import com.badlogic.gdx.utils.Array;

import animdata.SpriteAnimation;
import app.building.Activatable;
import app.building.Displayable;
import app.building.UpgradeEntry;
import app.core2.GameApplication;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.items.BuildController.ItemManager.Buildable;
import fi.braretec.utils.XmlElement;

public final class BuildableItem implements Displayable, app.building.BuildableItem, Activatable {

    private final String key;
    private final String name;
    private final Array<UpgradeEntry> levels;
    private final SpriteAnimation iconData;
    private final Buildable.Type type;

    public BuildableItem(String name, String iconData, Buildable.Type type) {
        this.name = name;
        // The key is what getName returns and what save and load match on: "Shuttle Bay" would
        // become "ShuttleBay".
        this.key = name.replaceAll(" ", "");
        this.levels = new Array<UpgradeEntry>();
        this.iconData = GameApplication.engine.getAnimation(iconData);
        this.type = type;
    }

    @Override
    public String getName() {
        return key;
    }

    @Override
    public String getDescription() {
        return name;
    }

    @Override
    public Array<UpgradeEntry> getLevels() {
        return levels;
    }

    @Override
    public SpriteAnimation getIcon() {
        return iconData;
    }

    @Override
    public Buildable.Type getType() {
        return type;
    }

    @Override
    public void use() {
        unlockAll();
        BuildController.items.add(this);
    }

    @Override
    public String getTitle() {
        return Concat.join(MainGame.fontSet.getText(887), "\n", MainGame.fontSet.getText(888));
    }

    @Override
    public XmlElement describe(XmlElement root) {
        XmlElement element = root.addChild(key);
        element.setAttribute("a", iconData.name);
        element.setAttribute("t", type.toString());
        return element;
    }

    /**
     * Returns the cost of the first level whose kind matches, or 0 when none does.
     */
    @Override
    public int getCost(int kind) {
        for (UpgradeEntry lentry : levels) {
            if (lentry.kind == kind) {
                return lentry.cost;
            }
        }
        return 0;
    }

    /**
     * Sorts after each add by UpgradeEntry's own ordering, so getLevels().get(0) is the first
     * entry in that order.
     */
    public void addLevel(UpgradeEntry cost) {
        levels.add(cost);
        levels.sort();
    }

    @Override
    public void reset() {
    }

    public void unlockAll() {
        for (UpgradeEntry entry : levels) {
            entry.unlocked = true;
        }
    }
}
