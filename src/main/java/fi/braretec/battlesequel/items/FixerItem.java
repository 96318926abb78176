/*
 * Beam turret that repairs ships of its own faction. It picks a friendly target and prefers the
 * first component below 90% health. It then traces a beam while draining energy, and on a hit it
 * repairs either the hull or the chosen component. Targets are dropped once they reach full
 * health.
 */
package fi.braretec.battlesequel.items;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.GameSound;
import com.lorvitro.battlestation.Globals;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.items.BeamTurret;
import com.lorvitro.battlestation.items.Combatant;
import com.lorvitro.battlestation.managers.Collider;
import fi.braretec.framework.geom.Geom;
import fi.braretec.framework.geometry.Shape;
import fi.braretec.utils.XmlNode;

public class FixerItem extends BeamTurret{

	public FixerItem(BattleEntity owner) {
		super(owner);
	}
	
	@Override
	public void advance(float delta){
		super.advance(delta);
		// Releases the target when the chosen component reaches 100% or, with no component chosen,
		// when the hull is at max health, so a new target can be found.
		if (target != null){
			if (targetItem != null){//dont bother repairing full health stuff
				if (targetItem.getHealthPercent()>=100){
					target = null;
					targetPoint = null;
					targetItem = null;
				}
			}
			else if (target.getHealth()>=target.getMaxHealth()){
				target = null;
				targetPoint = null;
				targetItem = null;
			}
		}
	}

	@Override
	public String getName() {
		return ItemManager$Buildable$Type.Fixer.toString();
	}

	@Override
	protected void findTarget() {
		target = Globals.world.findTarget(this, owner.faction);
		chooseTargetItem();
	}

	@Override
	protected void chooseTargetItem() {
		// With no damaged component, the beam aims at the ship's center and targetItem stays null.
		targetPoint = null;
		targetItem = null;
		if (target != null) {
			targetPoint = target.getCenter();
			Array<Combatant> components = target.getItems();
			for (int i = 0; i < components.size; ++i) {
				Combatant component = components.get(i);
				if (component.getHealthPercent()<90){//"broken" below 90% health
					targetItem = component;
					targetPoint = component.getPosition();
					break;
				}
			}
		}
	}
	@Override
	protected void saveExtra(XmlNode e){
		super.saveExtra(e);
		e.putString("ex", "fixer");
	}

	@Override
	protected void aimAt(float deltaTime) {
		Geom.tmp.x = position.x;
		Geom.tmp.y = position.y;
		Geom.offset(Geom.tmp, angle, false, baseReload);
		float startX = Geom.tmp.x;
		float startY = Geom.tmp.y;

		Shape shape;
		if (targetItem != null)
			shape = targetItem.getShape();
		else
			shape = target.getShape();

		Collider collider = Globals.world.traceBeam(startX, startY, this.angle, range, owner, target, shape);
		if (collider.hit) {
			// Energy drains at 35 per second only while the beam actually hits.
			energy -= 35*deltaTime;
			firing = true;
			beamToTarget(collider,startX, startY,deltaTime);
		} else {
			firing = false;
		}
	}

	@Override
	protected void beamToTarget(Collider collider, float startX, float startY, float deltaTime) {//if this turret reaches the target, show the line
		GameSound.Laser.play();
		float distance = collider.getDistance();
		// Offset from the beam start to the hit point, and beamX/beamY is its midpoint; for
		// example, distance 100 at angle 0 puts the midpoint 50 units ahead of the start.
		float beamBeginX = distance * MathUtils.cosDeg(angle);
		float beamBeginY = distance * MathUtils.sinDeg(angle);
		
		beamX = (beamBeginX*0.5f)+startX;
		beamY = (beamBeginY*0.5f)+startY;
		Globals.effects.spawnHit(beamBeginX+startX, beamBeginY+startY,2,owner.faction);
		beamScale = distance / effectLength;

		// The beam fades with distance: 300 out of a range of 400 gives 0.25, and a negative
		// result becomes 0.1.
		beamColor.x = 1 - (distance / range);
		if (beamColor.x < 0)
			beamColor.x = 0.1f;
		if (collider.target.faction == owner.faction) {
			// The hull is repaired only when the hit ship's center is the very same object as
			// targetPoint, which stays the center only when no component was picked. Otherwise the
			// matching component is repaired, and hits on other factions repair nothing.
			if (collider.target.getCenter() == targetPoint) {
				collider.target.repair(damage);
			} else {
				Array<Combatant> components = collider.target.getItems();
				for (int i = 0; i < components.size; ++i) {
					Combatant component = components.get(i);
					if (component == targetItem) {
						component.repair(damage);
					}
				}
			}
		}
	}


}
