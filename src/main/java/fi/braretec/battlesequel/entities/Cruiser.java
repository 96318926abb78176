/*
 * Defines the cruiser hull. The constructor sets the stats every cruiser shares (speed 15, turn
 * speed 0.4, 800 health), then calls one race-specific loadout method. That method attaches
 * modules, sets the ring radius and usually a return behavior, and stores one module in
 * primaryWeapon for getPrimaryTarget. The shadowOffset shape is both the collision bounds and
 * something rotated after every update. When the ship is destroyed it spawns an explosion, shows a
 * cost of 650 if it is active, and sometimes calls spawnRandom at the wreck.
 */
package fi.braretec.battlesequel.entities;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.ai.TargetStrategy.ShipPriority;
import battle.units.Combatant;
import battle.units.GatlingTurret;
import com.lorvitro.battlestation.items.Item;
import battle.units.MissileTurret;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.graphics.Scene;
import fi.braretec.framework.geometry.GridShape;
import battle.units.AimingTurret;
import app.geom.CompoundShape;
import battle.units.BeamLaser;
import battle.units.MultiTurret;
import battle.units.ShieldGenerator;
import battle.units.HangarBase;
import app.building.ShipUnit;
import app.building.FixerUnit;
import ai.TargetPriorities;
import ai.SpawnBehavior;
import ai.TargetChaseBehavior;
import app.display.ScreenView;
import com.lorvitro.battlestation.BaseStationScreen;

public class Cruiser extends NewShip {

	/**
	 * Field initializers run after the superclass constructor returns, so sprite must already be
	 * set by then; the same object is passed to setBounds and rotated in onUpdate, so the bounds
	 * turn with the ship.
	 */
	private CompoundShape shadowOffset = new CompoundShape(sprite.getWidth(), sprite.getHeight());
	/**
	 * Set only inside a loadout method, so it stays null when the race matches no switch case;
	 * getPrimaryTarget returns it as is.
	 */
	private AimingTurret primaryWeapon;

	public Cruiser(Races race, Side side) {
		super(race.getShip3Name(), side, race);
		setBounds(shadowOffset);
		setSpeed(15);
		steering.setTurnSpeed(0.4f);

		// Both the cap and the current value are 800, so a cruiser starts at full health.
		maxHealth = 800;
		setHealth(800);

		// Each listed race gets exactly one loadout; any other race keeps the base stats and gets
		// no modules from this class.
		switch (race) {
		case Race1:
			equipGatlingLoadout(race);
			break;
		case Race2:
			equipShieldHangar(race);
			break;
		case Race3:
			equipDroneLoadout(race);
			break;
		case Humans:
			equipTwinTurrets(race);
			break;
		case Race4:
			equipHangarCruiser(race);
			break;
		}
	}

	/**
	 * Race4 loadout: a hidden level-1 shield behind the center, a hangar at the center, and a
	 * short-range beam laser (range 250, damage 1, aim tolerance 40) in front, which becomes the
	 * primary weapon.
	 */
	private void equipHangarCruiser(Races race) {
		ShieldGenerator shield = new ShieldGenerator(this, 30);
		shield.applyLevel(1);
		shield.setIntensity(0.6f);
		shield.aimAt(-10, 0, 0);
		addModule(shield);
		shield.hide();

		HangarBase hangar = new ShipUnit(this, race);
		hangar.aimAt(0, 0, 0);
		hangar.alignTo(0);
		addModule(hangar);
		// Crew ammo is a fixed 16 here, while the human destroyer picks a random amount.
		getCrew().setAmmo(16);

		TargetPriorities strategy = new TargetPriorities();
		strategy.attackPriority = AttackPriority.Random;
		strategy.shipPriority = ShipPriority.Closest;

		BeamLaser turret = new BeamLaser(this);
		turret.aimAt(18, 0, 0);
		turret.setBeamAlpha(0.3f);
		turret.setDamage(1);
		turret.setRange(250);
		turret.setAimTolerance(40f);
		turret.alignTo(0);
		addModule(turret);
		turret.setStrategy(strategy);
		primaryWeapon = turret;

		setRingRadius(20);
		setReturnNode(new SpawnBehavior(steering));
		// Runs after setReturnNode, so the stop is the last steering change this constructor
		// makes.
		getSteering().stopAim();
	}

	@Override
	protected void drawModuleIcons(ScreenView scene) {
		// Race4 cruisers do not draw their hangar
		if (race == Races.Race4) {
			// For Race4 the superclass drawing is replaced by this loop, which draws every module
			// except those whose item is Hangar.
			for (Combatant item : modules) {
				if (item.getItem() != Item.Hangar) {
					item.draw(scene);
				}
			}
		} else {
			super.drawModuleIcons(scene);
		}
	}

	/**
	 * Race2 loadout: a rear missile turret that can aim all around (tolerance 360) and becomes the
	 * primary weapon, a forward hangar, a centered level-1 shield, and ring radius 34.
	 */
	private void equipShieldHangar(Races race) {
		MissileTurret turret = new MissileTurret(this);
		turret.setAimTolerance(360);
		turret.aimAt(-20, 0, 0);
		turret.alignTo(0);
		addModule(turret);

		HangarBase hangar = new ShipUnit(this, race);
		hangar.aimAt(15, 2, 0);
		hangar.alignTo(0);
		addModule(hangar);

		setReturnNode(new SpawnBehavior(steering));
		primaryWeapon = turret;

		ShieldGenerator shield = new ShieldGenerator(this, 20);
		shield.applyLevel(1);
		shield.setIntensity(0.6f);
		shield.aimAt(0, 0, 0);
		addModule(shield);
		setRingRadius(34);
	}

	/**
	 * Human loadout: two missile turrets mirrored at y = +10 and y = -10; the first is the primary
	 * weapon. No return node is set here.
	 */
	private void equipTwinTurrets(Races race) {
		final MissileTurret turret = new MissileTurret(this);
		turret.setAimTolerance(360);
		turret.aimAt(2, 10, 0);
		turret.alignTo(0);
		addModule(turret);

		final MissileTurret turret2 = new MissileTurret(this);
		turret2.setAimTolerance(360);
		turret2.aimAt(2, -10, 0);
		turret2.alignTo(0);
		addModule(turret2);
		primaryWeapon = turret;
		setRingRadius(30);
	}

	/**
	 * Race3 loadout: a shield behind the center and a forward FixerUnit with range 300. The
	 * FixerUnit is the primary weapon, and TargetChaseBehavior is used instead of SpawnBehavior.
	 */
	private void equipDroneLoadout(Races race) {
		final ShieldGenerator shield = new ShieldGenerator(this, 20);
		shield.applyLevel(1);
		shield.setIntensity(0.6f);
		shield.aimAt(-10, 0, 0);
		addModule(shield);

		final FixerUnit fixer = new FixerUnit(this);
		fixer.aimAt(10, 0, 0);
		fixer.setAimTolerance(360);
		fixer.alignTo(0);
		addModule(fixer);

		fixer.setRange(300);
		primaryWeapon = fixer;
		setRingRadius(20);
		setReturnNode(new TargetChaseBehavior());
	}

	@Override
	public void draw(final ScreenView scene) {
		// skipped for ships on the Race3 side
		if (faction != Side.Race3) {
			super.draw(scene);
		}
	}

	/**
	 * Race1 loadout: ring radius 34, a forward hangar, and a level-2 gatling turret at the rear,
	 * which becomes the primary weapon.
	 */
	private void equipGatlingLoadout(Races race) {
		int range = 34;

		setRingRadius(range);
		HangarBase hangar = new ShipUnit(this, race);
		hangar.aimAt(15, 2, 0);
		hangar.alignTo(0);
		addModule(hangar);

		final GatlingTurret turret = new GatlingTurret(this);
		turret.aimAt(-17, 0, 0);
		turret.setAimTolerance(360);
		turret.applyLevel(2);
		turret.alignTo(0);
		addModule(turret);

		setReturnNode(new SpawnBehavior(steering));

		primaryWeapon = turret;
	}

	@Override
	protected void onUpdate(float delta) {
		super.onUpdate(delta);
		// Rotates after super.onUpdate, so the bounds use the rotation value from this frame's
		// update.
		shadowOffset.rotate(rotation);
	}

	@Override
	protected void onDestroyed() {
		BaseStationScreen.fromSlot.spawnExplosion(position.x, position.y, 35);

		if (active) {
			BaseStationScreen.stationRenderer.showCost(position.x, position.y, 650);
		}

		// nextFloat() returns a value in [0, 1), so this branch runs with a 40% chance.
		if (BaseGame.random.nextFloat() < 0.4f) {
			BaseStationScreen.selectedModule.spawnRandom(position.x, position.y, 6f);
		}
	}

	@Override
	public int getLevel() {
		// A fixed value, whatever the race or loadout.
		return 300;
	}

	@Override
	public AimingTurret getPrimaryTarget() {
		return primaryWeapon;
	}

}
