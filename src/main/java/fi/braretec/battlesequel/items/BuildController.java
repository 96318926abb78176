package fi.braretec.battlesequel.items;

import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.Ship;
import com.lorvitro.battlestation.items.Item;

import fi.braretec.battlesequel.entities.Battleship;
import fi.braretec.battlesequel.entities.Capital;
import fi.braretec.battlesequel.entities.Cruiser;
import fi.braretec.battlesequel.entities.Destroyer;
import fi.braretec.battlesequel.entities.Races;
import fi.braretec.battlesequel.items.ItemManager.Buildable;
import fi.braretec.battlesequel.items.ItemManager.ItemCategories;
import fi.braretec.battlesequel.screens.BattleScreen;
import fi.braretec.battlesequel.screens.ReinforcementsPopup;

import java.util.Iterator;

import app.building.Activatable;
import building.Researchable;
import app.building.UpgradeEntry;
import app.core2.GameApplication;
import fi.braretec.utils.Config;
import fi.braretec.utils.XmlElement;
import battle.units.Combatant;
import battle.units.HangarBase;
import app.util.AppHelper;

/**
 * Static state for research categories, bought one-time items and queued reinforcement orders.
 * reset must run before load so the categories already hold their buildables.
 */
public final class BuildController {

    public static int tickCounter;
    public static int buildDelay;
    private static float orderTimer;
    private static Array<ReinforcementOrder> orders = new Array<ReinforcementOrder>(true, 20);
    static Array<Activatable> items = new Array<Activatable>();

    /**
     * Returns the first buildable of this type across all categories, or null.
     */
    public static Researchable findBuildable(Buildable.Type type) {
        for (ItemCategories cat : ItemCategories.values()) {
            for (Researchable element : cat.buildables) {
                if (element.getType() == type) return element;
            }
        }
        return null;
    }

    /**
     * Unknown type names return null instead of throwing.
     */
    public static Researchable findBuildableByName(String name) {
        try {
            Researchable item = findBuildable(Buildable.Type.valueOf(name));
            return item;
        } catch (IllegalArgumentException ignore) {
        }
        return null;
    }

    /**
     * Rebuilds the default catalog. Bolter, Hangar, Shield and Shuttlebay go only into buildables
     * and start unlocked; the rest are also put in available. Categories are initialized only
     * after all of them are filled.
     */
    public static void reset() {
        orders.clear();
        tickCounter = 0;
        // tickCounter must reach this value before the next queued order is dispatched.
        buildDelay = 300;

        items.clear();

        for (ItemCategories cat : ItemCategories.values()) {
            cat.buildables.clear();
            cat.available.clear();
        }

        BuildableItem item;
        item = new BuildableItem("Gatling", "iconBolter", Buildable.Type.Gatling);
        item.addLevel(new UpgradeEntry(50, 900));

        ItemCategories proj = ItemCategories.Projectile;
        proj.available.add(item);
        proj.buildables.add(item);

        item = new BuildableItem("Missile", "iconMissile", Buildable.Type.Missile);
        item.addLevel(new UpgradeEntry(50, 3500));
        proj.available.add(item);
        proj.buildables.add(item);

        item = new BuildableItem("Bolter", "iconBolter", Buildable.Type.Bolter);
        item.addLevel(new UpgradeEntry(25, 300));
        item.unlockAll();
        ItemCategories energy = ItemCategories.Energy;
        energy.buildables.add(item);

        item = new BuildableItem("Orb", "iconOrb", Buildable.Type.Orb);
        item.addLevel(new UpgradeEntry(50, 2800));
        energy.available.add(item);
        energy.buildables.add(item);

        item = new BuildableItem("Laser", "iconLaser", Buildable.Type.Laser);
        item.addLevel(new UpgradeEntry(50, 2700));
        energy.available.add(item);
        energy.buildables.add(item);

        item = new BuildableItem("Fixer", "iconLaser", Buildable.Type.Fixer);
        item.addLevel(new UpgradeEntry(50, 3500));
        energy.available.add(item);
        energy.buildables.add(item);

        item = new BuildableItem("Plasma", "iconPlasma", Buildable.Type.Plasma);
        item.addLevel(new UpgradeEntry(50, 5800));
        energy.available.add(item);
        energy.buildables.add(item);

        item = new BuildableItem("Hangar", "iconHangar", Buildable.Type.Hangar);
        item.addLevel(new UpgradeEntry(50, 500));
        item.unlockAll();

        ItemCategories aug = ItemCategories.Augments;
        aug.buildables.add(item);

        item = new BuildableItem("Shield", "iconShield", Buildable.Type.Shield);
        item.addLevel(new UpgradeEntry(50, 1500));
        item.unlockAll();
        aug.buildables.add(item);

        item = new BuildableItem("Shuttlebay", "iconHangar", Buildable.Type.ShuttleBay);
        item.addLevel(new UpgradeEntry(50, 350));
        item.unlockAll();
        aug.buildables.add(item);

        RandomXS128 rand = GameApplication.random;

        for (ItemCategories cat : ItemCategories.values()) {
            cat.initialize();
        }
    }

    /**
     * Returns early on an empty file. Category, order and type names must match enum constants, or
     * valueOf throws.
     */
    public static void load() {
        XmlElement game = AppHelper.loadEncryptedConfig("res");
        if (!game.hasChildren()) return;

        XmlElement stats = game.getChild("r");
        if (stats.hasChildren()) {
            for (XmlElement box : stats.getChildren()) {
                ItemCategories cat = ItemCategories.valueOf(box.getName());
                cat.load(box);
            }
        }
        XmlElement ord = game.getChild("orders");
        if (ord != null) {
            // Restores progress toward the next order, so a pending order does not wait a full
            // buildDelay again.
            BuildController.tickCounter = ord.getIntAttribute("r", 0);

            if (ord.hasChildren()) {
                for (XmlElement box : ord.getChildren()) {
                    ReinforcementsPopup.Type type = ReinforcementsPopup.Type.valueOf(box.getName());
                    BuildController.orders.add(new ReinforcementOrder(type));
                }
            }
        }
        // Saved element names are item keys, which is what getName returns, so the name comparison
        // below matches them.
        XmlElement oneTimeItems = game.getChild("items");
        if (oneTimeItems.hasChildren()) {
            for (XmlElement box : oneTimeItems.getChildren()) {
                String name = box.getName();
                BuildableItem item = new BuildableItem(name, box.getAttribute("a"), Buildable.Type.valueOf(box.getAttribute("t")));
                item.unlockAll();

                items.add(item);

                // Owned one-time items are no longer offered and count as fully unlocked
                for (ItemCategories cat : ItemCategories.values()) {
                    for (Researchable existing : cat.buildables) {
                        if (existing.getName().equals(name)) {
                            Iterator available = cat.available.iterator();
                            while (available.hasNext()) {
                                if (((Activatable) available.next()).getName().equals(name)) {
                                    available.remove();
                                    // Only the first matching available entry is removed.
                                    break;
                                }
                            }
                            for (UpgradeEntry levels : existing.getLevels()) {
                                levels.unlocked = true;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the same element names that load reads: categories under "r", one-time items under
     * "items", and the order queue plus tick progress under "orders".
     */
    public static void save() {
        XmlElement fileBox = Config.parseString("<data/>");
        XmlElement stats = fileBox.addChild("r");

        for (ItemCategories cat : ItemCategories.values()) {
            cat.save(stats);
        }

        XmlElement oneTimeItems = fileBox.addChild("items");

        for (Activatable item : items) {
            item.describe(oneTimeItems);
        }

        XmlElement ord = fileBox.addChild("orders");
        ord.setIntAttribute("r", BuildController.tickCounter);
        for (ReinforcementOrder order : orders) {
            ReinforcementOrder.writeOrder(order, ord);
        }

        GameApplication.flushPreferences(new SaveTask(fileBox));
    }

    /**
     * Scientists are dealt round-robin to Energy, Projectile, Augments. For example, 5 scientists
     * give 2, 2 and 1.
     */
    public static void assignScientists() {
        ItemCategories.access$200(ItemCategories.Energy);
        ItemCategories.access$200(ItemCategories.Projectile);
        ItemCategories.access$200(ItemCategories.Augments);
        int scientists = BaseStationScreen.currentStation.getCrew().getScientistCount();

        while (scientists > 0) {
            if (scientists > 0) {
                ItemCategories.Energy.scientistsAssigned++;
                scientists--;
            }
            if (scientists > 0) {
                ItemCategories.Projectile.scientistsAssigned++;
                scientists--;
            }
            if (scientists > 0) {
                ItemCategories.Augments.scientistsAssigned++;
                scientists--;
            }
        }
    }

    /**
     * While orders are queued, tickCounter advances once orderTimer is past 0.2. When it reaches
     * buildDelay, the oldest order is dispatched and the counter restarts at 0.
     */
    public static void update(float delta) {
        if (orders.size > 0) {
            orderTimer += delta;
            if (orderTimer > 0.2f) {
                tickCounter++;
                if (tickCounter >= buildDelay) {
                    // orders was created ordered, so removing index 0 keeps first-in, first-out
                    // order.
                    ReinforcementOrder order = orders.removeIndex(0);
                    Ship ship = null;
                    // Dispatch on the order type's position in ReinforcementsPopup.Type
                    switch (order.type.ordinal()) {
                        // The wing orders add units directly and leave ship null, so nothing is
                        // spawned below.
                        case 0:
                            BattleScreen.getInstance().addFighterWing();
                            break;
                        case 1:
                            BattleScreen.getInstance().addBomberWing();
                            break;
                        case 2:
                            ship = new Cruiser(Races.Humans, Side.Blue);
                            ship.setName("MissileShip");
                            break;
                        case 3:
                            ship = new Battleship(Races.Humans, Side.Blue);
                            ship.setName("Battleship");
                            break;
                        case 4: {
                            ship = new Destroyer(Races.Humans, Side.Blue);
                            ship.setName("Carrier");

                            // Every ship item is cast to Combatant. Hangars are filled and set to
                            // auto-launch, so the carrier arrives with its fighters deployed.
                            Iterator iterator = ship.getItems().iterator();
                            while (iterator.hasNext()) {
                                Combatant hangars = (Combatant) iterator.next();
                                if (hangars.getItemType() == Item.Hangar) {
                                    HangarBase hangar = (HangarBase) hangars;
                                    hangar.fillHangar();
                                    hangar.setAutoLaunch(true);
                                }
                            }
                            break;
                        }
                        case 5: {
                            ship = new Capital(Races.Humans, Side.Blue);
                            ship.setName("Capital Ship");
                            Iterator iterator = ship.getItems().iterator();
                            while (iterator.hasNext()) {
                                Combatant hangars = (Combatant) iterator.next();
                                if (hangars.getItemType() == Item.Hangar) {
                                    HangarBase hangar = (HangarBase) hangars;
                                    hangar.fillHangar();
                                    hangar.setAutoLaunch(true);
                                }
                            }
                            break;
                        }
                    }
                    // The ship is spawned and its AI activated before it is handed to the battle
                    // screen.
                    if (ship != null) {
                        ship.spawn();
                        ship.getAi().activate();
                        BattleScreen.getInstance().addShip(ship);
                    }
                    tickCounter = 0;
                }
            }
        }

        // Categories update in the order Augments, Energy, Projectile. A true result skips the
        // rest for this call.
        if (ItemCategories.Augments.update(delta)) {
            return;
        }

        if (ItemCategories.Energy.update(delta)) {
            return;
        }

        if (ItemCategories.Projectile.update(delta)) {
            return;
        }
    }

    /**
     * Assumes every buildable has at least one level. An unknown type counts as locked.
     */
    public static boolean isUnlocked(Buildable.Type type) {
        Researchable item = findBuildable(type);
        if (item != null)
            return item.getLevels().get(0).unlocked;
        else
            return false;
    }

    public static void addOrder(ReinforcementsPopup.Type type) {
        orders.add(new ReinforcementOrder(type));
    }

    public static Array<Researchable> getBuildables(ItemCategories category) {
        return category.buildables;
    }

    public static int getOrderCount() {
        return orders.size;
    }

}
