/*
 * Rebuilds saved ships from the encrypted "game" config. The constructor maps XML element names to
 * ShipLoaderA or ShipLoaderB instances with a type code. loadGame walks the entries of the
 * config's first child, creates each ship through the loader for its name, restores its state and,
 * when a "fac" child has entries, replaces its modules with ones built by applyItem. It then
 * starts each ship and registers it with the station data, either as a regular ship or, when
 * flagged, as a disabled extra. applyItem switches the ship's faction to the item's side while the
 * module is built and restores it before returning.
 */
package app.game;

import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.Fighter;
import com.lorvitro.battlestation.entities.FighterPilot;
import com.lorvitro.battlestation.entities.Ship;
import com.lorvitro.battlestation.items.Item;

import battle.units.BeamLaser;
import battle.units.BolterTurret;
import battle.units.BolterTurret2;
import battle.units.Combatant;
import battle.units.GatlingTurret;
import battle.units.HangarBase;
import battle.units.LaserCannon;
import battle.units.MissileLauncher;
import battle.units.MissileTurret;
import battle.units.MultiTurret;
import battle.units.OrbTurret;
import battle.units.PlasmaTurret;
import battle.units.RepairTurret;
import battle.units.ShieldGenerator;
import battle.units.TurretBase;
import battle.units.AimingTurret;

import app.building.FixerUnit;
import app.building.ShipUnit;
import app.building.ShuttleBay;
import app.building.TractorTurret;
import app.tactics.DerelictAddon;
import app.util.AppHelper;

import fi.braretec.battlesequel.entities.Hangar;
import fi.braretec.battlesequel.entities.Races;
import fi.braretec.battlesequel.items.TractorLaser;
import fi.braretec.battlesequel.screens.BattleScreens.BattleScreen;
import fi.braretec.utils.XmlElement;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.Iterator;

public final class GameLoader {
   /**
    * Keyed by XML element name; an entry whose name has no key is logged and skipped.
    */
   private final HashMap<String, EntityLoader> factories;

   public GameLoader() {
      HashMap loaders = new HashMap<String, EntityLoader>();
      this.factories = loaders;
      // The key is "FighterPilot"; ShipLoaderB type 4 loads pilot config and returns null, so
      // loadGame logs "instance null for FighterPilot".
      loaders.put(FighterPilot.class.getSimpleName(), new ShipLoaderB(4));
      // The same number means different ships in the two loaders: "Fighter" maps to
      // ShipLoaderA(5), which builds a Fighter, while "AlienBaller" maps to ShipLoaderB(5), which
      // builds an AlienBaller.
      loaders.put("Fighter", new ShipLoaderA(5));
      loaders.put("AlienBaller", new ShipLoaderB(5));
      loaders.put("AlienStriker", new ShipLoaderA(6));
      loaders.put("AlienCarrier", new ShipLoaderB(6));
      loaders.put("AlienBattleship", new ShipLoaderA(7));
      loaders.put("AlienBombarder", new ShipLoaderB(7));
      loaders.put("AlienMotherShip", new ShipLoaderA(8));
      loaders.put("AlienMotherShip2", new ShipLoaderB(8));
      loaders.put("AlienSonic", new ShipLoaderA(0));
      loaders.put("NewFighter", new ShipLoaderB(0));
      loaders.put("Shuttle", new ShipLoaderA(1));
      loaders.put("Frigate", new ShipLoaderB(1));
      loaders.put("Battleship", new ShipLoaderA(2));
      loaders.put("Capital", new ShipLoaderB(2));
      loaders.put("Cruiser", new ShipLoaderA(3));
      loaders.put("Destroyer", new ShipLoaderB(3));
      loaders.put("UnknownBoss", new ShipLoaderA(4));
      
   }

   /**
    * Item is an enum, so an element name that is not one of its constants makes valueOf throw
    * IllegalArgumentException.
    */
   public static Combatant applyItem(XmlElement element, Ship ship) {
      Item item = Item.valueOf(element.getName());
      Side side = Side.valueOf(element.getAttribute("org"));
      // The ship's own faction is saved so module constructors see the item's "org" side, and it
      // is put back before returning, even when no module is built.
      Side previousSide = ship.faction;
      ship.faction = side;
      TurretBase module = null;
      boolean turret;
      // "tu" defaults to 1, so an element without it gets the turret variant where a case offers
      // one.
      if(element.getIntValue("tu", 1) == 1) {
         turret = true;
      } else {
         turret = false;
      }
      // Cases follow Item's declaration order, so reordering its constants changes which module is
      // built; ordinal 9 and any ordinal above 11 fall to default and yield null.
      switch(item.ordinal()) 
      {
	case 0:
	 {
		// Range defaults to 50 and intensity to 1.0 when "ra" or "si" is absent.
		int range = element.getIntValue("ra", 50);
	    float intensity = element.getFloat("si", 1.0F);
	    ShieldGenerator shield = new ShieldGenerator(ship, range);
	    shield.setIntensity(intensity);
	    module = shield;
	 }
	 break;
	case 1:
	 {
	   // With a race, "bo" true builds a Hangar, otherwise a ShipUnit, and either one is cast to
	   // TurretBase; with no race, a HangarBase is built.
	   String raceName = element.getAttribute("race");
	   if(raceName != null) {
	      Races race = Races.valueOf(raceName);
	      boolean useHangar = element.getBoolean("bo", false);
	      Object bay;
	      if(useHangar) {
	         bay = new Hangar(ship, race);
	      } else {
	          bay = new ShipUnit(ship, race);
	       }
	       module = (TurretBase)bay;
	       } else {
	          module = new HangarBase(ship);
	       }
        }
        break;
	case 2:
	     module = new ShuttleBay(ship);
	     break;
	case 3:
	    module = new RepairTurret(ship);
	    break;
	case 4:		
        if(turret) {
           module = new BolterTurret2(ship);
        } else {
              module = new BolterTurret(ship);
        }
	    break;
	case 5:
        if(turret) {
            module = new MissileTurret(ship);
        } else {
                module = new MissileLauncher(ship);
           }
	    break;
	case 6:
	    if(turret) {
	         module = new OrbTurret(ship);
	     } else {
	         module = new MultiTurret(ship, 0);
	     }
	    break;
	case 7:
	   if(turret) {
	         module = new PlasmaTurret(ship);
	      } else {
	         module = new MultiTurret(ship, 2);
	      }
	   break;
	case 8:
	  // The default is the literal "null" string, so equals is never called on a null and an
	  // absent "ex" falls through to the turret flag.
	  String extra = element.getString("ex", "null");
	  if(extra.equals("tractor")) {
	         module = new TractorTurret(ship);
	  } else if(extra.equals("fixer")) {
	         module = new FixerUnit(ship);
	  } else if(extra.equals("snatch")) {
	         module = new TractorLaser(ship);
	  } else if(turret) {
	         module = new BeamLaser(ship);
	  } else {
	      module = new LaserCannon(ship, 0.0F);
	  }
	 break;
	case 10:
	  if(turret) {
	     module = new GatlingTurret(ship);
	  } else {
	     module = new MultiTurret(ship, 1);
	  }
	 break;
	case 11:
	 module = new MultiTurret(ship, 3);
	 break;
	default:
	 break;
    }

      // A null module skips configuration, and null is returned.
      if(module != null) {
         TurretBase.loadFromConfig(module, element);
         module.save(element);
         module.setSide(side);
         // The module's side is set to the item's side, and an AimingTurret is then handed the
         // ship's restored faction.
         if(module instanceof AimingTurret) {
            ((AimingTurret)module).reassign(previousSide);
         }
      }

      ship.faction = previousSide;
      return (Combatant)module;
   }

   public final void loadGame() {
      // With no config or no children nothing is loaded, and pending station actions are not
      // cleared.
      XmlElement config = AppHelper.loadEncryptedConfig("game");
      if(config != null) {
         if(config.hasChildren()) {
            // Only the first child's entries are read; each one describes one ship.
            Iterator entries = config.getFirstChild().iterator();

            while(entries.hasNext()) {
               XmlElement entry = (XmlElement)entries.next();
               EntityLoader loader = this.factories.get(entry.getName());
               if(loader == null) {
                  PrintStream out = System.out;
                  StringBuilder message = new StringBuilder();
                  out.println(message.append("loader null for ").append(entry.getName()).toString());
               } else {
                  // May be null, as for the FighterPilot entry, which only loads config.
                  Ship ship = loader.create(entry);
                  if(ship == null) {
                     PrintStream out = System.out;
                     StringBuilder message = new StringBuilder();
                     out.println(message.append("instance null for ").append(entry.getName()).toString());
                  } else {
                     // State is restored before modules are replaced and before onSpawn.
                     ship.loadState(entry);
                     XmlElement facilities = entry.getChild("fac");
                     if(facilities != null && facilities.hasChildren()) {
                        // Modules are cleared only when "fac" has entries; otherwise the ship
                        // keeps whatever modules it already has.
                        ship.clearModules();

                        XmlElement facility;
                        // The loop's update step adds each built module after the next facility is
                        // fetched, so modules are added in document order, including null results
                        // from applyItem.
                        for(Iterator facilityIterator = facilities.getFirstChild().iterator(); facilityIterator.hasNext(); ship.addModule(applyItem(facility, ship))) {
                           facility = (XmlElement)facilityIterator.next();
                        }
                     }

                     ship.onSpawn();
                     ship.getSteering().start();
                     XmlElement ai = entry.getChild("ai");
                     boolean hidden = false;
                     // The derelict addon is loaded only when the "ai" child has "de" equal to 1.
                     if(ai != null && ai.getIntValue("de", 0) == 1) {
                        DerelictAddon.loadInto(ship, ai);
                     }

                     // "hy" equal to 1 sends the ship to the station's extras and disables it; any
                     // other value adds it as a regular ship.
                     if(entry.getIntValue("hy", 0) == 1) {
                        hidden = true;
                     } else {
                        hidden = false;
                     }

                     if(hidden) {
                        BaseStationScreen.stationData.addExtra(ship);
                        ship.markDisabled();
                     } else {
                        BaseStationScreen.stationData.addShip(ship);
                     }

                     // Ships whose race attribute is "Humans" get their entry in the ship list again, except
                     // Fighters.
                     if(entry.getString("race", "null").equals("Humans") && !(ship instanceof Fighter)) {
                        BattleScreen.getInstance().addShip(ship);
                     }
                  }
               }
            }

            // Runs once after every entry has been processed.
            BaseStationScreen.stationData.clearPendingActions();
         }
      }
   }
}
