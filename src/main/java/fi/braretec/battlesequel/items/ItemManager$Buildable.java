package fi.braretec.battlesequel.items;

import com.badlogic.gdx.utils.Array;

/**
 * A catalog entry. isBuildableUnlocked reads its requirements, and load unlocks them.
 */
public interface ItemManager$Buildable extends ItemDefinition{
	ItemManager$Buildable$Type getType();
	int getCost(int level);
	Array<UpgradeLevel> getRequirements();
	int getCount();
}
