/*
 * Builds one of nine ship kinds chosen by the type code fixed at construction, reading the ship's
 * side from attribute "s" in every case except 4. Race-based ships (NewFighter, Frigate, Capital,
 * Destroyer) read attribute "race" and get setSide only when the read side differs from the race's
 * own side. Alien ships are built without a side and get setSide only when the side differs from
 * Red. Type 4 builds no ship: it loads FighterPilot config from the element and returns null,
 * which GameLoader logs and skips. Type 8 and any other unmatched code fall to the default and
 * build an AlienMotherShip2.
 */
package app.game;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.AlienBaller;
import com.lorvitro.battlestation.entities.AlienBombarder;
import com.lorvitro.battlestation.entities.AlienCarrier;
import com.lorvitro.battlestation.entities.AlienMotherShip2;
import com.lorvitro.battlestation.entities.FighterPilot;
import com.lorvitro.battlestation.entities.Ship;

import fi.braretec.battlesequel.entities.Capital;
import fi.braretec.battlesequel.entities.Destroyer;
import fi.braretec.battlesequel.entities.Frigate;
import fi.braretec.battlesequel.entities.NewFighter;
import fi.braretec.battlesequel.entities.Races;
import fi.braretec.utils.XmlElement;

final class ShipLoaderB implements EntityLoader {
   public final int type;

   @Override
   public final Ship create(XmlElement element) 
   {
	   Side side = Side.Red;
	   Side shipSide;
	   switch(this.type) {
       case 0:
           shipSide = Side.valueOf(element.getAttribute("s"));
           Races fighterRace = Races.valueOf(element.getAttribute("race"));
           // Unlike the other race-based ships, NewFighter's constructor takes only the race, so
           // the side comparison below is its only way to get a different side.
           NewFighter newFighter = new NewFighter(fighterRace);
           if(shipSide != fighterRace.toSide()) {
               newFighter.setSide(shipSide);
           }

           // Launched at the origin before it is returned, as ShipLoaderA does for Fighter and
           // Shuttle.
           newFighter.launch((float)0, (float)0);
           return newFighter;
       case 1:
           shipSide = Side.valueOf(element.getAttribute("s"));
           Races frigateRace = Races.valueOf(element.getAttribute("race"));
           Frigate frigate = new Frigate(frigateRace, shipSide);
           if(shipSide != frigateRace.toSide()) {
               frigate.setSide(shipSide);
           }

           return frigate;
       case 2:
           shipSide = Side.valueOf(element.getAttribute("s"));
           Races capitalRace = Races.valueOf(element.getAttribute("race"));
           Capital capital = new Capital(capitalRace, shipSide);
           if(shipSide != capitalRace.toSide()) {
               capital.setSide(shipSide);
           }

           return capital;
       case 3:
           shipSide = Side.valueOf(element.getAttribute("s"));
           Races destroyerRace = Races.valueOf(element.getAttribute("race"));
           Destroyer destroyer = new Destroyer(destroyerRace, shipSide);
           if(shipSide != destroyerRace.toSide()) {
               destroyer.setSide(shipSide);
           }

           return destroyer;
       case 4:
    	   // Returns null after loading the pilot config, so loadGame prints "instance null for"
    	   // with the entry name and does not restore state or register anything.
    	   FighterPilot.loadFromConfig(element);
           return null;
       case 5:
           shipSide = Side.valueOf(element.getAttribute("s"));
           AlienBaller alienBaller = new AlienBaller();
           // A Red side skips setSide, because Red is the baseline used for every alien type here.
           if(shipSide != side) {
               alienBaller.setSide(shipSide);
           }

           return alienBaller;
       case 6:
           shipSide = Side.valueOf(element.getAttribute("s"));
           AlienCarrier alienCarrier = new AlienCarrier();
           if(shipSide != side) {
               alienCarrier.setSide(shipSide);
           }

           return alienCarrier;
       case 7:
    	   shipSide = Side.valueOf(element.getAttribute("s"));
           AlienBombarder alienBombarder = new AlienBombarder();
           if(shipSide != side) {
               alienBombarder.setSide(shipSide);
           }

           return alienBombarder;
       // Also reached by any code outside 0 to 7, not only 8.
       default:
           shipSide = Side.valueOf(element.getAttribute("s"));
           AlienMotherShip2 alienMotherShip2 = new AlienMotherShip2();
           if(shipSide != side) {
               alienMotherShip2.setSide(shipSide);
           }

           return alienMotherShip2;
       }
   }

   public ShipLoaderB(int type) {
      this.type = type;
   }
}
