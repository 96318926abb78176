/*
 * Stands in on the battlefield for a Combatant still under construction, drawing a tinted build
 * icon and passing name, level and targeting through to the wrapped building. Build time comes
 * from the matching buildable's level-1 requirement. Progress accumulates through addProgress, and
 * the listener is told once it reaches the build time. Saving writes the item's state and the
 * building's own save into one node.
 */
package fi.braretec.battlesequel.items;

import com.badlogic.gdx.graphics.Color;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy$AttackPriority;
import com.lorvitro.battlestation.items.Combatant;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.ShipComponent;
import fi.braretec.framework.graphics.Renderer;
import fi.braretec.framework.sprites.Sprite;
import fi.braretec.framework.sprites.SpriteCache;
import fi.braretec.utils.XmlNode;

public class BuildingItem extends ShipComponent {
	public BuildingItem(Combatant building) {
		super(building.getOwner(), 10);
		this.building = building;
		icon = SpriteCache.get("buildingIcon", false);
		tint = Side.makeColor(77, 214, 254, 255);
		int level = building.getLevel();
		updateBuildTime(level);
	}
	

	public void setListener(BuildCompleteListener listener) {
		this.listener = listener;
	}

	@Override
	public String getName() {
		return building.getName();
	}

	@Override
	public void save(XmlNode e) {
		XmlNode bx = e.addChild(Item.Building.toString());
		bx.put("l", building.getLevel());
		bx.put("i", building.getId());
		bx.put("h", getHealthPercent());
		bx.put("ts", targetStrategy.strategy);
		bx.put("tp", targetStrategy.priority);
		saveExtra(bx);
	}

	@Override
	protected void saveExtra(XmlNode e) {
		super.saveExtra(e);
		e.put("et", buildTime);
		e.put("e", progress);
		building.save(e);
	}

	@Override
	public void load(XmlNode e) {
		super.load(e);
		// Missing keys default to a build time of 100 and no progress, and the position is then
		// copied from the building.
		buildTime = e.getInt("et", 100);
		progress = e.getFloat("e", 0f);
		loadCommon(this, e);
		setPosition(building.getX(), building.getY(), 0);
	}


	private void updateBuildTime(int level) {
		// Takes the value of the level-1 requirement whatever level is passed. With no buildable
		// found the time is 10, and with no level-1 entry it keeps its previous value.
		ItemManager$Buildable buildable = ItemManager
				.findBuildableByName(building.getName());
		if (buildable != null) {
		for (UpgradeLevel requirement : buildable.getRequirements()) {
			if (requirement.level == 1) {
				buildTime = requirement.value;
				break;
			}
		}
		}
		else
			buildTime = 10;
	}

	public float getProgress() {
		// Fraction of completion; for example, progress 5 with buildTime 20 gives 0.25.
		return progress / buildTime;
	}

	public void addProgress(float deltaTime) {
		// Progress is never reset here, so once it reaches buildTime the listener set through
		// setListener is called on this call and on every later one.
		progress += deltaTime;
		if (progress >= buildTime)
			listener.onBuildComplete();
	}

	@Override
	public void draw(Renderer scene) {
		scene.draw(icon, 0, tint, position.x, position.y, 1, 1, angle);
	}

	@Override
	public Item getItem() {
		return Item.Building;
	}

	@Override
	public boolean canTarget(TargetStrategy$AttackPriority fighter) {
		return building.canTarget(fighter);
	}

	@Override
	public void setLevel(int level) {
		super.setLevel(level);
		building.setLevel(level);
		updateBuildTime(level);
	}

	@Override
	public void applyStats(int shieldQuality) {
	}

	@Override
	public int getLevel() {
		return building.getLevel();
	};

	public Combatant getBuilding() {
		return building;
	}

	public static BuildSpec readSpec(XmlNode e) {
		BuildSpec spec = new BuildSpec();
		// The type is the name of the node's first child, and the level falls back to 0.
		spec.type = ItemManager$Buildable$Type.valueOf(e.getChild(0).getName());
		spec.level = e.getInt("l", 0);
		return spec;
	}

	private int buildTime;
	private float progress;
	private BuildCompleteListener listener;
	private final Combatant building;
	private final Sprite icon;
	private Color tint;
}
