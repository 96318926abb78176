/*
 * Keeps the game-wide research and reinforcement state in static fields and enum constants. reset
 * builds the shop catalog and the research pools, load restores saved progress on top of that, and
 * save writes it back through a background task. Each update call counts down the oldest queued
 * reinforcement order and spawns it, then advances research in the order Augments, Energy,
 * Projectile. A level-up grants a random item or buff through ItemManager, and buffs reach modules
 * through a BuffUpgrade that wraps a PlayerBuffs effect.
 */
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
import fi.braretec.battlesequel.items.BuildController.ItemManager.Buildable;
import fi.braretec.battlesequel.items.BuildController.ItemManager.ItemCategories;
import fi.braretec.battlesequel.screens.BattleScreens.BattleScreen;
import fi.braretec.battlesequel.screens.ReinforcementsScreen.ReinforcementsPopup;

import java.util.Iterator;

import app.building.Activatable;
import app.building.BuffEffect;
import app.building.ItemView;
import app.combat.Controller;
import app.building.UpgradeEntry;
import app.core2.GameApplication;
import fi.braretec.utils.Config;
import fi.braretec.utils.XmlElement;
import battle.units.Combatant;
import battle.units.HangarBase;
import battle.units.AimingTurret;
import battle.units.ShieldGenerator;
import app.util.AppHelper;

public final class BuildController {

    /**
     * Ticks counted toward the next reinforcement. Dispatch happens when it reaches buildDelay,
     * and it then restarts at 0. It is saved and loaded as attribute r of the orders element.
     */
    public static int tickCounter;
    /**
     * Ticks an order waits before dispatch. reset sets it to 300, and nothing here changes it
     * after that.
     */
    public static int buildDelay;
    /**
     * Accumulates frame time while orders are pending. Ticks count only once it has passed 0.2.
     */
    private static float orderTimer;
    /**
     * Pending reinforcements, oldest first. The true flag keeps the libGDX Array ordered, so
     * removeIndex(0) takes the first order added; 20 is only the starting capacity.
     */
    private static Array<ReinforcementOrder> orders = new Array<ReinforcementOrder>(true, 20);
    /**
     * One-time items the player owns. BuildableItem.use adds to it, save writes each one through
     * describe, and load rebuilds it.
     */
    static Array<Activatable> items = new Array<Activatable>();

    /**
     * Searches the categories in declaration order (Energy, Projectile, Augments) and returns the
     * first catalog entry of that type. It returns null for a type never added by reset, such as
     * Tractor.
     */
    public static app.building.BuildableItem findBuildable(Buildable.Type type) {
        for (ItemCategories cat : ItemCategories.values()) {
            for (app.building.BuildableItem element : cat.buildables) {
                if (element.getType() == type) return element;
            }
        }
        return null;
    }

    /**
     * The name must equal a Buildable.Type constant exactly, case included. "Gatling" works, while
     * "gatling" makes valueOf throw, which gives null here. A null name makes valueOf throw
     * NullPointerException, which is not caught.
     */
    public static app.building.BuildableItem findBuildableByName(String name) {
        try {
            return findBuildable(Buildable.Type.valueOf(name));
        } catch (IllegalArgumentException ignore) {
        }
        return null;
    }

    /**
     * Puts the catalog and research back to a fresh game: it empties the order queue and the owned
     * items, rebuilds each category's lists, then resets every category. load appends to orders
     * and items without clearing them, so running reset first keeps them from doubling.
     */
    public static void reset() {
        orders.clear();
        tickCounter = 0;
        buildDelay = 300;

        items.clear();

        for (ItemCategories cat : ItemCategories.values()) {
            cat.buildables.clear();
            cat.available.clear();
        }

        // Each entry gets a single UpgradeEntry. Items added to both lists get no unlockAll here
        // and can be granted by research. Bolter, Hangar, Shield and Shuttlebay are unlocked here
        // and go into buildables only, so research never hands them out.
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

        // Runs after the lists are filled. Each category goes back to level 1 with no scientists
        // and a research target of 800 to 899 points.
        for (ItemCategories cat : ItemCategories.values()) {
            cat.reset();
        }
    }

    /**
     * Restores what save wrote, from the config named res. A root with no children leaves the
     * state that reset built.
     */
    public static void load() {
        XmlElement game = AppHelper.loadEncryptedConfig("res");
        if (!game.hasChildren()) return;

        // Child r holds one element per category, named by its constant, e.g. Energy; valueOf
        // throws on any other name.
        XmlElement stats = game.getChild("r");
        if (stats.hasChildren()) {
            for (XmlElement box : stats.getChildren()) {
                ItemCategories cat = ItemCategories.valueOf(box.getName());
                cat.load(box);
            }
        }
        // Saved orders are appended after any already queued, in the order save wrote them.
        XmlElement ord = game.getChild("orders");
        if (ord != null) {
            // The saved tick count comes back too, so a pending order resumes part-way through its
            // wait.
            BuildController.tickCounter = ord.getIntAttribute("r", 0);

            if (ord.hasChildren()) {
                for (XmlElement box : ord.getChildren()) {
                    // Each child name must be a ReinforcementsPopup.Type constant; valueOf throws
                    // otherwise.
                    ReinforcementsPopup.Type type = ReinforcementsPopup.Type.valueOf(box.getName());
                    BuildController.orders.add(new ReinforcementOrder(type));
                }
            }
        }
        // Each owned item is rebuilt from its element: the element name is the key, attribute a
        // the icon, attribute t the Buildable.Type.
        XmlElement oneTimeItems = game.getChild("items");
        if (oneTimeItems.hasChildren()) {
            for (XmlElement box : oneTimeItems.getChildren()) {
                String name = box.getName();
                BuildableItem item = new BuildableItem(name, box.getAttribute("a"), Buildable.Type.valueOf(box.getAttribute("t")));
                // The rebuilt item has no levels, so this unlocks nothing. The loop below unlocks
                // the catalog entry with the same key instead.
                item.unlockAll();

                items.add(item);

                // Owned one-time items are no longer offered and count as fully unlocked
                for (ItemCategories cat : ItemCategories.values()) {
                    // Matches by key with spaces removed, which is the element name describe
                    // wrote.
                    for (app.building.BuildableItem existing : cat.buildables) {
                        if (existing.getName().equals(name)) {
                            Iterator available = cat.available.iterator();
                            while (available.hasNext()) {
                                if (((Activatable) available.next()).getName().equals(name)) {
                                    available.remove();
                                    // Removes only the first matching entry from available.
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
     * Builds the whole save tree on the calling thread, then hands it to a background task. The
     * element names r, items and orders must stay in step with what load reads.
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

        // Order children are written in queue order, which load reads back as oldest first.
        XmlElement ord = fileBox.addChild("orders");
        ord.setInt("r", BuildController.tickCounter);
        for (ReinforcementOrder order : orders) {
            ReinforcementOrder.writeOrder(order, ord);
        }

        // ResourceSaveTask receives the finished tree, and nothing here waits for it to complete.
        GameApplication.runInBackground(new ResourceSaveTask(fileBox));
    }

    /**
     * Deals the count from the crew's getArmor round-robin over Energy, Projectile and Augments: 5
     * gives 2, 2 and 1. A count of zero or less leaves all three at 0.
     */
    public static void assignScientists() {
        ItemCategories.Energy.setScientistsAssigned(0);
        ItemCategories.Projectile.setScientistsAssigned(0);
        ItemCategories.Augments.setScientistsAssigned(0);
        int scientists = BaseStationScreen.currentStation.getCrew().getArmor();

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
     * While orders are pending, orderTimer grows by delta. Once it is past 0.2, each call adds a
     * tick, and at buildDelay the oldest order is removed and spawned.
     */
    public static void update(float delta) {
        if (orders.size > 0) {
            orderTimer += delta;
            if (orderTimer > 0.2f) {
                tickCounter++;
                if (tickCounter >= buildDelay) {
                    ReinforcementOrder order = orders.removeIndex(0);
                    Ship ship = null;
                    // Dispatch on the order type's position in ReinforcementsPopup.Type
                    switch (order.type.ordinal()) {
                        // Ordinals 0 and 1 add wings through the battle screen and leave ship
                        // null. Ordinals 2 to 5 build a Human ship on Side.Blue. Any other ordinal
                        // spawns nothing, but the order is still consumed.
                        case 0:
                            BattleScreen.getInstance().addFighterWing();
                            break;
                        case 1:
                            BattleScreen.getInstance().addBomberWing();
                            break;
                        case 2:
                            // The MissileShip order uses the Cruiser hull.
                            ship = new Cruiser(Races.Humans, Side.Blue);
                            ship.setLabel("MissileShip");
                            break;
                        case 3:
                            ship = new Battleship(Races.Humans, Side.Blue);
                            ship.setLabel("Battleship");
                            break;
                        case 4: {
                            ship = new Destroyer(Races.Humans, Side.Blue);
                            ship.setLabel("Carrier");

                            // Carrier hangars have their count reset and are set to launch
                            // automatically; the Capital case below does the same.
                            Iterator iterator = ship.getModules().iterator();
                            while (iterator.hasNext()) {
                                Combatant module = (Combatant) iterator.next();
                                // Only modules reporting Item.Hangar are cast to HangarBase.
                                if (module.getItem() == Item.Hangar) {
                                    HangarBase hangar = (HangarBase) module;
                                    hangar.resetCount();
                                    hangar.setAutoLaunch(true);
                                }
                            }
                            break;
                        }
                        case 5: {
                            ship = new Capital(Races.Humans, Side.Blue);
                            ship.setLabel("Capital Ship");
                            Iterator iterator = ship.getModules().iterator();
                            while (iterator.hasNext()) {
                                Combatant module = (Combatant) iterator.next();
                                if (module.getItem() == Item.Hangar) {
                                    HangarBase hangar = (HangarBase) module;
                                    hangar.resetCount();
                                    hangar.setAutoLaunch(true);
                                }
                            }
                            break;
                        }
                    }
                    // Wing orders leave ship null and so skip the spawn.
                    if (ship != null) {
                        ship.spawn();
                        ship.getSteering().enableAim();
                        BattleScreen.getInstance().addShip(ship);
                    }
                    // The counter restarts only after a dispatch, so the next order waits a full
                    // buildDelay ticks.
                    tickCounter = 0;
                }
            }
        }

        // At most one category levels up per call. A level-up returns early, so the categories
        // after it get no delta this call and their timers do not move.
        if (ItemCategories.Augments.advance(delta)) {
            return;
        }

        if (ItemCategories.Energy.advance(delta)) {
            return;
        }

        if (ItemCategories.Projectile.advance(delta)) {
            return;
        }
    }

    /**
     * Reads only the first entry of the catalog item's sorted levels. A type absent from the
     * catalog, such as Tractor, counts as locked.
     */
    public static boolean isUnlocked(Buildable.Type type) {
        app.building.BuildableItem item = findBuildable(type);
        if (item != null)
            return item.getLevels().get(0).unlocked;
        else
            return false;
    }

    /**
     * Queues at the back. The order then waits for tickCounter to reach buildDelay, counted from
     * wherever the counter stands.
     */
    public static void addOrder(ReinforcementsPopup.Type type) {
        orders.add(new ReinforcementOrder(type));
    }

    /**
     * Returns the category's own array, so changes made by the caller change the catalog.
     */
    public static Array<app.building.BuildableItem> getBuildables(ItemCategories category) {
        return category.buildables;
    }

    public static int getOrderCount() {
        return orders.size;
    }

    /**
     * The research side of the catalog: the categories scientists work on and the kinds of
     * buildable. Kept under the name ItemManager, so that `ItemManager.ItemCategories` and
     * `ItemManager.Buildable.Type` read as the callers write them.
     */
    public static final class ItemManager {
        private ItemManager() {
        }

        /**
         * Opens the research result for what the category grants at this level, then activates
         * it. Does nothing when pickItem finds neither an item nor a buff.
         */
        static void grantItem(ItemCategories ic, int level) {
            // pickItem may return an entry from available or a buff; either one goes through use
            // after the screen opens.
            Activatable item = ic.pickItem();
            if (item != null) {
                BattleScreen.getInstance().openResearch(ic, level, item);
                item.use();
            }
        }

        /**
         * A random buff offered by the category, shown with the icon of what it improves. Returns
         * null only for Projectile when neither Gatling nor Missile is unlocked; the other lists
         * always have entries.
         */
        static Activatable randomBuffFor(ItemCategories ic) {
            // Every add draws its own roll, even for entries that are not chosen. nextInt(n) + k
            // gives k to k + n - 1, so nextInt(5) + 10 gives 10..14.
            Array<Activatable> list = new Array<Activatable>();
            RandomXS128 random = GameApplication.random;
            switch (ic) {
                case Projectile:
                    if (isUnlocked(Buildable.Type.Gatling)) {
                        list.add(new ItemView(new BuffUpgrade(random.nextInt(5) + 10, PlayerBuffs.TurretFireRateBuffs.Gatling), "iconBolter"));
                        list.add(new ItemView(new BuffUpgrade(random.nextInt(5) + 10, PlayerBuffs.TurretDamageBuffs.Gatling), "iconBolter"));
                    }
                    if (isUnlocked(Buildable.Type.Missile)) {
                        list.add(new ItemView(new BuffUpgrade(random.nextInt(5) + 10, PlayerBuffs.TurretFireRateBuffs.Missile), "iconMissile"));
                        list.add(new ItemView(new BuffUpgrade(random.nextInt(5) + 10, PlayerBuffs.TurretDamageBuffs.Missile), "iconMissile"));
                    }
                    break;
                case Energy:
                    // Shield capacity rolls 20..34; every other buff here rolls 10..14.
                    list.add(new ItemView(new BuffUpgrade(random.nextInt(15) + 20, PlayerBuffs.ShieldBuffs.Capacity), "iconShield"));
                    list.add(new ItemView(new BuffUpgrade(random.nextInt(5) + 10, PlayerBuffs.ShieldBuffs.Recharge), "iconShield"));
                    list.add(new ItemView(new BuffUpgrade(random.nextInt(5) + 10, PlayerBuffs.TurretFireRateBuffs.Bolter), "iconBolter"));
                    list.add(new ItemView(new BuffUpgrade(random.nextInt(5) + 10, PlayerBuffs.TurretDamageBuffs.Bolter), "iconBolter"));
                    if (isUnlocked(Buildable.Type.Orb)) {
                        list.add(new ItemView(new BuffUpgrade(random.nextInt(5) + 10, PlayerBuffs.TurretFireRateBuffs.Orb), "iconOrb"));
                        list.add(new ItemView(new BuffUpgrade(random.nextInt(5) + 10, PlayerBuffs.TurretDamageBuffs.Orb), "iconOrb"));
                    }
                    if (isUnlocked(Buildable.Type.Plasma)) {
                        list.add(new ItemView(new BuffUpgrade(random.nextInt(5) + 10, PlayerBuffs.TurretFireRateBuffs.Plasma), "iconPlasma"));
                        list.add(new ItemView(new BuffUpgrade(random.nextInt(5) + 10, PlayerBuffs.TurretDamageBuffs.Plasma), "iconPlasma"));
                    }
                    if (isUnlocked(Buildable.Type.Laser)) {
                        list.add(new ItemView(new BuffUpgrade(random.nextInt(5) + 10, PlayerBuffs.TurretFireRateBuffs.Laser), "iconLaser"));
                        list.add(new ItemView(new BuffUpgrade(random.nextInt(5) + 10, PlayerBuffs.TurretDamageBuffs.Laser), "iconLaser"));
                    }
                    if (isUnlocked(Buildable.Type.Fixer)) {
                        list.add(new ItemView(new BuffUpgrade(random.nextInt(5) + 10, PlayerBuffs.TurretFireRateBuffs.Fixer), "iconLaser"));
                        list.add(new ItemView(new BuffUpgrade(random.nextInt(5) + 10, PlayerBuffs.TurretDamageBuffs.Fixer), "iconLaser"));
                    }
                    break;
                case Augments:
                    // In Augments, Engine rolls 10..19, Armor 20..39, Rifle 4..7, and the rest
                    // 10..14.
                    list.add(new ItemView(new BuffUpgrade(random.nextInt(10) + 10, PlayerBuffs.FighterBuff.Engine), "iconHangar"));
                    list.add(new ItemView(new BuffUpgrade(random.nextInt(20) + 20, PlayerBuffs.FighterBuff.Armor), "iconHangar"));
                    list.add(new ItemView(new BuffUpgrade(random.nextInt(5) + 10, PlayerBuffs.FighterBuff.Thruster), "iconHangar"));
                    list.add(new ItemView(new BuffUpgrade(random.nextInt(5) + 10, PlayerBuffs.CrewBuffs.Tools), "iconRepair"));
                    list.add(new ItemView(new BuffUpgrade(random.nextInt(4) + 4, PlayerBuffs.CrewBuffs.Rifle), "iconRepair"));
                    list.add(new ItemView(new BuffUpgrade(random.nextInt(5) + 10, PlayerBuffs.CrewBuffs.Jetpack), "iconRepair"));
                    list.add(new ItemView(new BuffUpgrade(random.nextInt(5) + 10, PlayerBuffs.CrewBuffs.Beaker), "iconRepair"));
                    break;
            }
            // Each entry is equally likely: with four Projectile entries, each has a one-in-four
            // chance.
            return list.size == 0 ? null : list.get(random.nextInt(list.size));
        }

        /**
         * Holds the kinds of buildable.
         */
        public static final class Buildable {
            private Buildable() {
            }

            public enum Type {
                Shield, Hangar, ShuttleBay, Bolter, Missile, Orb, Plasma, Gatling, Laser, Fixer, Tractor
            }
        }

        /**
         * Each constant carries mutable research state and item lists shared by the whole game:
         * buildables is the catalog shown in the shop, available what research may still grant.
         */
        public enum ItemCategories {
            Energy,
            Projectile, Augments;
            /**
             * Starts at 1 after reset and goes up by one per level-up; it sets the size of the
             * next research target.
             */
            private int level;
            /**
             * Package-visible so that assignScientists can count it up directly.
             */
            int scientistsAssigned;
            /**
             * Research points needed for the current level; getResearchFraction divides by it.
             */
            private int rp;
            /**
             * Points gathered toward rp; set back to 0 with each new target.
             */
            private int rpDone;
            /**
             * Seconds since the last research payout. It goes back to 0 at payout, not to the
             * overshoot.
             */
            private float timer;
            Array<Activatable> available = new Array<Activatable>();
            Array<app.building.BuildableItem> buildables = new Array<app.building.BuildableItem>();

            /**
             * Each constant starts at level 1 with a rolled target when the enum is first loaded,
             * which draws from GameApplication.random at that moment.
             */
            private ItemCategories() {
                reset();
            }

            public void setScientistsAssigned(int scientists) {
                scientistsAssigned = scientists;
            }

            public int getScientistsAssigned() {
                return scientistsAssigned;
            }

            /**
             * Gives 0 while rp is 0; otherwise, for example, 400 of 800 gives 0.5.
             */
            public float getResearchFraction() {
                return rp == 0 ? 0 : (float) rpDone / (float) rp;
            }

            public int getRpDone() {
                return rpDone;
            }

            public int getRp() {
                return rp;
            }

            public int getLevel() {
                return level;
            }

            /**
             * Writes under an element named by the constant, reusing one if the parent already has
             * it, with the keys l, r, rd and s.
             */
            public void save(XmlElement parent) {
                XmlElement element = parent.getOrAddChild(this.toString());
                element.setInt("l", level);
                element.setInt("r", rp);
                element.setInt("rd", rpDone);
                element.setInt("s", scientistsAssigned);
            }

            /**
             * Missing keys give 0. A loaded rp of 0 is already met, so the next advance levels up.
             */
            public void load(XmlElement element) {
                level = element.getIntValue("l", 0);
                rp = element.getIntValue("r", 0);
                rpDone = element.getIntValue("rd", 0);
                scientistsAssigned = element.getIntValue("s", 0);
            }

            /**
             * Adds the scientists' research points about once per second; overshoot past 1 s is
             * dropped, and the float result is truncated: 3 scientists with a bonus of 50 give 4.
             * Returns true when the category levelled up.
             */
            public boolean advance(float delta) {
                boolean levelUp = false;
                timer += delta;
                if (timer > 1) {
                    timer = 0;
                    rpDone += scientistsAssigned * (BaseStationScreen.currentStation.getCrew().scienceBonus + 100) / 100f;
                }
                // Checked on every call, not only at payout, so a met target levels up on the next
                // call even with no scientists.
                if (rpDone >= rp) {
                    levelUp();
                    levelUp = true;
                }
                return levelUp;
            }

            private void levelUp() {
                // The grant is shown for the level just finished, because it runs before the
                // increment.
                ItemManager.grantItem(this, level);
                level++;
                rollResearchTarget();
            }

            /**
             * The target is level * 800 plus 0..99, so level 2 needs 1600 to 1699 points.
             */
            private void rollResearchTarget() {
                rp = level * 500 + GameApplication.random.nextInt(100) + level * 300;
                rpDone = 0;
            }

            public void reset() {
                level = 1;
                rollResearchTarget();
                scientistsAssigned = 0;
            }

            /**
             * With nothing left in available, the result is always a buff, or null when
             * randomBuffFor has none. Otherwise a coin flip chooses a buff, and a null buff falls
             * through to a random available item.
             */
            public Activatable pickItem() {
                if (available.size == 0 || GameApplication.random.nextBoolean()) {
                    Activatable buff = ItemManager.randomBuffFor(this);
                    if (buff != null || available.size == 0) return buff;
                }
                return available.get(GameApplication.random.nextInt(available.size));
            }
        }
    }

    /**
     * The player buffs research grants, each an effect the registry looks up by name with spaces
     * removed. Kept under the name PlayerBuffs, so that `PlayerBuffs.FighterBuff` and the rest read
     * as the callers write them.
     */
    public static final class PlayerBuffs {
        private PlayerBuffs() {
        }

        /**
         * Crew buffs raise the station crew's bonuses in apply and accept any target; every apply
         * adds the amount again, so repeated applies stack. Engineers (repair) and marines (the
         * boarding duel) both read the crew's bonusPercent, pilots its maxLevel, research its
         * scienceBonus.
         */
        public enum CrewBuffs implements BuffEffect {
            Tools("Engineer Tool") {
                @Override
                public void apply(BuffAmount amount) {
                    BaseStationScreen.currentStation.getCrew().bonusPercent += amount.amount;
                }
            },
            Rifle("Marine Rifle") {
                @Override
                public void apply(BuffAmount amount) {
                    BaseStationScreen.currentStation.getCrew().bonusPercent += amount.amount;
                }
            },
            Jetpack("Pilot Jetpack") {
                @Override
                public void apply(BuffAmount amount) {
                    BaseStationScreen.currentStation.getCrew().maxLevel += amount.amount;
                }
            },
            Beaker("Science Beaker") {
                @Override
                public void apply(BuffAmount amount) {
                    BaseStationScreen.currentStation.getCrew().scienceBonus += amount.amount;
                }
            };
            /**
             * Display text. BuffUpgrade builds its description from it, and save strips its spaces
             * for the element name.
             */
            private String name;

            private CrewBuffs(String name) {
                this.name = name;
            }

            /**
             * Always true and changes nothing; the crew is changed only in apply.
             */
            @Override
            public boolean canApply(Combatant target, BuffAmount amount) {
                return true;
            }

            @Override
            public String getName() {
                return name;
            }
        }

        /**
         * The "f" suffix keeps these keys apart from the damage keys built from the same names.
         * canApply shortens the matching turret's reload as a side effect and always returns
         * false.
         */
        public enum TurretFireRateBuffs implements BuffEffect {
            Bolter(Item.Bolter),
            Gatling(Item.Gatling),
            Orb(Item.Orb),
            Laser(Item.Laser),
            /**
             * Fixer has no Item constant here, so it uses the String constructor. Its item stays
             * null, and canApply matches it by target name instead.
             */
            Fixer(Buildable.Type.Fixer.toString()),
            Missile(Item.Missile),
            Plasma(Item.Plasma);

            private String name;
            private Item item;

            private TurretFireRateBuffs(Item item) {
                // Item-backed constants take the item's toString as their name and are matched by
                // item, not by name.
                name = item.toString();
                this.item = item;
            }

            private TurretFireRateBuffs(String name) {
                this.name = name;
            }

            @Override
            public boolean canApply(Combatant target, BuffAmount amount) {
                boolean match;
                if (item != null)
                    match = target.getItem() == item;
                else
                    match = name.equals(target.getName());
                if (match) {
                    // A matching target must be a turret or this cast throws.
                    ((AimingTurret) target).addUpgrade(amount.amount);
                }
                return false;
            }

            @Override
            public String getName() {
                return name + "f";
            }

            /**
             * Empty, because the effect happens in canApply.
             */
            @Override
            public void apply(BuffAmount amount) {
            }
        }

        /**
         * Act inside canApply: on a Hangar target they add the bonus, then return false; apply does
         * nothing. A shuttle bay reports Item.ShuttleBay, so it is not matched. The hangar hands
         * its bonuses to each fighter as speed (Engine), health (Armor) and turn rate (Thruster).
         */
        public enum FighterBuff implements BuffEffect {
            Engine("Fighter Engine") {
                @Override
                public boolean canApply(Combatant target, BuffAmount amount) {
                    if (target.getItem() == Item.Hangar) {
                        ((HangarBase) target).addBonusRange(amount.amount);
                    }
                    return false;
                }
            },
            Armor("Fighter Armor") {
                @Override
                public boolean canApply(Combatant target, BuffAmount amount) {
                    if (target.getItem() == Item.Hangar) {
                        ((HangarBase) target).addBonusSpeed(amount.amount);
                    }
                    return false;
                }
            },
            Thruster("Fighter Thruster") {
                @Override
                public boolean canApply(Combatant target, BuffAmount amount) {
                    if (target.getItem() == Item.Hangar) {
                        ((HangarBase) target).addBonusDamage(amount.amount);
                    }
                    return false;
                }
            };
            private String name;

            private FighterBuff(String name) {
                this.name = name;
            }

            /**
             * Empty, so BuffUpgrade.reset has no effect for these buffs.
             */
            @Override
            public void apply(BuffAmount amount) {
            }

            @Override
            public String getName() {
                return name;
            }
        }

        /**
         * Same pattern as the fighter buffs, for shield generators. getName is the constant name,
         * so the registry keys are "Recharge" and "Capacity".
         */
        public enum ShieldBuffs implements BuffEffect {
            Recharge {
                @Override
                public boolean canApply(Combatant target, BuffAmount amount) {
                    if (target.getItem() == Item.Shield) {
                        ((ShieldGenerator) target).addRegenPercent(amount.amount);
                    }
                    return false;
                }
            },
            Capacity {
                @Override
                public boolean canApply(Combatant target, BuffAmount amount) {
                    if (target.getItem() == Item.Shield) {
                        ((ShieldGenerator) target).addCapacityPercent(amount.amount);
                    }
                    return false;
                }
            };

            @Override
            public String getName() {
                return name();
            }

            @Override
            public void apply(BuffAmount amount) {
            }
        }

        /**
         * The "d" suffix keeps these keys apart from the fire-rate keys built from the same names.
         * canApply raises the matching turret's damage as a side effect and always returns false.
         */
        public enum TurretDamageBuffs implements BuffEffect {
            Bolter(Item.Bolter),
            Gatling(Item.Gatling),
            Orb(Item.Orb),
            Laser(Item.Laser),
            Fixer(Buildable.Type.Fixer.toString()),
            Missile(Item.Missile),
            Plasma(Item.Plasma);

            private String name;
            private Item item;

            private TurretDamageBuffs(Item item) {
                name = item.toString();
                this.item = item;
            }

            private TurretDamageBuffs(String name) {
                this.name = name;
            }

            @Override
            public boolean canApply(Combatant target, BuffAmount amount) {
                boolean match;
                if (item != null)
                    match = target.getItem() == item;
                else
                    match = name.equals(target.getName());
                if (match) {
                    // A matching target must be a turret or this cast throws.
                    ((AimingTurret) target).addKills(amount.amount);
                }
                return false;
            }

            @Override
            public String getName() {
                return name + "d";
            }

            @Override
            public void apply(BuffAmount amount) {
            }
        }
    }

    /**
     * A percentage upgrade wrapping a player buff. Its tag is the buff's name plus " Upgrade"; its
     * name describes the improvement. accept runs the buff on each module, reset applies it once
     * overall.
     */
    public static final class BuffUpgrade implements Controller {
        /**
         * Fixed at construction; every accept and reset passes this same amount.
         */
        protected final BuffAmount value;
        protected BuffEffect buff;

        public BuffUpgrade(int percent, BuffEffect buff) {
            this.value = new BuffAmount(percent);
            this.buff = buff;
        }

        @Override
        public String getTag() {
            return getBaseName() + " Upgrade";
        }

        /**
         * Strips the one-letter f or d suffix the turret buffs add, so "Gatlingd" gives "Gatling".
         * Other buffs keep their name, e.g. "Fighter Engine".
         */
        private String getBaseName() {
            String name = buff.getName();
            if (buff instanceof PlayerBuffs.TurretFireRateBuffs)
                name = name.substring(0, name.length() - 1);
            else if (buff instanceof PlayerBuffs.TurretDamageBuffs)
                name = name.substring(0, name.length() - 1);
            return name;
        }

        /**
         * A Fixer damage roll of 12 reads "Improves Fixer heal ray by 12%", a Capacity roll of 25
         * reads "Improves Shield Capacity by 25%", and a Gatling fire-rate roll of 11 reads
         * "Improves Gatling fire rate by 11%".
         */
        @Override
        public String getName() {
            String name = getBaseName();
            if (buff instanceof PlayerBuffs.TurretDamageBuffs) {
                if (name.equals(ItemManager.Buildable.Type.Fixer.toString()))
                    return "Improves " + name + " heal ray by " + value.amount + "%";
                name += " damage";
            } else if (buff instanceof PlayerBuffs.ShieldBuffs)
                return "Improves Shield " + name + " by " + value.amount + "%";
            else if (buff instanceof PlayerBuffs.TurretFireRateBuffs)
                name += " fire rate";
            else name += "s";
            // Crew and fighter buffs get an s: a Fighter Engine roll of 12 reads "Improves Fighter
            // Engines by 12%", and a Laser damage roll of 11 reads "Improves Laser damage by 11%".
            return "Improves " + name + " by " + value.amount + "%";
        }

        /**
         * The element name is the buff name with spaces removed, the key the registry loads it
         * by; the percent goes in attribute p.
         */
        @Override
        public XmlElement save(XmlElement root) {
            XmlElement xml = root.addChild(buff.getName().replace(" ", ""));
            xml.setInt("p", value.amount);
            return xml;
        }

        /**
         * Turret, fighter and shield buffs act during this call and return false. Crew buffs
         * change nothing here and return true.
         */
        @Override
        public boolean accept(Combatant item) {
            return buff.canApply(item, value);
        }

        /**
         * Only crew buffs do anything here; the others have an empty apply.
         */
        @Override
        public void reset() {
            buff.apply(value);
        }
    }
}
