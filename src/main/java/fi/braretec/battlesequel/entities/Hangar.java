/*
 * A hangar module that queues fighters spawned for its ship and hands them out ahead of the base
 * class's own fighters. Each launched fighter is held in the InHangar status until its depth
 * passes 0.5, then marked Launched. spawnFighter chooses the fighter type by whether the ship's
 * faction matches the race's side, and adds one crew member per fighter. The hangar can't be
 * targeted, draws nothing, and reports a fixed circle as its controller shape.
 */
package fi.braretec.battlesequel.entities;

import battle.units.HangarBase;
import app.display.ScreenView;
import app.geom.Circle;
import app.geom.Shape;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.entities.Fighter;
import com.lorvitro.battlestation.entities.Fighter.Status;
import com.lorvitro.battlestation.entities.Ship;
import fi.braretec.utils.XmlElement;

import java.util.Iterator;

public final class Hangar extends HangarBase {
    /**
     * Fighters spawned but not yet taken by createFighter, consumed first-in first-out from index
     * 0.
     */
    private Array<Fighter> hangarFighters = new Array();

    /**
     * Launched fighters still held in the hangar; setSpeed drops each one once it is released.
     */
    Array<Fighter> launchedFighters = new Array();

    private Circle altitudeRange;

    private final Races race;

    public Hangar(Ship ship, Races race) {
        super(ship);
        this.race = race;
        // The hangar starts at full health.
        setHealth(1000);
        // The circle returned by getController; nothing here reassigns it after construction.
        this.altitudeRange = new Circle(-2000.0F, 20000.0F, 1.0F);
    }

    public final Fighter spawnFighter() {
        this.fighterCount++;
        Fighter fighter;
        if (this.ship.faction == this.race.toSide()) {
            fighter = new NewFighter(this.race);
        } else {
            fighter = new Fighter(this.ship.faction);
        }
        this.hangarFighters.add(fighter);
        this.ship.getCrew().addCrew(1);
        return fighter;
    }

    @Override
    protected final void saveExtra(XmlElement xmlElement) {
        super.saveExtra(xmlElement);

        // Written after the base fields, so every saved hangar carries the "bo" flag set to true.
        xmlElement.setBoolean("bo", true);
    }

    @Override
    public final void setSpeed(float delta) {
        super.setSpeed(delta);
        Iterator<Fighter> fighterIterator = this.launchedFighters.iterator();

        // fighters held in the hangar are released after half a second
        while (fighterIterator.hasNext()) {
            Fighter fighter = fighterIterator.next();
            // Removal goes through the iterator, so the array isn't changed under the loop.
            if (fighter.depth > 0.5F) {
                fighter.setStatus(Fighter.Status.Launched);
                fighterIterator.remove();
            }
        }
    }

    @Override
    protected final Fighter createFighter() {
        return (this.hangarFighters.size > 0) ? this.hangarFighters.removeIndex(0) : super.createFighter();
    }

    @Override
    protected final Fighter launchFighter() {
        Fighter fighter = super.launchFighter();
        fighter.setStatus(Fighter.Status.InHangar);
        this.launchedFighters.add(fighter);
        return fighter;
    }

    @Override
    public final boolean canTarget(TargetStrategy.AttackPriority attackPriority) {
        return false;
    }

    @Override
    public final Shape getController() {
        return this.altitudeRange;
    }

    @Override
    public final void draw(ScreenView screenView) {}

    @Override
    public final void save(XmlElement xmlElement) {
        super.save(xmlElement);
    }
}
