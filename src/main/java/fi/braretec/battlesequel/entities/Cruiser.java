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
	 * Sized from the first sprite frame. It is also the body passed to setBody, and onUpdate
	 * rotates it every update. Field initializers run after the super constructor returns, so
	 * sprite must already be set by then.
	 */
	private CompoundShape shadowOffset = new CompoundShape(sprite.getWidth(), sprite.getHeight());
	private AimingTurret primaryWeapon;

	public Cruiser(Races r, Side s) {
		super(r.getShip3Name(), s, r);
		setBounds(shadowOffset);
		setSpeed(15);
		steering.setTurnSpeed(0.4f);

		maxHealth = 800;
		setHealth(800);

		// A race with no case here gets no items and no AI from this class, and primaryWeapon
		// stays null.
		switch (r) {
		case Race1:
			equipGatlingLoadout(r);
			break;
		case Race2:
			equipShieldHangar(r);
			break;
		case Race3:
			equipDroneLoadout(r);
			break;
		case Humans:
			equipTwinTurrets(r);
			break;
		case Race4:
			equipHangarCruiser(r);
			break;
		}
	}

	/**
	 * Race4 loadout: an undrawn shield, one race hangar with crew capacity 16, and a single laser
	 * turret. The ship's AI deploys from that hangar, and the ship starts stopped.
	 */
	private void equipHangarCruiser(Races r) {
		ShieldGenerator sh = new ShieldGenerator(this, 30);
		sh.applyLevel(1);
		sh.setIntensity(0.6f);
		sh.aimAt(-10, 0, 0);
		addModule(sh);
		sh.hide();

		HangarBase h = new ShipUnit(this, r);
		h.aimAt(0, 0, 0);
		h.alignTo(0);
		addModule(h);
		getCrew().setAmmo(16);

		TargetPriorities strategy = new TargetPriorities();
		strategy.attackPriority = AttackPriority.Random;
		strategy.shipPriority = ShipPriority.Closest;

		BeamLaser turret = new BeamLaser(this);
		turret.aimAt(18, 0, 0);
		turret.setBeamAlpha(0.3f);
		turret.setDamage(1);
		turret.setRange(250);
		// A 40-degree aim tolerance, unlike the 360 used by the other cruiser turrets.
		turret.setAimTolerance(40f);
		turret.alignTo(0);
		addModule(turret);
		turret.setStrategy(strategy);
		primaryWeapon = turret;

		setRingRadius(20);
		// DeployAi is bound to this hangar, so deployment follows it and not the turret.
		setReturnNode(new SpawnBehavior(steering));
		getSteering().stopAim();
	}

	/**
	 * Race4 draws every item except hangars. Every other race uses the default item drawing.
	 */
	@Override
	protected void drawModuleIcons(ScreenView g) {
		// Race4 cruisers do not draw their hangar
		if (race == Races.Race4) {
			for (Combatant c : modules) {
				if (c.getItem() != Item.Hangar) {
					c.draw(g);
				}
			}
		} else {
			super.drawModuleIcons(g);
		}
	}

	/**
	 * Race2 loadout: the missile turret is the primary device, with the hangar driving DeployAi
	 * and a level 1 shield at the centre.
	 */
	private void equipShieldHangar(Races r) {
		MissileTurret turret = new MissileTurret(this);
		turret.setAimTolerance(360);
		turret.aimAt(-20, 0, 0);
		turret.alignTo(0);
		addModule(turret);

		HangarBase h = new ShipUnit(this, r);
		h.aimAt(15, 2, 0);
		h.alignTo(0);
		addModule(h);

		setReturnNode(new SpawnBehavior(steering));
		primaryWeapon = turret;

		ShieldGenerator sh = new ShieldGenerator(this, 20);
		sh.applyLevel(1);
		sh.setIntensity(0.6f);
		sh.aimAt(0, 0, 0);
		addModule(sh);
		setRingRadius(34);
	}

	private void equipTwinTurrets(Races r) {
		final MissileTurret t = new MissileTurret(this);
		t.setAimTolerance(360);
		t.aimAt(2, 10, 0);
		t.alignTo(0);
		addModule(t);

		final MissileTurret t2 = new MissileTurret(this);
		t2.setAimTolerance(360);
		t2.aimAt(2, -10, 0);
		t2.alignTo(0);
		addModule(t2);
		primaryWeapon = t;
		setRingRadius(30);
	}

	/**
	 * Race3 loadout: the fixer item with range 300 is the primary device. RoamAi means this
	 * loadout does not depend on a hangar.
	 */
	private void equipDroneLoadout(Races r) {
		final ShieldGenerator sh = new ShieldGenerator(this, 20);
		sh.applyLevel(1);
		sh.setIntensity(0.6f);
		sh.aimAt(-10, 0, 0);
		addModule(sh);

		final FixerUnit f = new FixerUnit(this);
		f.aimAt(10, 0, 0);
		f.setAimTolerance(360);
		f.alignTo(0);
		addModule(f);

		f.setRange(300);
		primaryWeapon = f;
		setRingRadius(20);
		setReturnNode(new TargetChaseBehavior());
	}

	/**
	 * This checks the faction side, not race, so a Race3-race cruiser on another side still
	 * renders.
	 */
	@Override
	public void draw(final ScreenView b) {
		// skipped for ships on the Race3 side
		if (faction != Side.Race3) {
			super.draw(b);
		}
	}

	/**
	 * Race1 loadout: the hangar feeds DeployAi, and the level 2 gatling is the primary device.
	 */
	private void equipGatlingLoadout(Races r) {
		int range = 34;

		setRingRadius(range);
		HangarBase h = new ShipUnit(this, r);
		h.aimAt(15, 2, 0);
		h.alignTo(0);
		addModule(h);

		final GatlingTurret t = new GatlingTurret(this);
		t.aimAt(-17, 0, 0);
		t.setAimTolerance(360);
		t.applyLevel(2);
		t.alignTo(0);
		addModule(t);

		setReturnNode(new SpawnBehavior(steering));

		primaryWeapon = t;
	}

	@Override
	protected void onUpdate(float delta) {
		super.onUpdate(delta);
		// Keeps the body shape turned by radius on every update. It is the same object given to
		// setBody.
		shadowOffset.rotate(rotation);
	}

	@Override
	protected void onDestroyed() {
		BaseStationScreen.fromSlot.spawnExplosion(position.x, position.y, 35);

		if (active) {
			BaseStationScreen.stationRenderer.showCost(position.x, position.y, 650);
		}

		// nextFloat is in [0, 1), so smoke appears on about 40% of deaths.
		if (BaseGame.random.nextFloat() < 0.4f) {
			BaseStationScreen.selectedModule.spawnRandom(position.x, position.y, 6f);
		}
	}

	@Override
	public int getLevel() {
		// The same size for every race.
		return 300;
	}

	@Override
	public AimingTurret getPrimaryTarget() {
		return primaryWeapon;
	}

}
