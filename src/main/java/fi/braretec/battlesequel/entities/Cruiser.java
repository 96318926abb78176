package fi.braretec.battlesequel.entities;

import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.DeployAi;
import com.lorvitro.battlestation.ai.RoamAi;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.ai.TargetStrategy.ShipPriority;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.items.AbstractTurret;
import com.lorvitro.battlestation.items.Combatant;
import com.lorvitro.battlestation.items.GatlingTurret;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.LaserTurret2;
import com.lorvitro.battlestation.items.MissileTurret;
import com.lorvitro.battlestation.items.Shield;
import com.lorvitro.battlestation.items.TargetSystemModule;

import fi.braretec.battlesequel.items.FixerItem;
import fi.braretec.battlesequel.items.RaceHangar;
import fi.braretec.framework.BaseGame;
import fi.braretec.framework.graphics.Scene;
import fi.braretec.framework.geometry.GridShape;

public class Cruiser extends NewShip {

	/**
	 * Sized from the first sprite frame. It is also the body passed to setBody, and onUpdate
	 * rotates it every update. Field initializers run after the super constructor returns, so
	 * sprite must already be set by then.
	 */
	private GridShape shadowOffset = new GridShape(sprite.getWidth(0), sprite.getHeight(0), 0.7f);
	private AbstractTurret primaryWeapon;

	public Cruiser(Races r, Side s) {
		super(r.getCruiserName(), s, r);
		setBody(shadowOffset);
		setMovementSpeed(15);
		this.movement.setAcceleration(0.4f);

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
		Shield sh = new Shield(this, 30);
		sh.setLevel(1);
		sh.setScale(0.6f);
		sh.setPosition(-10, 0, 0);
		addItem(sh);
		sh.setDrawEnabled(false);

		Hangar h = new RaceHangar(this, r);
		h.setPosition(0, 0, 0);
		h.setAngleOffset(0);
		addItem(h);
		getCrew().setCapacity(16);

		TargetStrategy strategy = new TargetStrategy();
		strategy.attackPriority = AttackPriority.Random;
		strategy.shipPriority = ShipPriority.Closest;

		LaserTurret2 turret = new LaserTurret2(this);
		turret.setPosition(18, 0, 0);
		turret.idleRotate(0.3f);
		turret.setBaseDamage(1);
		turret.setRange(250);
		// A 40-degree aim tolerance, unlike the 360 used by the other cruiser turrets.
		turret.setAimTolerance(40f);
		turret.setAngleOffset(0);
		addItem(turret);
		turret.setStrategy(strategy);
		primaryWeapon = new TargetSystemModule(this);

		setWeaponRange(20);
		effects.setEnabled(true);
		// DeployAi is bound to this hangar, so deployment follows it and not the turret.
		setAi(new DeployAi(h, getMovement()));
		getMovement().stop();
	}

	/**
	 * Race4 draws every item except hangars. Every other race uses the default item drawing.
	 */
	@Override
	protected void drawItems(Scene g) {
		// Race4 cruisers do not draw their hangar
		if (race == Races.Race4) {
			for (Combatant c : items) {
				if (c.getItem() != Item.Hangar) {
					c.draw(g);
				}
			}
		} else {
			super.drawItems(g);
		}
	}

	/**
	 * Race2 loadout: the missile turret is the primary device, with the hangar driving DeployAi
	 * and a level 1 shield at the centre.
	 */
	private void equipShieldHangar(Races r) {
		MissileTurret turret = new MissileTurret(this);
		turret.setAimTolerance(360);
		turret.setPosition(-20, 0, 0);
		turret.setAngleOffset(0);
		addItem(turret);

		Hangar h = new RaceHangar(this, r);
		h.setPosition(15, 2, 0);
		h.setAngleOffset(0);
		addItem(h);

		setAi(new DeployAi(h, movement));
		primaryWeapon = turret;

		Shield sh = new Shield(this, 20);
		sh.setLevel(1);
		sh.setScale(0.6f);
		sh.setPosition(0, 0, 0);
		addItem(sh);
		setWeaponRange(34);
	}

	private void equipTwinTurrets(Races r) {
		final MissileTurret t = new MissileTurret(this);
		t.setAimTolerance(360);
		t.setPosition(2, 10, 0);
		t.setAngleOffset(0);
		addItem(t);

		final MissileTurret t2 = new MissileTurret(this);
		t2.setAimTolerance(360);
		t2.setPosition(2, -10, 0);
		t2.setAngleOffset(0);
		addItem(t2);
		primaryWeapon = t;
		setWeaponRange(30);
	}

	/**
	 * Race3 loadout: the fixer item with range 300 is the primary device. RoamAi means this
	 * loadout does not depend on a hangar.
	 */
	private void equipDroneLoadout(Races r) {
		final Shield sh = new Shield(this, 20);
		sh.setLevel(1);
		sh.setScale(0.6f);
		sh.setPosition(-10, 0, 0);
		addItem(sh);

		final FixerItem f = new FixerItem(this);
		f.setPosition(10, 0, 0);
		f.setAimTolerance(360);
		f.setAngleOffset(0);
		addItem(f);

		f.setRange(300);
		primaryWeapon = f;
		setWeaponRange(20);
		setAi(new RoamAi());
	}

	/**
	 * This checks the faction side, not race, so a Race3-race cruiser on another side still
	 * renders.
	 */
	@Override
	public void render(final BattleEntity b) {
		// skipped for ships on the Race3 side
		if (faction != Side.Race3) {
			super.render(b);
		}
	}

	/**
	 * Race1 loadout: the hangar feeds DeployAi, and the level 2 gatling is the primary device.
	 */
	private void equipGatlingLoadout(Races r) {
		int range = 34;

		setWeaponRange(range);
		Hangar h = new RaceHangar(this, r);
		h.setPosition(15, 2, 0);
		h.setAngleOffset(0);
		addItem(h);

		final GatlingTurret t = new GatlingTurret(this);
		t.setPosition(-17, 0, 0);
		t.setAimTolerance(360);
		t.setLevel(2);
		t.setAngleOffset(0);
		addItem(t);

		setAi(new DeployAi(h, movement));

		primaryWeapon = t;
	}

	@Override
	protected void onUpdate(float delta) {
		super.onUpdate(delta);
		// Keeps the body shape turned by radius on every update. It is the same object given to
		// setBody.
		shadowOffset.rotate(radius);
	}

	@Override
	protected void onDeath() {
		PlayScreen.effects.spawn(position.x, position.y, 35);

		if (visible2) {
			PlayScreen.sparks.spawn(position.x, position.y, 650);
		}

		// nextFloat is in [0, 1), so smoke appears on about 40% of deaths.
		if (BaseGame.random.nextFloat() < 0.4f) {
			PlayScreen.smoke.spawn(position.x, position.y, 6f);
		}
	}

	@Override
	public int getSize() {
		// The same size for every race.
		return 300;
	}

	@Override
	public AbstractTurret getPrimaryDevice() {
		return primaryWeapon;
	}

}
