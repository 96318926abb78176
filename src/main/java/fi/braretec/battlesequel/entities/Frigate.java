package fi.braretec.battlesequel.entities;

import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.OrbitAi;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.ai.TargetStrategy.ShipPriority;
import com.lorvitro.battlestation.items.AbstractTurret;
import com.lorvitro.battlestation.items.BolterTurret;
import com.lorvitro.battlestation.items.LaserTurret;
import com.lorvitro.battlestation.items.Shield;
import com.lorvitro.battlestation.items.TargetSystemModule;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.geometry.Circle;

/**
 * Fast 600-health ship with a radius-14 circle body. The target system module is added before any
 * race loadout.
 */
public class Frigate extends NewShip {

	private TargetSystemModule primaryTurret;

	public Frigate(Races r, Side s) {
		super(r.getFrigateName(), s, r);
		// This hull-first, random-ship strategy goes only to primaryTurret.
		TargetStrategy strategy = new TargetStrategy();
		strategy.attackPriority = AttackPriority.Hull;
		strategy.shipPriority = ShipPriority.Random;

		setBody(new Circle(0, 0, 14));
		setMovementSpeed(55);
		movement.setAcceleration(1);
		setWeaponRange(12);

		maxHealth = 600;
		setHealth(600);

		primaryTurret = new TargetSystemModule(this);
		primaryTurret.setStrategy(strategy);
		addItem(primaryTurret);

		// Race1 and Humans get only the module, and Race2 reuses the Race3 loadout.
		switch (r) {
		case Race2:
			equipDefaultLoadout(r);
			break;
		case Race3:
			equipRaidLoadout(r);
			break;
		case Race4:
			equipCannonShield(r);
			break;
		}
	}

	/**
	 * Race4 loadout: an undrawn small shield and an idly rotating laser with a 40-degree aim
	 * tolerance, under OrbitAi.
	 */
	private void equipCannonShield(Races r) {
		Shield sh = new Shield(this, 15);
		sh.setDrawEnabled(false);
		sh.setLevel(1);
		sh.setScale(0.45f);
		addItem(sh);

		TargetStrategy strategy = new TargetStrategy();
		strategy.attackPriority = AttackPriority.Random;
		strategy.shipPriority = ShipPriority.Closest;

		LaserTurret turret = new LaserTurret(this, 21);
		turret.idleRotate(0.4f);
		turret.setBaseDamage(2);
		turret.setRange(400);
		turret.setAimTolerance(40f);
		turret.setAngleOffset(0);
		addItem(turret);
		turret.setStrategy(strategy);

		setAi(new OrbitAi(this));
		primaryTurret.setTracking(true);

		effects.setEnabled(true);
	}

	private void equipDefaultLoadout(Races r) {
		equipRaidLoadout(r);
	}

	private void equipRaidLoadout(Races r) {
		TargetStrategy strategy = new TargetStrategy();
		strategy.attackPriority = AttackPriority.Hull;
		strategy.shipPriority = ShipPriority.Closest;

		Shield sh = new Shield(this, 15);
		sh.setDrawEnabled(false);
		sh.setLevel(1);
		sh.setScale(0.45f);
		addItem(sh);

		BolterTurret turret = new BolterTurret(this);
		turret.setPosition(0, 0, 0);
		turret.setStrategy(strategy);
		turret.setBaseDamage(40);
		turret.setBaseReload(1f);
		turret.setTracking(true);
		addItem(turret);
		setAi(new OrbitAi(this));
		primaryTurret.setTracking(true);
	}

	/**
	 * Intentionally empty: item visibility cannot be changed through this call.
	 */
	@Override
	public void setItemsVisible(final boolean visible) {
	}

	/**
	 * The module is re-added only after removeTargetSystems, the same order as Destroyer.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		removeTargetSystems();
		addItem(primaryTurret);
	}

	@Override
	protected void onUpdate(final float delta) {
		super.onUpdate(delta);
	}

	@Override
	protected void onDeath() {
		PlayScreen.effects.spawn(position.x, position.y, 20);

		if (visible2) {
			PlayScreen.sparks.spawn(position.x, position.y, 200);
		}

		if (BaseGame.random.nextFloat() < 0.3f) {
			PlayScreen.smoke.spawn(position.x, position.y, 3f);
		}

	}

	@Override
	public int getSize() {
		// Race4 frigates report 250 and all others 150.
		if (race == Races.Race4) {
			return 250;
		}

		return 150;
	}

	@Override
	public AbstractTurret getPrimaryDevice() {
		return primaryTurret;
	}

}
