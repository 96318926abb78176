/*
 * Builds one of nine ship kinds chosen by the type code fixed at construction, reading the ship's
 * side from attribute "s" in every case except 4. Alien ships are built without a side and get
 * setSide only when the read side differs from Red. Battleship and Cruiser take a race and side,
 * and setSide is called again only when the side differs from the race's own side. Shuttle and
 * Fighter are launched at the origin before they are returned. Type 8 and any other unmatched code
 * fall to the default and build an AlienMotherShip.
 */
package app.game;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.AlienBattleship;
import com.lorvitro.battlestation.entities.AlienMotherShip;
import com.lorvitro.battlestation.entities.AlienSonic;
import com.lorvitro.battlestation.entities.AlienStriker;
import com.lorvitro.battlestation.entities.Fighter;
import com.lorvitro.battlestation.entities.Ship;

import fi.braretec.battlesequel.entities.Battleship;
import fi.braretec.battlesequel.entities.Cruiser;
import fi.braretec.battlesequel.entities.Races;
import fi.braretec.battlesequel.entities.Shuttle;
import fi.braretec.battlesequel.entities.UnknownBoss;
import fi.braretec.utils.XmlElement;

final class ShipLoaderA implements EntityLoader {
   public final int type;

   @Override
   public final Ship create(XmlElement element) 
   {
	// Red is the baseline for the alien types, so a Red alien gets no setSide call.
	Side side = Side.Red;
	Side shipSide;
	Ship ship;
	switch(this.type)
    {
   case 0:
    	shipSide = Side.valueOf(element.getAttribute("s"));
        ship = new AlienSonic();
        if(shipSide != side) {
             ship.setSide(shipSide);
        }

        return ship;
   case 1:
        shipSide = Side.valueOf(element.getAttribute("s"));
        // Attribute "a" goes to the Shuttle constructor as read, without any check.
        String extra = element.getAttribute("a");
        Fighter shuttle = new Shuttle(extra, shipSide);
        shuttle.launch(0.0F, 0.0F);
        return shuttle;
   case 2:
    	shipSide = Side.valueOf(element.getAttribute("s"));
    	Races battleshipRace = Races.valueOf(element.getAttribute("race"));
        ship = new Battleship(battleshipRace, shipSide);
        // setSide is called only when the read side differs from the side the race maps to.
        if(shipSide != battleshipRace.toSide()) {
            ship.setSide(shipSide);
        }

        return ship;
   case 3:
    	shipSide = Side.valueOf(element.getAttribute("s"));
    	Races cruiserRace = Races.valueOf(element.getAttribute("race"));
        ship = new Cruiser(cruiserRace, shipSide);
        if(shipSide != cruiserRace.toSide()) {
            ship.setSide(shipSide);
        }

         return ship;
   case 4:
    	// Reads no attributes from the element.
    	return new UnknownBoss();
   case 5:
        shipSide = Side.valueOf(element.getAttribute("s"));
        Fighter fighter = new Fighter(shipSide);
        fighter.launch(0.0F, 0.0F);
        return fighter;
   case 6:
        shipSide = Side.valueOf(element.getAttribute("s"));
        ship = new AlienStriker();
        if(shipSide != side) {
            ship.setSide(shipSide);
        }

        return ship;
   case 7:
	    shipSide = Side.valueOf(element.getAttribute("s"));
        ship = new AlienBattleship();
        if(shipSide != side) {
            ship.setSide(shipSide);
        }

        return ship;
    default:
    	shipSide = Side.valueOf(element.getAttribute("s"));
        ship = new AlienMotherShip();
        if(shipSide != side) {
            ship.setSide(shipSide);
        }
        return ship;
    }
   }

   /**
    * GameLoader passes codes 0 to 8.
    */
   public ShipLoaderA(int type) {
      this.type = type;
   }
}
