/*
 * Keeps global research and reinforcement state in static fields: buildable definitions sorted
 * into the three item categories, activated item definitions, and a first-in, first-out queue of
 * ordered reinforcements. initialize clears and refills the category lists. load can then restore
 * saved progress on top of them, and save writes everything back to storage under the key "res".
 * update is called with elapsed time: it counts down toward the next queued order and spawns it,
 * then lets the categories advance. Research results reach the battle screen through grantItem,
 * and random buffs are drawn only from weapons that are already unlocked.
 */
package fi.braretec.battlesequel.items;

import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.items.Combatant;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Hangar$FighterWeapon;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.Player;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.battlesequel.entities.Battleship;
import fi.braretec.battlesequel.entities.Capital;
import fi.braretec.battlesequel.entities.Cruiser;
import fi.braretec.battlesequel.entities.Destroyer;
import fi.braretec.battlesequel.entities.Races;
import fi.braretec.battlesequel.screens.ReinforcementsPopup$Type;
import fi.braretec.battlesequel.screens.BattleScreen;
import fi.braretec.battlesequel.screens.dialogue.EngineerSpeechBox;
import fi.braretec.framework.BaseGame;
import fi.braretec.framework.Framework;
import fi.braretec.utils.FastXMLReader;
import fi.braretec.utils.XmlNode;

import java.util.Iterator;

public class ItemManager {
	/**
	 * Counts ticks toward orderInterval while orders are queued, returns to zero after each
	 * applied order, and is saved and loaded as attribute "r" of the orders node.
	 */
	public static int orderTicks;
	/**
	 * Number of ticks between applied orders; initialize sets it to 300.
	 */
	public static int orderInterval;
	/**
	 * Accumulates frame time only while at least one order is pending.
	 */
	private static float orderTimer;
	/**
	 * Ordered array with a starting capacity of 20, used as a queue: queueOrder and load append at
	 * the tail, and update removes index 0.
	 */
	private static Array<PopupTypeSaver> pendingOrders = new Array<PopupTypeSaver>(true, 20);

	/**
	 * Holds the activated item definitions; save writes each of them under the items node.
	 */
	static Array<ActiveItemDefinition> allItems = new Array<ActiveItemDefinition>();

	/**
	 * Must run before load, because load removes entries from the available lists that this method
	 * fills.
	 */
	public static void initialize() {
		pendingOrders.clear();
		orderTicks = 0;
		orderInterval = 300;

		allItems.clear();
		//wipe
		for (ItemManager$ItemCategories ic : ItemManager$ItemCategories.values()) {
			ic.buildables.d();
			ic.available.d();
		}
		// Projectile
		BuildableDef bolter = new BuildableDef("Gatling", "iconBolter", ItemManager$Buildable$Type.Gatling);
		bolter.addLevel(new UpgradeLevel(50, 900, 1));
		ItemManager$ItemCategories.Projectile.available.add(bolter);
		ItemManager$ItemCategories.Projectile.buildables.add(bolter);
		BuildableDef torpedo = new BuildableDef("Missile", "iconMissile", ItemManager$Buildable$Type.Missile);
		torpedo.addLevel(new UpgradeLevel(50, 3500, 1));
		ItemManager$ItemCategories.Projectile.available.add(torpedo);
		ItemManager$ItemCategories.Projectile.buildables.add(torpedo);
		// Energy
		BuildableDef turret = new BuildableDef("Bolter", "iconBolter", ItemManager$Buildable$Type.Bolter);
		turret.addLevel(new UpgradeLevel(25, 300, 1));
		turret.resetLevels();
		ItemManager$ItemCategories.Energy.buildables.add(turret);
		BuildableDef orb = new BuildableDef("Orb", "iconOrb", ItemManager$Buildable$Type.Orb);
		orb.addLevel(new UpgradeLevel(50, 2800, 1));
		ItemManager$ItemCategories.Energy.available.add(orb);
		ItemManager$ItemCategories.Energy.buildables.add(orb);
		BuildableDef laser = new BuildableDef("Laser", "iconLaser", ItemManager$Buildable$Type.Laser);
		laser.addLevel(new UpgradeLevel(50, 2700, 1));
		ItemManager$ItemCategories.Energy.available.add(laser);
		ItemManager$ItemCategories.Energy.buildables.add(laser);
		// The display name comes from the enum constant's toString rather than a literal.
		BuildableDef fixer = new BuildableDef(ItemManager$Buildable$Type.Fixer.toString(), "iconLaser", ItemManager$Buildable$Type.Fixer);
		fixer.addLevel(new UpgradeLevel(50, 3500, 1));
		ItemManager$ItemCategories.Energy.available.add(fixer);
		ItemManager$ItemCategories.Energy.buildables.add(fixer);
		BuildableDef plasma = new BuildableDef("Plasma", "iconPlasma", ItemManager$Buildable$Type.Plasma);
		plasma.addLevel(new UpgradeLevel(50, 5800, 1));
		ItemManager$ItemCategories.Energy.available.add(plasma);
		ItemManager$ItemCategories.Energy.buildables.add(plasma);
		// Augments
		BuildableDef hangar = new BuildableDef("Hangar", "iconHangar", ItemManager$Buildable$Type.Hangar);
		hangar.addLevel(new UpgradeLevel(50, 500, 1));
		hangar.resetLevels();
		ItemManager$ItemCategories.Augments.buildables.add(hangar);
		BuildableDef shield = new BuildableDef("Shield", "iconShield", ItemManager$Buildable$Type.Shield);
		shield.addLevel(new UpgradeLevel(50, 1500, 1));
		shield.resetLevels();
		ItemManager$ItemCategories.Augments.buildables.add(shield);
		BuildableDef shuttleBay = new BuildableDef("Shuttlebay", "iconHangar", ItemManager$Buildable$Type.ShuttleBay);
		shuttleBay.addLevel(new UpgradeLevel(50, 350, 1));
		shuttleBay.resetLevels();
		ItemManager$ItemCategories.Augments.buildables.add(shuttleBay);
		// When debug and muted are both set, the engineer speech box announces every buildable
		// name after all lists are built.
		if(BaseGame.debug && Battlestation.muted)
			for(ItemManager$ItemCategories i : ItemManager$ItemCategories.values())
				for( ItemManager$Buildable b :i.buildables)
					EngineerSpeechBox.engineerText.announce(b.getName());
		// Each category is reset only after its lists are complete.
		for (ItemManager$ItemCategories ic : ItemManager$ItemCategories.values()) ic.reset();
	}
	/**
	 * Deals the player's scientists round-robin in the order Energy, Projectile, Augments. For
	 * example, 5 scientists give pass one E1 P1 A1, then pass two E2 P2, ending with Energy 2,
	 * Projectile 2, Augments 1. A count of zero or less leaves all three at 0.
	 */
	public static void assignScientists(){
		ItemManager$ItemCategories.Energy.scientistsAssigned = 0;
		ItemManager$ItemCategories.Projectile.scientistsAssigned = 0;
		ItemManager$ItemCategories.Augments.scientistsAssigned = 0;
		int totalScientists = Player.getInstance().getScientists();
		while (totalScientists > 0) {
			// The inner checks are needed because the count can reach zero partway through a pass.
			if (totalScientists > 0) {
				ItemManager$ItemCategories.Energy.scientistsAssigned++;
				totalScientists--;
			}
			if (totalScientists > 0) {
				ItemManager$ItemCategories.Projectile.scientistsAssigned++;
				totalScientists--;
			}
			if (totalScientists > 0) {
				ItemManager$ItemCategories.Augments.scientistsAssigned++;
				totalScientists--;
			}
		}		
	}

	/**
	 * Returns null for any category without a case here.
	 */
	static EntityBuildable randomBuffFor(ItemManager$ItemCategories ic) {
		EntityBuildable buff = null;
		switch (ic) {
		case Augments:
			buff = randomAugmentBuff();
			break;
		case Energy:
			buff = randomEnergyBuff();
			break;
		case Projectile:
			buff = randomProjectileBuff();
			break;
		default:
			break;
		}
		return buff;
	}

	/**
	 * Gatling and Missile each add a fire-rate buff and a damage buff, each sized 10 to 14 by
	 * nextInt(5)+10, but only once that weapon is unlocked.
	 */
	private static EntityBuildable randomProjectileBuff() {
		Array<EntityBuildable> list = new Array<EntityBuildable>();
		if(isBuildableUnlocked(ItemManager$Buildable$Type.Gatling)){
			list.add(new EntityBuildable(new BuffUpgrade(BaseGame.random.nextInt(5) + 10, PlayerBuffs$TurretFireRateBuffs.Gatling),
					Item.Gatling.getIcon().iconName));
			list.add(new EntityBuildable(new BuffUpgrade(BaseGame.random.nextInt(5) + 10, PlayerBuffs$TurretDamageBuffs.Gatling),
					Item.Gatling.getIcon().iconName));
		}
		if (isBuildableUnlocked(ItemManager$Buildable$Type.Missile)) {
			list.add(new EntityBuildable(new BuffUpgrade(BaseGame.random.nextInt(5) + 10, PlayerBuffs$TurretFireRateBuffs.Missile),
					Item.Missile.getIcon().iconName));
			list.add(new EntityBuildable(new BuffUpgrade(BaseGame.random.nextInt(5) + 10, PlayerBuffs$TurretDamageBuffs.Missile),
					Item.Missile.getIcon().iconName));
		}
		// If neither weapon is unlocked, the list is empty and null is returned instead of calling
		// nextInt(0).
		return list.size == 0 ? null : list.get(BaseGame.random.nextInt(list.size));
	}

	/**
	 * Four entries are always present: shield capacity 20 to 34, shield recharge 10 to 14, and
	 * Bolter fire rate and damage at 10 to 14. So the final pick always has candidates, and Orb,
	 * Plasma, Laser and Fixer add two each when unlocked.
	 */
	private static EntityBuildable randomEnergyBuff() {
		Array<EntityBuildable> list = new Array<EntityBuildable>();
		list.add(new EntityBuildable(new BuffUpgrade(BaseGame.random.nextInt(15) + 20, PlayerBuffs$ShieldBuffs.Capacity),
				"iconShield"));
		list.add(new EntityBuildable(new BuffUpgrade(BaseGame.random.nextInt(5) + 10, PlayerBuffs$ShieldBuffs.Recharge),
				"iconShield"));
		list.add(new EntityBuildable(new BuffUpgrade(BaseGame.random.nextInt(5) + 10, PlayerBuffs$TurretFireRateBuffs.Bolter),
				Item.Bolter.getIcon().iconName));
		list.add(new EntityBuildable(new BuffUpgrade(BaseGame.random.nextInt(5) + 10, PlayerBuffs$TurretDamageBuffs.Bolter),
				Item.Bolter.getIcon().iconName));
		if(isBuildableUnlocked(ItemManager$Buildable$Type.Orb)){
			list.add(new EntityBuildable(new BuffUpgrade(BaseGame.random.nextInt(5) + 10, PlayerBuffs$TurretFireRateBuffs.Orb),
					Item.Orb.getIcon().iconName));
			list.add(new EntityBuildable(new BuffUpgrade(BaseGame.random.nextInt(5) + 10, PlayerBuffs$TurretDamageBuffs.Orb), Item.Orb
					.getIcon().iconName));
		}
		if(isBuildableUnlocked(ItemManager$Buildable$Type.Plasma)){
			list.add(new EntityBuildable(new BuffUpgrade(BaseGame.random.nextInt(5) + 10, PlayerBuffs$TurretFireRateBuffs.Plasma),
					Item.Plasma.getIcon().iconName));
			list.add(new EntityBuildable(new BuffUpgrade(BaseGame.random.nextInt(5) + 10, PlayerBuffs$TurretDamageBuffs.Plasma),
					Item.Plasma.getIcon().iconName));
		}
		if(isBuildableUnlocked(ItemManager$Buildable$Type.Laser)){
			list.add(new EntityBuildable(new BuffUpgrade(BaseGame.random.nextInt(5) + 10, PlayerBuffs$TurretFireRateBuffs.Laser),
					Item.Laser.getIcon().iconName));
			list.add(new EntityBuildable(new BuffUpgrade(BaseGame.random.nextInt(5) + 10, PlayerBuffs$TurretDamageBuffs.Laser),
					Item.Laser.getIcon().iconName));
		}
		if(isBuildableUnlocked(ItemManager$Buildable$Type.Fixer)){
			// The Fixer buffs reuse the Laser item's icon.
			list.add(new EntityBuildable(new BuffUpgrade(BaseGame.random.nextInt(5) + 10, PlayerBuffs$TurretFireRateBuffs.Fixer),
					Item.Laser.getIcon().iconName));
			list.add(new EntityBuildable(new BuffUpgrade(BaseGame.random.nextInt(5) + 10, PlayerBuffs$TurretDamageBuffs.Fixer), Item.Laser
					.getIcon().iconName));
		}
		return list.get(BaseGame.random.nextInt(list.size));
	}

	/**
	 * Always offers seven buffs, picked uniformly. Engine is 10 to 19, Armor 20 to 39, Rifle 4 to
	 * 7, and Thruster, Tools, Jetpack and Beaker are each 10 to 14.
	 */
	private static EntityBuildable randomAugmentBuff() {
		Array<EntityBuildable> list = new Array<EntityBuildable>();
		list.add(new EntityBuildable(new BuffUpgrade(BaseGame.random.nextInt(10) + 10, PlayerBuffs$FighterBuff.Engine), "iconHangar"));
		list.add(new EntityBuildable(new BuffUpgrade(BaseGame.random.nextInt(20) + 20, PlayerBuffs$FighterBuff.Armor), "iconHangar"));
		list.add(new EntityBuildable(new BuffUpgrade(BaseGame.random.nextInt(5) + 10, PlayerBuffs$FighterBuff.Thruster), "iconHangar"));
		list.add(new EntityBuildable(new BuffUpgrade(BaseGame.random.nextInt(5) + 10, PlayerBuffs$CrewBuffs.Tools), "iconRepair"));
		list.add(new EntityBuildable(new BuffUpgrade(BaseGame.random.nextInt(4) + 4, PlayerBuffs$CrewBuffs.Rifle), "iconRepair"));
		list.add(new EntityBuildable(new BuffUpgrade(BaseGame.random.nextInt(5) + 10, PlayerBuffs$CrewBuffs.Jetpack), "iconRepair"));
		list.add(new EntityBuildable(new BuffUpgrade(BaseGame.random.nextInt(5) + 10, PlayerBuffs$CrewBuffs.Beaker), "iconRepair"));
		return list.get(BaseGame.random.nextInt(list.size));
	}

	public static void grantItem(ItemManager$ItemCategories ic, int level) {
		// pickItem may return null, and then nothing is reported or activated.
		ActiveItemDefinition aid = ic.pickItem();
		if (aid != null) {
			// The battle screen is told about the result before the item is activated.
			BattleScreen.getInstance().onResearch(ic, level, aid);
			aid.activate();
		}

	}
	public static void load(){
		XmlNode res = Framework.storage.load("res");
		// A stored node with no children leaves the state from initialize untouched.
		if(!res.hasChildren())return;
		XmlNode categories = res.getChild("r");
		if(categories.hasChildren()){
			for(XmlNode category:categories.getChildren()){
				// Category nodes are matched by enum name, and valueOf throws
				// IllegalArgumentException for text that names no category.
				ItemManager$ItemCategories ic = ItemManager$ItemCategories.valueOf(category.getText());
				ic.load(category);
			}
		}
		XmlNode orders = res.getChild("orders");
		if(orders != null){
			// A missing "r" attribute restores the tick count as 0. Saved orders are appended
			// after any already queued, in saved order.
			orderTicks = orders.getInt("r", 0);			
			if(orders.hasChildren())
				for(XmlNode order:orders.getChildren()){
					ReinforcementsPopup$Type type = ReinforcementsPopup$Type.valueOf(order.getText());
					pendingOrders.add(new PopupTypeSaver(type));
				}
		}
		XmlNode items = res.getChild("items");
		if(items.hasChildren()){
			for(XmlNode item:items.getChildren()){
				String name = item.getText();
				// Each saved item is rebuilt as a BuildableDef from its text as name, attribute
				// "a" in the icon position and attribute "t" as the type name, then activated.
				new BuildableDef(name, item.getAttribute("a"), ItemManager$Buildable$Type.valueOf(item.getAttribute("t"))).activate();
				for(ItemManager$ItemCategories ic:ItemManager$ItemCategories.values())
				for(ItemManager$Buildable b:ic.buildables)
				if(b.getName().equals(name)){
					Iterator<ActiveItemDefinition> available = ic.available.iterator();
					while(available.hasNext())
					{
						if(available.next().getName().equals(name)){
							available.remove();
							// Only the first available entry with this name is removed.
							break;
						}
					}					
						for(UpgradeLevel ul:b.getRequirements())
							ul.unlocked=true;
				}
			}
		}
	}
	public static void save(){
		// Builds a fresh document each time. Categories go under "r", items under "items", and the
		// tick count plus one child per pending order under "orders", in queue order, matching the
		// nodes load reads.
		XmlNode res = FastXMLReader.parse("<data/>");
		XmlNode categories = res.getOrAddChild("r");
		for(ItemManager$ItemCategories ic:ItemManager$ItemCategories.values()){
			ic.save(categories);
		}
		XmlNode items = res.getOrAddChild("items");
		for(ActiveItemDefinition aid:allItems){
			aid.writeTo(items);
		}
		XmlNode orders = res.getOrAddChild("orders");
		orders.setInt("r", orderTicks);
		for(PopupTypeSaver order:pendingOrders)
			order.writeTo(orders);
		Framework.storage.save("res", res);
	}
	public static Array<ItemManager$Buildable> getBuildables(ItemManager$ItemCategories category){
		return category.buildables;
	}
	/**See {@link ItemManager$Buildable$Type} and {@link ItemManager$Buildable}
	 * @param name Buildable.Type.valueof(name)
	 * @return the matching buildable, or null if there is none
	 */
	public static ItemManager$Buildable findBuildableByName(String name) {
		ItemManager$Buildable result = null;
		try{
			// The name must match an enum constant exactly. An unknown name makes valueOf throw,
			// the catch swallows it, and null is returned.
			result = findBuildableByType(ItemManager$Buildable$Type.valueOf(name));
		}catch (IllegalArgumentException iae){
		}
		return result;
	}
	/** Iterates over {@link ItemManager$Buildable} list elements from the various ItemCategories objects
	 * @return the first buildable of the given type, or null if there is none
	 */
	public static ItemManager$Buildable findBuildableByType(ItemManager$Buildable$Type type) {
		ItemManager$Buildable result = null;
		// Categories are searched in enum declaration order and the first buildable of the type
		// wins. If nothing matches, the method falls through to return null.
		for (ItemManager$ItemCategories ic : ItemManager$ItemCategories.values()) {
			for (ItemManager$Buildable b : ic.buildables) {
				if (b.getType() == type) {
					return b;
				}
			}
		}
		return result;
	}
	public static void update(float delta) {
		if (pendingOrders.size > 0) {
			orderTimer += delta;
			// Once orderTimer exceeds 0.2, each call adds one tick. With orderInterval 300, the
			// head order is applied on the 300th tick and the count restarts at zero.
			if (orderTimer > 0.2f) {
				orderTicks++;
				if (orderTicks >= orderInterval) {
					// The oldest order is removed first, so orders are applied in the order they
					// were queued.
					applyOrder(pendingOrders.removeIndex(0));
					orderTicks = 0;
				}
			}
		}
		// Calls advance on Augments, then Energy, then Projectile, stopping at the first that
		// returns true. A later category advances only when every earlier one returned false.
		if (!ItemManager$ItemCategories.Augments.advance(delta)) 
			if (!ItemManager$ItemCategories.Energy.advance(delta)) {
			if (ItemManager$ItemCategories.Projectile.advance(delta)) {
			}
		}
	}

	/**
	 * Ship orders build a human ship on the Blue side and tag it. Carrier maps to Destroyer and
	 * MissileShip to Cruiser. Marines and Pilots are spawned by the battle screen and create no
	 * entity here.
	 */
	private static void applyOrder(PopupTypeSaver order) {
		BattleEntity entity = null;
		switch (order.type) {
		case Battleship:
			entity = new Battleship(Races.Humans, Side.Blue);
			entity.setTag("Battleship");
			break;
		case Capital:
			entity = new Capital(Races.Humans, Side.Blue);
			entity.setTag("Capital Ship");
			for (Combatant item : entity.getItems()) {
				// Items reporting Item.Hangar are cast to Hangar, then reset and marked upgraded,
				// for Capital and Carrier orders only.
				if (item.getItem() == Item.Hangar) {
					((Hangar) item).reset();
					((Hangar) item).setUpgraded(true);
				}
			}
			break;
		case Carrier:
			entity = new Destroyer(Races.Humans, Side.Blue);
			entity.setTag("Carrier");
			for (Combatant item : entity.getItems()) {
				if (item.getItem() == Item.Hangar) {
					((Hangar) item).reset();
					((Hangar) item).setUpgraded(true);
				}
			}
			break;
		case MissileShip:
			entity = new Cruiser(Races.Humans, Side.Blue);
			entity.setTag("MissileShip");
			break;
		case Marines:
			BattleScreen.getInstance().spawnMarines();
			break;
		case Pilots:
			BattleScreen.getInstance().spawnPilots();
			break;
		default:
			break;
		}
		if (entity != null) {
			// A new ship starts invisible with its movement already started, and only then is
			// added to the battle screen.
			entity.setVisible(false);
			entity.getMovement().start();
			BattleScreen.getInstance().addEntity(entity);
		}
	}
	public static boolean isBuildableUnlocked(ItemManager$Buildable$Type type) {
		boolean result;
		ItemManager$Buildable b = ItemManager.findBuildableByType(type);
		// A type with no buildable reports false. Otherwise the result is the unlocked flag of the
		// entry returned by getRequirements().a(0), which load sets to true for saved items.
		result = b==null?false:b.getRequirements().a(0).unlocked;
		return result;
	}
	public static boolean isWeaponAvailable(Hangar$FighterWeapon type){
		boolean result;
		// Bolt is always available. Laser, Missile and Orb follow the unlock state of the
		// buildable with the same type name, and any other weapon type is unavailable.
		switch(type){
		case Laser:
			result = isBuildableUnlocked(ItemManager$Buildable$Type.Laser);
			break;
		case Missile:
			result = isBuildableUnlocked(ItemManager$Buildable$Type.Missile);
			break;
		case Orb:
			result = isBuildableUnlocked(ItemManager$Buildable$Type.Orb);
			break;
		case Bolt:
			result = true;
			break;
			default:
				result = false;
		}
		return result;
	}
	public static void queueOrder(ReinforcementsPopup$Type type) {
		// New orders join the tail of the queue and wait behind every order already pending.
		pendingOrders.add(new PopupTypeSaver(type));
	}
	public static int getPendingOrderCount() {
		return pendingOrders.size;
	}
}
