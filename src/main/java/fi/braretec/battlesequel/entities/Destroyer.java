package fi.braretec.battlesequel.entities;

import com.badlogic.gdx.graphics.Color;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.HoldRangeAi;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.ai.TargetStrategy.ShipPriority;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.Fighter;
import com.lorvitro.battlestation.items.AbstractTurret;
import com.lorvitro.battlestation.items.BolterTurret;
import com.lorvitro.battlestation.items.Combatant;
import com.lorvitro.battlestation.items.GatlingTurret;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.LaserTurret2;
import com.lorvitro.battlestation.items.MissileTurret;
import com.lorvitro.battlestation.items.Shield;
import com.lorvitro.battlestation.items.TargetSystemModule;

import fi.braretec.battlesequel.items.RaceHangar;
import fi.braretec.framework.BaseGame;
import fi.braretec.framework.graphics.ShapeRenderer;
import fi.braretec.framework.geometry.GridShape;

/**
 * 1500-health ship with a per-race loadout. Every destroyer also gets a TargetSystemModule at (20,
 * 0) as its primary device.
 */
public class Destroyer extends NewShip {

	private GridShape shadowOffset = new GridShape(sprite.getWidth(0), sprite.getHeight(0), 0.7f);

	private AbstractTurret primaryWeapon;

	public Destroyer(Races r, Side s) {
		super(r.getDestroyerName(), s, r);
		setBody(shadowOffset);
		setMovementSpeed(15);
		movement.setAcceleration(0.3f);
		// Default range of 27. The Race2 and Humans loadouts replace it with 35, while Race1 and
		// Race3 keep 27.
		setWeaponRange(27);
		maxHealth = 1500;
		setHealth(1500);

		// A race with no case here, such as Race4, gets only the base stats and the target system
		// module.
		switch (r) {
		case Race1:
			equipSideLaunchers(r);
			break;
		case Race2:
			equipBeamBatteries(r);
			break;
		case Race3:
			equipMissileBatteries(r);
			break;
		case Humans:
			equipHangarPair(r);
			break;
		}

		// Runs after the switch, so primaryWeapon is the module for every race, whatever the
		// loadout added.
		primaryWeapon = new TargetSystemModule(this);
		primaryWeapon.setPosition(20, 0, 0);
		addItem(primaryWeapon);

	}

	private void equipBeamBatteries(Races r) {
		Shield sh = new Shield(this, 30);
		sh.setLevel(3);
		sh.setPosition(0, 0, 0);
		addItem(sh);

		BolterTurret turret = new BolterTurret(this);
		turret.setPosition(-20, 0, 0);
		turret.setAimTolerance(360);
		turret.setAngleOffset(0);
		turret.setLevel(5);
		turret.setRange(400);
		addItem(turret);

		BolterTurret turret2 = new BolterTurret(this);
		turret2.setPosition(12, 0, 0);
		turret2.setAimTolerance(360);
		turret2.setAngleOffset(0);
		turret2.setLevel(5);
		turret2.setRange(400);
		addItem(turret2);

		setWeaponRange(35);
		setAi(new HoldRangeAi(this, 350));
	}

	/**
	 * The 300-radius circle is drawn only when both flags are set. hasHighlight is set only by the
	 * Humans loadout, and highlighted follows setRepairable.
	 */
	@Override
	public void drawShapes(final ShapeRenderer g) {
		super.drawShapes(g);

		if (hasHighlight) {
			if (highlighted) {
				g.circle(position.x, position.y, 300f, highlightColor);
			}
		}
	}

	@Override
	public void setRepairable(final boolean repairable) {
		super.setRepairable(repairable);
		// Keeps the highlight ring in step with the repairable flag.
		highlighted = repairable;
	}

	/**
	 * Humans loadout: two hangars with autoLaunch off, a shield and one gatling turret.
	 */
	private void equipHangarPair(Races r) {
		hasHighlight = true;
		highlightColor = Side.makeColor(0, 0, 170, 100);

		int range = 35;
		Hangar h1 = new Hangar(this);
		h1.setPosition(15, -5, 0);
		h1.setAngleOffset(0);
		h1.autoLaunch = false;
		addItem(h1);

		Hangar h2 = new Hangar(this);
		h2.setPosition(0, -5, 0);
		h2.setAngleOffset(0);
		h2.autoLaunch = false;
		addItem(h2);

		Shield sh = new Shield(this, 30);
		sh.setPosition(-13, -5, 0);
		addItem(sh);

		GatlingTurret t1 = new GatlingTurret(this);
		t1.setPosition(-15, 10, 0);
		t1.setAimTolerance(360);
		t1.setAngleOffset(0);
		addItem(t1);

		setWeaponRange(range);

		// nextInt(5) gives 0 to 4, so the crew count is 15 to 19.
		getCrew().setCount(BaseGame.random.nextInt(5) + 15);
	}

	/**
	 * A human destroyer does not call the base render; only its hangar fighters receive it.
	 */
	@Override
	public void render(final BattleEntity b) {
		// human destroyers pass this on to the fighters of their hangars
		if (race == Races.Humans) {
			for (Combatant c : getItems()) {
				if (c.getItem() == Item.Hangar) {
					for (Fighter f : ((Hangar) c).getFighters()) {
						f.render(b);
					}
				}
			}
		} else {
			super.render(b);
		}
	}

	private void equipSideLaunchers(Races r) {
		final GatlingTurret t = new GatlingTurret(this);
		t.setPosition(-17, 17, 0);
		t.setAimTolerance(360);
		t.setLevel(2);
		t.setAngleOffset(0);
		addItem(t);

		final GatlingTurret t2 = new GatlingTurret(this);
		t2.setPosition(-17, -17, 0);
		t2.setAimTolerance(360);
		t2.setLevel(2);
		t2.setAngleOffset(0);
		addItem(t2);

		Hangar h = new RaceHangar(this, r);
		h.setPosition(15, 0, 0);
		h.setAngleOffset(0);
		addItem(h);

		// Overrides the 1500 set in the constructor. This works because the switch runs after that
		// assignment.
		maxHealth = 1600;
		setHealth(1600);

		MissileTurret turret = new MissileTurret(this);
		turret.setPosition(-5, 0, 0);
		turret.setAimTolerance(360);
		turret.setLevel(2);
		turret.setAngleOffset(0);
		addItem(turret);

		setAi(new HoldRangeAi(this, 250));
	}

	/**
	 * Race3 loadout: one 700-range laser picks the strongest ship, and two 300-range flank lasers
	 * pick the closest ship's hull.
	 */
	private void equipMissileBatteries(Races r) {
		TargetStrategy strategy = new TargetStrategy();
		strategy.attackPriority = AttackPriority.Random;
		strategy.shipPriority = ShipPriority.Strongest;

		LaserTurret2 turret = new LaserTurret2(this);
		turret.setPosition(28, 0, 0);
		turret.idleRotate(0.5f);
		turret.setBaseDamage(2);
		turret.setRange(700);
		turret.setAimTolerance(360f);
		turret.setAngleOffset(0);
		addItem(turret);
		turret.setStrategy(strategy);

		TargetStrategy strategy2 = new TargetStrategy();
		strategy2.attackPriority = AttackPriority.Hull;
		strategy2.shipPriority = ShipPriority.Closest;

		LaserTurret2 turret2 = new LaserTurret2(this);
		turret2.setPosition(-12, 18, 0);
		turret2.idleRotate(0.2f);
		turret2.setRange(300);
		turret2.setBaseDamage(1);
		turret2.setAimTolerance(360f);
		turret2.setAngleOffset(0);
		addItem(turret2);
		turret2.setStrategy(strategy2);

		LaserTurret2 turret3 = new LaserTurret2(this);
		turret3.setPosition(-12, -18, 0);
		turret3.idleRotate(0.2f);
		turret3.setRange(300);
		turret3.setBaseDamage(1);
		turret3.setAimTolerance(360f);
		turret3.setAngleOffset(0);

		addItem(turret3);
		// turret2 and turret3 share one TargetStrategy instance, so editing it changes both.
		turret3.setStrategy(strategy2);

		Shield sh = new Shield(this, 35);
		sh.setLevel(5);
		addItem(sh);

		// A hold range of 500 lies between the flank lasers' 300 and the main laser's 700.
		setAi(new HoldRangeAi(this, 500));
	}

	/**
	 * The module is added back only after removeTargetSystems has run. Keep this order.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		removeTargetSystems();
		addItem(primaryWeapon);
	}

	@Override
	protected void onUpdate(float delta) {
		super.onUpdate(delta);
		shadowOffset.rotate(radius);
	}

	@Override
	protected void onDeath() {
		PlayScreen.effects.spawn(position.x, position.y, 35);

		if (visible2) {
			PlayScreen.sparks.spawn(position.x, position.y, 1250);
		}

		// Smoke appears on about 60% of deaths.
		if (BaseGame.random.nextFloat() < 0.6f) {
			PlayScreen.smoke.spawn(position.x, position.y, 10f);
		}

	}

	@Override
	public int getSize() {
		return 400;
	}

	@Override
	public AbstractTurret getPrimaryDevice() {
		return primaryWeapon;
	}

	/**
	 * Only the Humans loadout sets hasHighlight to true.
	 */
	private boolean highlighted;
	private Color highlightColor;
	private boolean hasHighlight;
}
