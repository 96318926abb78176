/*
 * Hangar that records its race when saved and launches fighters of that race.
 */
package app.building;

import battle.units.HangarBase;
import com.lorvitro.battlestation.entities.Fighter;
import com.lorvitro.battlestation.entities.Ship;
import fi.braretec.battlesequel.entities.NewFighter;
import fi.braretec.battlesequel.entities.Races;
import fi.braretec.utils.XmlElement;

public class ShipUnit extends HangarBase {
    protected final Races race;

    @Override
    protected void saveExtra(XmlElement xml) {
        super.saveExtra(xml);
        xml.setAttribute("race", this.race.toString());
    }

    public ShipUnit(Ship ship, Races races) {
        super(ship);
        this.race = races;
    }

    @Override
    protected Fighter createFighter() {
        if (ship.faction == this.race.toSide()) {
            return new NewFighter(this.race);
        }

        return new Fighter(ship.faction);
    }
}
