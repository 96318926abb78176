/*
 * Defines one buildable item with its display and internal names, icon, type and a list of upgrade
 * levels kept sorted by level. Costs are looked up from that list per level. The definition saves
 * itself as an XML child named by its internal name. Activating it unlocks every level and adds it
 * to the global item list.
 */
package fi.braretec.battlesequel.items;

import com.badlogic.gdx.utils.Array;
import fi.braretec.framework.sprites.Sprite;
import fi.braretec.framework.sprites.SpriteCache;
import fi.braretec.utils.XmlNode;

public class BuildableDef implements ItemManager$Buildable, ItemDefinition,ActiveItemDefinition {

	public BuildableDef(String desc, String iconName,ItemManager$Buildable$Type type) {
		this.displayName = desc;
		// Every space is dropped, so "Repair Bay" becomes "RepairBay"; writeTo also uses this as
		// the XML node name.
		this.internalName = desc.replaceAll(" ", "");
		levels = new Array<UpgradeLevel>();
		icon = SpriteCache.get(iconName,true);
		this.type = type;
		
	}

	@Override
	public ItemManager$Buildable$Type getType() {
		return type;
	}

	@Override
	public int getCost(int level) {
		int cost = 0;
		for (UpgradeLevel ul : levels) {
			if (ul.level == level) {
				cost = ul.cost;
				break;
			}
		}
		return cost;
	}

	@Override
	public int getCount() {
		return 2;
	}

	public void resetLevels() {
		for (UpgradeLevel ul : levels) {
			ul.unlocked = true;
		}
	}

	@Override
	public Array<UpgradeLevel> getRequirements() {
		return levels;
	}

	@Override
	public Sprite getIcon() {
		return icon;
	}

	@Override
	public String getName() {
		return internalName;
	}

	@Override
	public String getDescription() {
		return displayName;
	}

	@Override
	public XmlNode writeTo(XmlNode to) {
		XmlNode me = to.addChild(internalName);
		me.putString("a", icon.name).putString("t",type.toString());
		return me;
	}

	public void addLevel(UpgradeLevel upgrade) {
		levels.add(upgrade);
		// Sorting after each add keeps the list ascending by level through UpgradeLevel.compareTo.
		levels.sort();
	}

	private final Array<UpgradeLevel> levels;
	private final Sprite icon;
	private final String internalName;
	private final String displayName;
	private final ItemManager$Buildable$Type type;

	@Override
	public void activate() {
		resetLevels();
		ItemManager.allItems.add(this);
	}

	@Override
	public String getTitle() {
		return "New item!\n You can now build this";
	}
}
