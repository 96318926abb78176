package app.building;

import com.badlogic.gdx.utils.Array;

import fi.braretec.battlesequel.items.BuildController.ItemManager;
import fi.braretec.battlesequel.items.BuildController.ItemManager.Buildable.Type;

public interface BuildableItem extends Displayable {

    public abstract void reset();

    /**
     * Building takes its build time from the first entry whose kind is 1.
     */
    public abstract Array<UpgradeEntry> getLevels();

    public abstract ItemManager.Buildable.Type getType();

    public abstract int getCost(int kind);
}
