/*
 * Defines the fast, light frigate (speed 55, turn speed 1, circular bounds of radius 14). The
 * constructor always adds a MultiTurret as primaryTurret, with a hull-first, random-ship strategy.
 * Race2, Race3 and Race4 then add a hidden shield, a second weapon and WanderBehavior. onSpawn
 * calls removeTargetSystems and then adds primaryTurret again. getLevel gives Race4 a higher value
 * than the other races.
 */
package fi.braretec.battlesequel.entities;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.ai.TargetStrategy.ShipPriority;

import fi.braretec.framework.BaseGame;
import app.geom.Circle;
import battle.units.MultiTurret;
import battle.units.AimingTurret;
import battle.units.LaserCannon;
import battle.units.ShieldGenerator;
import ai.TargetPriorities;
import ai.WanderBehavior;
import com.lorvitro.battlestation.BaseStationScreen;
import battle.units.OrbTurret;

public class Frigate extends NewShip {

	private MultiTurret primaryTurret;

	public Frigate(Races race, Side side) {
		super(race.getShip2Name(), side, race);
		// This strategy is used only by primaryTurret; each loadout builds its own.
		TargetPriorities strategy = new TargetPriorities();
		strategy.attackPriority = AttackPriority.Hull;
		strategy.shipPriority = ShipPriority.Random;

		// A fixed circle needs no rotation, so onUpdate does nothing beyond the superclass update.
		setBounds(new Circle(0, 0, 14));
		setSpeed(55);
		steering.setTurnSpeed(1);
		setRingRadius(12);

		maxHealth = 600;
		setHealth(600);

		primaryTurret = new MultiTurret(this, 3);
		primaryTurret.setStrategy(strategy);
		addModule(primaryTurret);

		// Races with no case here keep only the primary turret.
		switch (race) {
		case Race2:
			equipDefaultLoadout(race);
			break;
		case Race3:
			equipRaidLoadout(race);
			break;
		case Race4:
			equipCannonShield(race);
			break;
		}
	}

	/**
	 * Race4 loadout: a hidden level-1 shield and a LaserCannon (damage 2, range 400, aim tolerance
	 * 40) that targets the closest ship. Lead is also turned on for primaryTurret.
	 */
	private void equipCannonShield(Races race) {
		ShieldGenerator shield = new ShieldGenerator(this, 15);
		shield.hide();
		shield.applyLevel(1);
		shield.setIntensity(0.45f);
		addModule(shield);

		TargetPriorities strategy = new TargetPriorities();
		strategy.attackPriority = AttackPriority.Random;
		strategy.shipPriority = ShipPriority.Closest;

		LaserCannon turret = new LaserCannon(this, 21);
		turret.setBeamAlpha(0.4f);
		turret.setDamage(2);
		turret.setRange(400);
		turret.setAimTolerance(40f);
		turret.alignTo(0);
		addModule(turret);
		turret.setStrategy(strategy);

		setReturnNode(new WanderBehavior(this));
		primaryTurret.setLead(true);

	}

	private void equipDefaultLoadout(Races race) {
		// Race2 gets exactly the same modules and behavior as Race3.
		equipRaidLoadout(race);
	}

	/**
	 * Race3 and Race2 loadout: a hidden level-1 shield and a centered orb turret with damage 40, a
	 * cooldown of 1 and lead, which targets the closest ship's hull.
	 */
	private void equipRaidLoadout(Races race) {
		TargetPriorities strategy = new TargetPriorities();
		strategy.attackPriority = AttackPriority.Hull;
		strategy.shipPriority = ShipPriority.Closest;

		ShieldGenerator shield = new ShieldGenerator(this, 15);
		shield.hide();
		shield.applyLevel(1);
		shield.setIntensity(0.45f);
		addModule(shield);

		OrbTurret turret = new OrbTurret(this);
		turret.aimAt(0, 0, 0);
		turret.setStrategy(strategy);
		turret.setDamage(40);
		turret.setCooldown(1f);
		turret.setLead(true);
		addModule(turret);
		setReturnNode(new WanderBehavior(this));
		primaryTurret.setLead(true);
	}

	/**
	 * Left empty, so calls asking a frigate to change its hull visibility do nothing.
	 */
	@Override
	public void setHullVisible(final boolean visible) {
	}

	@Override
	public void onSpawn() {
		super.onSpawn();
		// The primary turret is added after removeTargetSystems runs, so the ship leaves onSpawn
		// with it in place.
		removeTargetSystems();
		addModule(primaryTurret);
	}

	@Override
	protected void onUpdate(final float delta) {
		super.onUpdate(delta);
	}

	@Override
	protected void onDestroyed() {
		BaseStationScreen.fromSlot.spawnExplosion(position.x, position.y, 20);

		if (active) {
			BaseStationScreen.stationRenderer.showCost(position.x, position.y, 200);
		}

		// With nextFloat() in [0, 1), this is a 30% chance.
		if (BaseGame.random.nextFloat() < 0.3f) {
			BaseStationScreen.selectedModule.spawnRandom(position.x, position.y, 3f);
		}

	}

	@Override
	public int getLevel() {
		// Race4 frigates carry the LaserCannon loadout and report 250; all other races report 150.
		if (race == Races.Race4) {
			return 250;
		}

		return 150;
	}

	@Override
	public AimingTurret getPrimaryTarget() {
		return primaryTurret;
	}

}
