/*
 * Defines the destroyer hull. The constructor sets shared stats (1500 health, ring radius 27, turn
 * speed 0.3) and runs a loadout for Race1, Race2, Race3 or Humans. After the loadout it always
 * adds a MultiTurret as primaryWeapon. onSpawn calls removeTargetSystems and then adds
 * primaryWeapon again. Only the human loadout turns on a highlight circle, which drawModules shows
 * whenever the last onPowerChange passed true. When the ship is destroyed it spawns an explosion,
 * shows a cost of 1250 if active, and calls spawnRandom with a 60% chance.
 */
package fi.braretec.battlesequel.entities;

import com.badlogic.gdx.graphics.Color;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.ai.TargetStrategy.ShipPriority;
import com.lorvitro.battlestation.entities.Fighter;
import battle.units.Combatant;
import battle.units.GatlingTurret;
import com.lorvitro.battlestation.items.Item;
import battle.units.MissileTurret;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.graphics.Scene;
import fi.braretec.framework.graphics.ShapeRenderer;
import fi.braretec.framework.geometry.GridShape;
import battle.units.AimingTurret;
import app.geom.CompoundShape;
import battle.units.BeamLaser;
import battle.units.MultiTurret;
import battle.units.ShieldGenerator;
import battle.units.HangarBase;
import app.building.ShipUnit;
import ai.TargetPriorities;
import ai.PursueBehavior2;
import app.display.ScreenView;
import com.lorvitro.battlestation.BaseStationScreen;
import battle.units.OrbTurret;

public class Destroyer extends NewShip {

	/**
	 * Built from the sprite after the superclass constructor; it is used as the bounds and rotated
	 * in onUpdate.
	 */
	private CompoundShape shadowOffset = new CompoundShape(sprite.getWidth(), sprite.getHeight());

	private AimingTurret primaryWeapon;

	public Destroyer(Races race, Side side) {
		super(race.getShip4Name(), side, race);
		setBounds(shadowOffset);
		setSpeed(15);
		steering.setTurnSpeed(0.3f);
		// A default: the Race2 and human loadouts, which run after this, change it to 35.
		setRingRadius(27);
		// The Race1 loadout runs later and raises both values to 1600.
		maxHealth = 1500;
		setHealth(1500);

		// There is no Race4 case, so a Race4 destroyer gets only the MultiTurret added below.
		switch (race) {
		case Race1:
			equipSideLaunchers(race);
			break;
		case Race2:
			equipOrbBatteries(race);
			break;
		case Race3:
			equipBeamLasers(race);
			break;
		case Humans:
			equipHangarPair(race);
			break;
		}

		// Created after the switch, so every race gets this turret. It overwrites nothing, because
		// no loadout sets primaryWeapon.
		primaryWeapon = new MultiTurret(this, 3);
		primaryWeapon.aimAt(20, 0, 0);
		addModule(primaryWeapon);

	}

	/**
	 * Race2 loadout: a centered level-3 shield and two level-5 orb turrets (range 400, aim
	 * tolerance 360) fore and aft, plus ring radius 35 and pursuit at 350.
	 */
	private void equipOrbBatteries(Races race) {
		ShieldGenerator shield = new ShieldGenerator(this, 30);
		shield.applyLevel(3);
		shield.aimAt(0, 0, 0);
		addModule(shield);

		OrbTurret turret = new OrbTurret(this);
		turret.aimAt(-20, 0, 0);
		turret.setAimTolerance(360);
		turret.alignTo(0);
		turret.applyLevel(5);
		turret.setRange(400);
		addModule(turret);

		OrbTurret turret2 = new OrbTurret(this);
		turret2.aimAt(12, 0, 0);
		turret2.setAimTolerance(360);
		turret2.alignTo(0);
		turret2.applyLevel(5);
		turret2.setRange(400);
		addModule(turret2);

		setRingRadius(35);
		setReturnNode(new PursueBehavior2(350));
	}

	@Override
	public void drawModules(final ShapeRenderer renderer) {
		super.drawModules(renderer);

		// The circle is drawn only when both flags are true; hasHighlight is set only by the human
		// loadout.
		if (hasHighlight) {
			if (highlighted) {
				renderer.drawCircle(position.x, position.y, highlightColor);
			}
		}
	}

	@Override
	public void onPowerChange(final boolean repairable) {
		super.onPowerChange(repairable);
		// Stores the flag that drawModules reads on each draw.
		highlighted = repairable;
	}

	/**
	 * Human loadout: a blue highlight color, two hangars with autoLaunch turned off, a shield, a
	 * gatling turret, and a random amount of crew ammo.
	 */
	private void equipHangarPair(Races race) {
		hasHighlight = true;
		highlightColor = Side.makeColor(0, 0, 170, 100);

		int range = 35;
		HangarBase h1 = new HangarBase(this);
		h1.aimAt(15, -5, 0);
		h1.alignTo(0);
		h1.autoLaunch = false;
		addModule(h1);

		HangarBase h2 = new HangarBase(this);
		h2.aimAt(0, -5, 0);
		h2.alignTo(0);
		h2.autoLaunch = false;
		addModule(h2);

		ShieldGenerator shield = new ShieldGenerator(this, 30);
		shield.aimAt(-13, -5, 0);
		addModule(shield);

		GatlingTurret t1 = new GatlingTurret(this);
		t1.aimAt(-15, 10, 0);
		t1.setAimTolerance(360);
		t1.alignTo(0);
		addModule(t1);

		setRingRadius(range);

		// nextInt(5) returns 0 to 4, so ammo falls between 15 and 19.
		getCrew().setAmmo(BaseGame.random.nextInt(5) + 15);
	}

	@Override
	public void draw(final ScreenView scene) {
		// human destroyers pass this on to the fighters of their hangars
		if (race == Races.Humans) {
			for (Combatant item : getModules()) {
				if (item.getItem() == Item.Hangar) {
					// The cast depends on every module whose item is Hangar being a HangarBase.
					// For humans, super.draw is not called at all.
					for (Fighter fighter : ((HangarBase) item).getFighters()) {
						fighter.draw(scene);
					}
				}
			}
		} else {
			super.draw(scene);
		}
	}

	/**
	 * Race1 loadout: two level-2 gatlings mirrored at (-17, +17) and (-17, -17), a forward hangar,
	 * and a level-2 missile turret. Health is raised to 1600.
	 */
	private void equipSideLaunchers(Races race) {
		final GatlingTurret gatling = new GatlingTurret(this);
		gatling.aimAt(-17, 17, 0);
		gatling.setAimTolerance(360);
		gatling.applyLevel(2);
		gatling.alignTo(0);
		addModule(gatling);

		final GatlingTurret gatling2 = new GatlingTurret(this);
		gatling2.aimAt(-17, -17, 0);
		gatling2.setAimTolerance(360);
		gatling2.applyLevel(2);
		gatling2.alignTo(0);
		addModule(gatling2);

		HangarBase hangar = new ShipUnit(this, race);
		hangar.aimAt(15, 0, 0);
		hangar.alignTo(0);
		addModule(hangar);

		// This runs after the constructor set health to 1500, so these values are the ones that
		// stay.
		maxHealth = 1600;
		setHealth(1600);

		MissileTurret turret = new MissileTurret(this);
		turret.aimAt(-5, 0, 0);
		turret.setAimTolerance(360);
		turret.applyLevel(2);
		turret.alignTo(0);
		addModule(turret);

		setReturnNode(new PursueBehavior2(250));
	}

	/**
	 * Race3 loadout: one long-range forward beam (range 700, damage 2) that targets the strongest
	 * ship, two side beams (range 300, damage 1) that target the closest ship's hull, and a
	 * level-5 shield.
	 */
	private void equipBeamLasers(Races race) {
		TargetPriorities strategy = new TargetPriorities();
		strategy.attackPriority = AttackPriority.Random;
		strategy.shipPriority = ShipPriority.Strongest;

		BeamLaser turret = new BeamLaser(this);
		turret.aimAt(28, 0, 0);
		turret.setBeamAlpha(0.5f);
		turret.setDamage(2);
		turret.setRange(700);
		turret.setAimTolerance(360f);
		turret.alignTo(0);
		addModule(turret);
		turret.setStrategy(strategy);

		TargetPriorities strategy2 = new TargetPriorities();
		strategy2.attackPriority = AttackPriority.Hull;
		strategy2.shipPriority = ShipPriority.Closest;

		BeamLaser turret2 = new BeamLaser(this);
		turret2.aimAt(-12, 18, 0);
		turret2.setBeamAlpha(0.2f);
		turret2.setRange(300);
		turret2.setDamage(1);
		turret2.setAimTolerance(360f);
		turret2.alignTo(0);
		addModule(turret2);
		turret2.setStrategy(strategy2);

		BeamLaser turret3 = new BeamLaser(this);
		turret3.aimAt(-12, -18, 0);
		turret3.setBeamAlpha(0.2f);
		turret3.setRange(300);
		turret3.setDamage(1);
		turret3.setAimTolerance(360f);
		turret3.alignTo(0);

		addModule(turret3);
		// turret2 and turret3 share one TargetPriorities object, so a change to strategy2 affects
		// both lasers.
		turret3.setStrategy(strategy2);

		ShieldGenerator shield = new ShieldGenerator(this, 35);
		shield.applyLevel(5);
		addModule(shield);

		setReturnNode(new PursueBehavior2(500));
	}

	@Override
	public void onSpawn() {
		super.onSpawn();
		// primaryWeapon is added after removeTargetSystems runs, so the ship leaves onSpawn with
		// its primary weapon among its modules.
		removeTargetSystems();
		addModule(primaryWeapon);
	}

	@Override
	protected void onUpdate(float delta) {
		super.onUpdate(delta);
		shadowOffset.rotate(rotation);
	}

	@Override
	protected void onDestroyed() {
		BaseStationScreen.fromSlot.spawnExplosion(position.x, position.y, 35);

		if (active) {
			BaseStationScreen.stationRenderer.showCost(position.x, position.y, 1250);
		}

		// With nextFloat() in [0, 1), this is a 60% chance.
		if (BaseGame.random.nextFloat() < 0.6f) {
			BaseStationScreen.selectedModule.spawnRandom(position.x, position.y, 10f);
		}

	}

	@Override
	public int getLevel() {
		return 400;
	}

	@Override
	public AimingTurret getPrimaryTarget() {
		return primaryWeapon;
	}

	/**
	 * Defaults to false, so a ship without the human loadout draws no circle whatever
	 * onPowerChange reports.
	 */
	private boolean highlighted;
	private Color highlightColor;
	private boolean hasHighlight;
}
