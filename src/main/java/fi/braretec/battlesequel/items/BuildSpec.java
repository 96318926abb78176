/*
 * Plain holder for a buildable type and level, filled by BuildingItem.readSpec.
 */
package fi.braretec.battlesequel.items;

import fi.braretec.battlesequel.items.BuildController.ItemManager;

public class BuildSpec {
	public ItemManager.Buildable.Type type;
	public int level;
}
