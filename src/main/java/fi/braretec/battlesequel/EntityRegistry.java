/*
 * Rebuilds saved battle entities from the stored "game" XML. Each child node's name picks an
 * EntityFactory from a table filled in the constructor. The factory creates the entity, which then
 * loads its own fields, gets its items rebuilt through createItem from the "fac" child, and may
 * get a derelict add-on from the "ai" child. It is then handed to PlayScreen's entity manager as
 * detached or attached. Human non-fighter ships are also registered with BattleScreen, and
 * finishLoading closes the pass.
 */
package fi.braretec.battlesequel;

import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.AlienBaller;
import com.lorvitro.battlestation.entities.AlienBattleship;
import com.lorvitro.battlestation.entities.AlienBombarder;
import com.lorvitro.battlestation.entities.AlienCarrier;
import com.lorvitro.battlestation.entities.AlienMotherShip;
import com.lorvitro.battlestation.entities.AlienMotherShip2;
import com.lorvitro.battlestation.entities.AlienSonic;
import com.lorvitro.battlestation.entities.AlienStriker;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.Fighter;
import com.lorvitro.battlestation.entities.Fighter2;
import com.lorvitro.battlestation.items.AbstractTurret;
import com.lorvitro.battlestation.items.BolterMount;
import com.lorvitro.battlestation.items.BolterTurret;
import com.lorvitro.battlestation.items.BolterTurret2;
import com.lorvitro.battlestation.items.Combatant;
import com.lorvitro.battlestation.items.GatlingMount;
import com.lorvitro.battlestation.items.GatlingTurret;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.ItemBase;
import com.lorvitro.battlestation.items.LaserTurret;
import com.lorvitro.battlestation.items.LaserTurret2;
import com.lorvitro.battlestation.items.MissileLauncher;
import com.lorvitro.battlestation.items.MissileTurret;
import com.lorvitro.battlestation.items.Orb;
import com.lorvitro.battlestation.items.PlasmaLauncher;
import com.lorvitro.battlestation.items.PlasmaTurret;
import com.lorvitro.battlestation.items.RepairModule;
import com.lorvitro.battlestation.items.Shield;
import com.lorvitro.battlestation.items.TargetSystemModule;

import fi.braretec.battlesequel.ai.DerelictAddon;
import fi.braretec.battlesequel.entities.Battleship;
import fi.braretec.battlesequel.entities.Capital;
import fi.braretec.battlesequel.entities.Cruiser;
import fi.braretec.battlesequel.entities.Destroyer;
import fi.braretec.battlesequel.entities.FighterCarrier;
import fi.braretec.battlesequel.entities.Frigate;
import fi.braretec.battlesequel.entities.NewFighter;
import fi.braretec.battlesequel.entities.Races;
import fi.braretec.battlesequel.entities.Shuttle;
import fi.braretec.battlesequel.entities.UnknownBoss;
import fi.braretec.battlesequel.items.FixerItem;
import fi.braretec.battlesequel.items.RaceHangar;
import fi.braretec.battlesequel.items.ShuttleBay;
import fi.braretec.battlesequel.items.SnatchBeamTurret;
import fi.braretec.battlesequel.items.TractorBeamTurret;
import fi.braretec.battlesequel.screens.BattleScreen;
import fi.braretec.utils.XmlNode;
import fi.braretec.framework.storage.SecureXmlFile;

import java.util.HashMap;

public class EntityRegistry {
    /**
     * Keyed by entity class simple name, which must equal the XML node name exactly; filled once
     * by registerLoaders and only read afterwards.
     */
    private final HashMap<String, EntityFactory> loaders = new HashMap();

    public EntityRegistry() {
        this.registerLoaders();
    }

    public void loadAll() {
        // A missing or childless save returns here, so finishLoading is never reached in that
        // case.
        XmlNode root = SecureXmlFile.load("game");
        if (root == null || !root.hasChildren()) {
            return;
        }
        for (XmlNode node : root.getChildren()) {
            EntityFactory loader = this.loaders.get(node.getName());
            // Unknown node names are logged and skipped rather than aborting the rest of the load.
            if (loader == null) {
                System.out.println("loader null for " + node.getName());
                continue;
            }
            BattleEntity entity = loader.create(node);
            // StaticEntityLoader, used for Fighter2 nodes, always returns null after using its
            // node, so those nodes end here with only a log line.
            if (entity == null) {
                System.out.println("instance null for " + node.getName());
                continue;
            }
            // load gets the whole node once the factory has built the instance, and before any
            // item is rebuilt.
            entity.load(node);
            XmlNode items = node.getChild("fac");
            if (items != null && items.hasChildren()) {
                // cleanup is reached only when saved items exist, so an absent or empty "fac"
                // child skips both it and the item loop.
                entity.cleanup();
                for (XmlNode itemNode : items.getChildren()) {
                    // Each item is built with this entity as parent and added in document order.
                    entity.addItem(EntityRegistry.createItem(itemNode, entity));
                }
            }
            entity.onDestroy();
            entity.getMovement().reset();
            XmlNode dera = node.getChild("ai");
            if (dera != null) {
                this.applyDerelict(entity, dera);
            }
            // "hy" defaults to 0, so only an explicit 1 puts the entity on the detached list and
            // flags it; anything else adds it normally.
            boolean detach = node.getInt("hy", 0) == 1;
            if (detach) {
                PlayScreen.entityManager.addDetachedEntity(entity);
                entity.setDetached(true);
            } else {
                PlayScreen.entityManager.addEntity(entity);
            }
            // Registration needs a "race" equal to the string form of Races.Humans and a
            // non-Fighter entity; a missing race falls back to "null", which fails the check like
            // any other race.
            if (!node.getString("race", "null").equals(Races.Humans.toString()) || entity instanceof Fighter) continue;
            BattleScreen.getInstance().registerShip(entity);
        }
        PlayScreen.entityManager.finishLoading();
    }

    private void applyDerelict(BattleEntity entity, XmlNode node) {
        // An "ai" child whose "de" is missing or not 1 leaves the entity unchanged.
        boolean derelict = node.getInt("de", 0) == 1;
        if (derelict) {
            DerelictAddon.attach(entity, node);
        }
    }

    /**
     * Builds one saved item for parent from a node whose name is an Item constant and whose "org"
     * attribute names a Side; returns null when no case builds one, as for Building.
     */
    public static Combatant createItem(XmlNode node, BattleEntity parent) {
        ItemBase item = null;
        // Both lookups run before parent.faction is changed, so a bad name fails without leaving
        // the parent on the wrong side.
        Item type = Item.valueOf(node.getName());
        Side side = Side.valueOf(node.getAttribute("org"));
        // Items are built under their own side; the parent's side is restored afterwards.
        Side oldSide = parent.faction;
        parent.faction = side;
        // "tu" defaults to 1, so the fixed variant is chosen unless the node says otherwise; a
        // Missile node with tu="0" yields a MissileLauncher, one without tu a MissileTurret.
        boolean fixedTurret = node.getInt("tu", 1) == 1;
        switch (type) {
            case Building: {
                break;
            }
            case Repair: {
                item = new RepairModule(parent);
                break;
            }
            case Orb: {
                item = fixedTurret ? new BolterTurret(parent) : new Orb(parent);
                break;
            }
            case Laser: {
                // The "ex" options are checked before "tu", so tractor, fixer and snatch ignore
                // the turret flag; any other value reaches the plain laser choice.
                String exOption = node.getString("ex", "null");
                if (exOption.equals("tractor")) {
                    item = new TractorBeamTurret(parent, false, null);
                    break;
                }
                if (exOption.equals("fixer")) {
                    item = new FixerItem(parent);
                    break;
                }
                if (exOption.equals("snatch")) {
                    item = new SnatchBeamTurret(parent);
                    break;
                }
                item = fixedTurret ? new LaserTurret2(parent) : new LaserTurret(parent, 0.0f);
                break;
            }
            case Missile: {
                item = fixedTurret ? new MissileTurret(parent) : new MissileLauncher(parent);
                break;
            }
            case Shield: {
                // A missing "ra" gives range 50 and a missing "si" gives scale 1.0.
                int range = node.getInt("ra", 50);
                float scale = node.getFloat("si", 1.0f);
                item = new Shield(parent, range);
                ((Shield)item).setScale(scale);
                break;
            }
            case Gatling: {
                item = fixedTurret ? new GatlingTurret(parent) : new GatlingMount(parent);
                break;
            }
            case Bolter: {
                item = fixedTurret ? new BolterTurret2(parent) : new BolterMount(parent);
                break;
            }
            case Hangar: {
                // With a "race" attribute the hangar is race-specific, and "bo" true picks a
                // FighterCarrier; without one a plain Hangar is built.
                String raceStr = node.getAttribute("race");
                if (raceStr != null) {
                    Races races = Races.valueOf(raceStr);
                    boolean useCarrier = node.getBoolean("bo", false);
                    item = useCarrier ? new FighterCarrier(parent, races) : new RaceHangar(parent, races);
                    break;
                }
                item = new Hangar(parent);
                break;
            }
            case ShuttleBay: {
                item = new ShuttleBay(parent);
                break;
            }
            case TargetSystem: {
                item = new TargetSystemModule(parent);
                break;
            }
            case Plasma: {
                item = fixedTurret ? new PlasmaTurret(parent) : new PlasmaLauncher(parent);
            }
        }
        if (item != null) {
            // Saved item state is restored first, then the "org" side is applied; turrets also
            // get, through setSide2, the parent's side from before this call.
            ItemBase.restoreWithItem(node, item);
            ((ItemBase)item).setSide(side);
            if (item instanceof AbstractTurret) {
                ((AbstractTurret)item).setSide2(oldSide);
            }
        }
        // Runs whether or not an item was built, so the parent leaves with the faction it came in
        // with.
        parent.faction = oldSide;
        return item;
    }

    /**
     * Each entity type maps to one factory, and every factory receives this registry.
     */
    private void registerLoaders() {
        this.loaders.put(Fighter2.class.getSimpleName(), new StaticEntityLoader(this));
        this.loaders.put(Fighter.class.getSimpleName(), new FighterFactory(this));
        this.loaders.put(AlienBaller.class.getSimpleName(), new AlienBallerFactory(this));
        this.loaders.put(AlienStriker.class.getSimpleName(), new AlienStrikerFactory(this));
        this.loaders.put(AlienCarrier.class.getSimpleName(), new AlienCarrierFactory(this));
        this.loaders.put(AlienBattleship.class.getSimpleName(), new AlienBattleshipFactory(this));
        this.loaders.put(AlienBombarder.class.getSimpleName(), new AlienBombarderFactory(this));
        this.loaders.put(AlienMotherShip.class.getSimpleName(), new AlienMotherShipFactory(this));
        this.loaders.put(AlienMotherShip2.class.getSimpleName(), new AlienMotherShip2Factory(this));
        this.loaders.put(AlienSonic.class.getSimpleName(), new AlienSonicLoader(this));
        this.loaders.put(NewFighter.class.getSimpleName(), new NewFighterLoader(this));
        this.loaders.put(Shuttle.class.getSimpleName(), new ShuttleLoader(this));
        this.loaders.put(Frigate.class.getSimpleName(), new FrigateLoader(this));
        this.loaders.put(Battleship.class.getSimpleName(), new BattleshipLoader(this));
        this.loaders.put(Capital.class.getSimpleName(), new CapitalFactory(this));
        this.loaders.put(Cruiser.class.getSimpleName(), new CruiserFactory(this));
        this.loaders.put(Destroyer.class.getSimpleName(), new DestroyerFactory(this));
        this.loaders.put(UnknownBoss.class.getSimpleName(), new UnknownBossFactory(this));
    }
}
