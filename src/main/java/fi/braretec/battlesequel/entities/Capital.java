/*
 * The largest ship type: 8000 health, speed 10, turn speed 0.15, with compound bounds turned to
 * its rotation every update. The constructor runs one race-specific equip method, then adds a
 * MultiTurret as its primary target and, for every race but Humans, a CapitalHealthBar module. A
 * race with no case here gets only these two modules. On destruction it spawns a large explosion,
 * shows a cost of 2500 if active, and drops a random item 80% of the time. setEnabled points the
 * steering at (0,-10) for every faction except Blue.
 */
package fi.braretec.battlesequel.entities;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.ai.TargetStrategy.ShipPriority;
import battle.units.BolterTurret2;
import battle.units.GatlingTurret;
import battle.units.MissileTurret;
import fi.braretec.framework.BaseGame;
import fi.braretec.framework.geometry.GridShape;
import battle.units.MultiTurret;
import app.geom.CompoundShape;
import battle.units.AimingTurret;
import battle.units.BeamLaser;
import battle.units.ShieldGenerator;
import battle.units.HangarBase;
import app.building.ShipUnit;
import app.building.TractorTurret;
import ai.TargetPriorities;
import ai.AlignBehavior;
import com.lorvitro.battlestation.BaseStationScreen;
import battle.units.OrbTurret;

public class Capital extends NewShip
{
	/**
	 * Initialized after the super constructor has run, so its size comes from the sprite that
	 * NewShip loaded.
	 */
	private final CompoundShape orbit = new CompoundShape(sprite.getWidth(), sprite.getHeight());
	
	private MultiTurret ai;

	public Capital(Races race, Side side)
	{
		super(race.getShip6Name(),side,race);
		
		setBounds(orbit);
		setSpeed(10);
		steering.setTurnSpeed(0.15f);
		setRingRadius(35);
		
		// No equip method changes this value, so every race starts at 8000.
		maxHealth=8000;
		setHealth(maxHealth);
		
		switch(race)
		{
		case Race1: equipFourHangars(race);break;
		case Race2: equipMissilesAndTractors(race);break;
		case Race3: equipLasersAndHangars(race);break;
		case Humans: equipBoltersAndHangar(race);break;
		default:break;
		}
		
		ai = new MultiTurret(this, 3);
		TargetPriorities strat = new TargetPriorities();
		strat.attackPriority = AttackPriority.Random;
		strat.shipPriority = ShipPriority.Strongest;
		ai.setStrategy(strat);
		addModule(ai);
		
		// Humans are the only race without the capital health bar module.
		if(race!=Races.Humans)
			addModule(new CapitalHealthBar(this,this,0));
	}
	
	/**
	 * Turrets come in pairs mirrored across the centre line: missiles forward at y ±8, orbs aft at
	 * y ±15, and tractors at y ±27. A single orb sits at the nose, x 42, and a level-4 shield at
	 * the centre.
	 */
	private void equipMissilesAndTractors(Races race)
	{
		setReturnNode(new AlignBehavior(this));
		
		MissileTurret gun1 = new MissileTurret(this);
		
		gun1.aimAt(22,8,0);
		gun1.setRange(360);
		gun1.applyLevel(2);
		gun1.alignTo(0);
		addModule(gun1);

		gun1 = new MissileTurret(this);
		gun1.aimAt(22,-8,0);
		gun1.setRange(360);
		gun1.applyLevel(2);
		gun1.alignTo(0);
		addModule(gun1);

		OrbTurret bolter = new OrbTurret(this);
		bolter.aimAt(-32,15,0);
		bolter.setRange(360);
		bolter.alignTo(0);
		addModule(bolter);

		bolter = new OrbTurret(this);
		bolter.aimAt(-32,-15,0);
		bolter.setRange(360);
		bolter.alignTo(0);
		addModule(bolter);
		
		ShieldGenerator shield = new ShieldGenerator(this,50);
		shield.aimAt(0,0,0);
		shield.applyLevel(4);
		addModule(shield);
		
		bolter = new OrbTurret(this);
		bolter.aimAt(42,0,0);
		bolter.setRange(360);
		bolter.alignTo(0);
		addModule(bolter);
		
		
		// Both tractors are given this one instance, which prefers the weakest ship's hull.
		TargetPriorities strat = new TargetPriorities();
		strat.shipPriority = ShipPriority.Weakest;
		strat.attackPriority = AttackPriority.Hull;
		
		TractorTurret tracktor = new TractorTurret(this);
		tracktor.aimAt(-10,27,0);
		tracktor.alignTo(0f);
		tracktor.setRange(360);
		tracktor.setStrategy(strat);
		addModule(tracktor);
		
		TractorTurret tracktor1 = new TractorTurret(this);
		tracktor1.aimAt(-10,-27,0);
		tracktor1.alignTo(0f);
		tracktor1.setRange(360);
		tracktor1.setStrategy(strat);
		addModule(tracktor1);
	
	}
	
	/**
	 * Unlike the other three equip methods, this one sets no return node. Both short-range beams
	 * sit at negative y, while the bolters are split between the bow (x 54) and the stern (x -40).
	 */
	private void equipBoltersAndHangar(Races race)
	{
		BeamLaser gun1 = new BeamLaser(this);
		
		gun1.aimAt(0,-35,0);
		gun1.setRange(60);
		gun1.alignTo(0);
		addModule(gun1);
		
		gun1 = new BeamLaser(this);
		
		gun1.aimAt(0,-20,0);
		gun1.setRange(60);
		gun1.alignTo(0);
		addModule(gun1);
		
		
		BolterTurret2 gun2 = new BolterTurret2(this);
		
		gun2.aimAt(54,18,0);
		gun2.setRange(360);
		gun2.alignTo(0);
		addModule(gun2);
		
		gun2 = new BolterTurret2(this);
		gun2.aimAt(54,-2,0);
		gun2.setRange(360);
		gun2.alignTo(0);
		addModule(gun2);
		
		gun2 = new BolterTurret2(this);
		gun2.aimAt(-40,8,0);
		gun2.setRange(360);
		gun2.alignTo(0);
		addModule(gun2);
		
		gun2 = new BolterTurret2(this);
		gun2.aimAt(-40,-8,0);
		gun2.setRange(360);
		gun2.alignTo(0);
		addModule(gun2);
		
		// The shield is added without applyLevel, so it keeps ShieldGenerator's starting level.
		addModule(new ShieldGenerator(this,55));
		
		HangarBase hangar = new HangarBase(this);
		// Auto-launch is turned off for this hangar only.
		hangar.setAutoLaunch(false);
		hangar.aimAt(25,10,0);
		hangar.alignTo(0);
		addModule(hangar);
	}
	
	/**
	 * Two forward beams (damage 5, level 700, full range) share one strongest-ship strategy; two
	 * hangars lie on the centre line, and two level-4 shields are spread along the hull.
	 */
	private void equipLasersAndHangars(Races race)
	{
		setReturnNode(new AlignBehavior(this));
		
		TargetPriorities strat = new TargetPriorities();
		strat.attackPriority = AttackPriority.Random;
		strat.shipPriority = ShipPriority.Strongest;
		
		BeamLaser laser = new BeamLaser(this);
		laser.aimAt(38,-18,0);
		laser.setBeamAlpha(0.5f);
		laser.setDamage(5);
		laser.setLevel(700);
		laser.setRange(360);
		laser.alignTo(0);
		
		addModule(laser);
		
		laser.setStrategy(strat);
		
		laser = new BeamLaser(this);
		laser.aimAt(38,18,0);
		laser.setBeamAlpha(0.5f);
		laser.setDamage(5);
		laser.setLevel(700);
		laser.setRange(360);
		laser.alignTo(0);
		
		addModule(laser);
		
		laser.setStrategy(strat);
		
		ShipUnit hangar2 = new ShipUnit(this,race);
		hangar2.aimAt(25,0,0);
		addModule(hangar2);
		
		ShipUnit hangarA = new ShipUnit(this,race);
		hangarA.aimAt(10,0,0);
		addModule(hangarA);
		
		ShieldGenerator shield = new ShieldGenerator(this,50);
		shield.aimAt(-5,0,0);
		shield.applyLevel(4);
		addModule(shield);
		
		shield = new ShieldGenerator(this,50);
		shield.aimAt(-40,0,0);
		shield.applyLevel(4);
		addModule(shield);
		
		// A separate closest-hull strategy, shared by all four side cannons at y ±27.
		TargetPriorities strat3 = new TargetPriorities();
		strat3.attackPriority = AttackPriority.Hull;
		strat3.shipPriority = ShipPriority.Closest;
		
		BolterTurret2 cannon = new BolterTurret2(this);
		cannon.setStrategy(strat3);
		cannon.aimAt(-12,27,0);
		cannon.alignTo(0f);
		addModule(cannon);
		
		cannon = new BolterTurret2(this);
		cannon.setStrategy(strat3);
		cannon.aimAt(-12,-27,0);
		cannon.alignTo(0f);
		addModule(cannon);
		
		cannon = new BolterTurret2(this);
		cannon.setStrategy(strat3);
		cannon.aimAt(-42,27,0);
		cannon.alignTo(0f);
		addModule(cannon);
		
		cannon = new BolterTurret2(this);
		cannon.setStrategy(strat3);
		cannon.aimAt(-42,-27,0);
		cannon.alignTo(0f);
		addModule(cannon);
	}
	
	/**
	 * Four level-7 hangars, with the orbs, gatlings and missiles each mirrored as a pair across
	 * the centre line.
	 */
	private void equipFourHangars(Races race)
	{
	
		setReturnNode(new AlignBehavior(this));
		
		ShipUnit hangar = new ShipUnit(this,race);
		hangar.aimAt(22,0,0);
		hangar.applyLevel(7);
		addModule(hangar);
		
		ShipUnit hangar2 = new ShipUnit(this,race);
		hangar2.aimAt(35,0,0);
		hangar2.applyLevel(7);
		addModule(hangar2);
		
		ShipUnit hangar3 = new ShipUnit(this,race);
		hangar3.aimAt(-35,18,0);
		hangar3.applyLevel(7);
		// Only the two aft hangars at x -35 are given an alignment of 180; the forward pair keeps
		// what ShipUnit starts with.
		hangar3.alignTo(180);
		addModule(hangar3);
		
		ShipUnit hangar4 = new ShipUnit(this,race);
		hangar4.aimAt(-35,-18,0);
		hangar4.applyLevel(7);
		hangar4.alignTo(180);
		addModule(hangar4);

		OrbTurret bolter = new OrbTurret(this);
		bolter.aimAt(2,35,0);
		bolter.applyLevel(2);
		bolter.setLevel(600);
		bolter.setRange(360);
		bolter.alignTo(0);
		addModule(bolter);

		bolter = new OrbTurret(this);
		bolter.aimAt(2,-35,0);
		bolter.applyLevel(2);
		bolter.setLevel(600);
		bolter.setRange(360);
		bolter.alignTo(0);
		addModule(bolter);
		
		GatlingTurret gat = new GatlingTurret(this);
		gat.aimAt(19,35,0);
		gat.applyLevel(2);
		gat.setRange(360);
		gat.alignTo(0);
		addModule(gat);
		
		gat = new GatlingTurret(this);
		gat.aimAt(19,-35,0);
		gat.applyLevel(2);
		gat.setRange(360);
		gat.alignTo(0);
		addModule(gat);
		
		MissileTurret bomb = new MissileTurret(this);
		bomb.aimAt(0,18,0);
		bomb.setRange(360);
		bomb.applyLevel(2);
		bomb.alignTo(0);
		addModule(bomb);
		
		bomb = new MissileTurret(this);
		bomb.aimAt(0,-18,0);
		bomb.setRange(360);
		bomb.applyLevel(2);
		bomb.alignTo(0);
		addModule(bomb);
	}
	
	@Override
	protected void onUpdate(float dt) 
	{
		super.onUpdate(dt);
		// Rotates the bounds so they match the ship's heading.
		orbit.rotate(rotation);
	}
	
	@Override
	protected void onDestroyed() 
	{
		BaseStationScreen.fromSlot.spawnBigExplosion(position.x,position.y);
		// The 2500 cost appears only while active; compare 1250 for Battleship.
		if(this.active)
			BaseStationScreen.stationRenderer.showCost(position.x,position.y,2500);
		if(BaseGame.random.nextFloat()<0.8f)
			BaseStationScreen.selectedModule.spawnRandom(position.x,position.y,20f);
	}
	
	@Override
	public void setEnabled(boolean active)
	{
		super.setEnabled(active);
		// super runs first, so for non-Blue factions the steering point is reset to (0,-10) on
		// every call, whether enabling or disabling.
		if(faction!=Side.Blue)
		steering.setPoint(0,-10);
	}
	
	@Override
	public int getLevel(){return 5000; }
	
	
	@Override
	public AimingTurret getPrimaryTarget()
	{
		return ai;
	}
}
