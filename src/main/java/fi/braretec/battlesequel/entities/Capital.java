package fi.braretec.battlesequel.entities;

import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.AlignAi;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.ai.TargetStrategy.ShipPriority;
import com.lorvitro.battlestation.items.AbstractTurret;
import com.lorvitro.battlestation.items.BolterTurret;
import com.lorvitro.battlestation.items.BolterTurret2;
import com.lorvitro.battlestation.items.GatlingTurret;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.LaserTurret2;
import com.lorvitro.battlestation.items.MissileTurret;
import com.lorvitro.battlestation.items.Shield;
import com.lorvitro.battlestation.items.TargetSystemModule;
import fi.braretec.battlesequel.items.RaceHangar;
import fi.braretec.battlesequel.items.TractorBeamTurret;
import fi.braretec.framework.BaseGame;
import fi.braretec.framework.geometry.GridShape;

public class Capital extends NewShip
{
	/**
	 * sprite is set by the super constructor before this initializer runs.
	 */
	private final GridShape orbit = new GridShape(sprite.toX(0),sprite.toY(0),0.7f);
	
	private TargetSystemModule ai;

	public Capital(Races race, Side side)
	{
		super(race.getShip6Name(),side,race);
		
		setShape(orbit);
		setMovementSpeed(10);
		movement.setAcceleration(0.15f);
		setWeaponRange(35);
		
		maxHealth=8000;
		setHealth(maxHealth);
		
		// Race4 has no case, so it gets only the base stats, the targeting module and the health
		// bar.
		switch(race)
		{
		case Race1: d(race);break;
		case Race2: a(race);break;
		case Race3: c(race);break;
		case Humans: b(race);break;
		default:break;
		}
		
		ai = new TargetSystemModule(this);
		TargetStrategy strat = new TargetStrategy();
		strat.attackPriority = AttackPriority.Random;
		strat.shipPriority = ShipPriority.Strongest;
		// The targeting module is added after all race items.
		addItem(ai);
		
		// Every race except Humans draws a capital health bar.
		if(race!=Races.Humans)
			setRenderer(new CapitalHealthBar(this,this,0));
	}
	
	/**
	 * Race2 mounts missiles, bolters, a level 4 shield and two tractor beams. Both beams share one
	 * strategy aimed at the weakest ship's hull.
	 */
	private void a(Races race)
	{
		setController(new AlignAi(this));
		
		MissileTurret gun1 = new MissileTurret(this);
		
		gun1.setPosition(22,8,0);
		gun1.setRange(360);
		gun1.setLevel(2);
		gun1.setAngleOffset(0);
		addItem(gun1);

		gun1 = new MissileTurret(this);
		gun1.setPosition(22,-8,0);
		gun1.setRange(360);
		gun1.setLevel(2);
		gun1.setAngleOffset(0);
		addItem(gun1);

		BolterTurret bolter = new BolterTurret(this);
		bolter.setPosition(-32,15,0);
		bolter.setRange(360);
		bolter.setAngleOffset(0);
		addItem(bolter);

		bolter = new BolterTurret(this);
		bolter.setPosition(-32,-15,0);
		bolter.setRange(360);
		bolter.setAngleOffset(0);
		addItem(bolter);
		
		Shield s = new Shield(this,50);
		s.setPosition(0,0,0);
		s.setLevel(4);
		addItem(s);
		
		bolter = new BolterTurret(this);
		bolter.setPosition(42,0,0);
		bolter.setRange(360);
		bolter.setAngleOffset(0);
		addItem(bolter);
		
		
		TargetStrategy strat = new TargetStrategy();
		strat.shipPriority = ShipPriority.Weakest;
		strat.attackPriority = AttackPriority.Hull;
		
		TractorBeamTurret tracktor = new TractorBeamTurret(this,false,null);
		tracktor.setPosition(-10,27,0);
		tracktor.setAngleOffset(0f);
		tracktor.setRange(360);
		tracktor.setStrategy(strat);
		addItem(tracktor);
		
		TractorBeamTurret tracktor1 = new TractorBeamTurret(this,false,null);
		tracktor1.setPosition(-10,-27,0);
		tracktor1.setAngleOffset(0f);
		tracktor1.setRange(360);
		tracktor1.setStrategy(strat);
		addItem(tracktor1);
	
	}
	
	/**
	 * The Humans layout sets no controller, so the ship keeps whatever the base class provides.
	 * Both lasers have range 60, well below the 360 of the bolters.
	 */
	private void b(Races race)
	{
		LaserTurret2 gun1 = new LaserTurret2(this);
		
		gun1.setPosition(0,-35,0);
		gun1.setRange(60);
		gun1.setAngleOffset(0);
		addItem(gun1);
		
		gun1 = new LaserTurret2(this);
		
		gun1.setPosition(0,-20,0);
		gun1.setRange(60);
		gun1.setAngleOffset(0);
		addItem(gun1);
		
		
		BolterTurret2 gun2 = new BolterTurret2(this);
		
		gun2.setPosition(54,18,0);
		gun2.setRange(360);
		gun2.setAngleOffset(0);
		addItem(gun2);
		
		gun2 = new BolterTurret2(this);
		gun2.setPosition(54,-2,0);
		gun2.setRange(360);
		gun2.setAngleOffset(0);
		addItem(gun2);
		
		gun2 = new BolterTurret2(this);
		gun2.setPosition(-40,8,0);
		gun2.setRange(360);
		gun2.setAngleOffset(0);
		addItem(gun2);
		
		gun2 = new BolterTurret2(this);
		gun2.setPosition(-40,-8,0);
		gun2.setRange(360);
		gun2.setAngleOffset(0);
		addItem(gun2);
		
		addItem(new Shield(this,55));
		
		Hangar hangar = new Hangar(this);
		// The hangar is added with auto launch off, so launching has to be triggered elsewhere.
		hangar.setAutoLaunch(false);
		hangar.setPosition(25,10,0);
		hangar.setAngleOffset(0);
		addItem(hangar);
	}
	
	/**
	 * On Race3 the lasers share one strategy and the four bolters share another, so changing a
	 * strategy object affects every turret that holds it.
	 */
	private void c(Races race)
	{
		setController(new AlignAi(this));
		
		TargetStrategy strat = new TargetStrategy();
		strat.attackPriority = AttackPriority.Random;
		strat.shipPriority = ShipPriority.Strongest;
		
		LaserTurret2 laser = new LaserTurret2(this);
		laser.setPosition(38,-18,0);
		laser.setSize(0.5f);
		laser.setBaseDamage(5);
		laser.setSpeed(700);
		laser.setRange(360);
		laser.setAngleOffset(0);
		
		addItem(laser);
		
		// Both lasers pick a random target on the strongest ship. The bolters below pick the
		// closest ship's hull.
		laser.setStrategy(strat);
		
		laser = new LaserTurret2(this);
		laser.setPosition(38,18,0);
		laser.setSize(0.5f);
		laser.setBaseDamage(5);
		laser.setSpeed(700);
		laser.setRange(360);
		laser.setAngleOffset(0);
		
		addItem(laser);
		
		laser.setStrategy(strat);
		
		RaceHangar hangar2 = new RaceHangar(this,race);
		hangar2.setPosition(25,0,0);
		addItem(hangar2);
		
		RaceHangar hangarA = new RaceHangar(this,race);
		hangarA.setPosition(10,0,0);
		addItem(hangarA);
		
		Shield shield = new Shield(this,50);
		shield.setPosition(-5,0,0);
		shield.setLevel(4);
		addItem(shield);
		
		shield = new Shield(this,50);
		shield.setPosition(-40,0,0);
		shield.setLevel(4);
		addItem(shield);
		
		TargetStrategy strat3 = new TargetStrategy();
		strat3.attackPriority = AttackPriority.Hull;
		strat3.shipPriority = ShipPriority.Closest;
		
		BolterTurret2 cannon = new BolterTurret2(this);
		cannon.setStrategy(strat3);
		cannon.setPosition(-12,27,0);
		cannon.setAngleOffset(0f);
		addItem(cannon);
		
		cannon = new BolterTurret2(this);
		cannon.setStrategy(strat3);
		cannon.setPosition(-12,-27,0);
		cannon.setAngleOffset(0f);
		addItem(cannon);
		
		cannon = new BolterTurret2(this);
		cannon.setStrategy(strat3);
		cannon.setPosition(-42,27,0);
		cannon.setAngleOffset(0f);
		addItem(cannon);
		
		cannon = new BolterTurret2(this);
		cannon.setStrategy(strat3);
		cannon.setPosition(-42,-27,0);
		cannon.setAngleOffset(0f);
		addItem(cannon);
	}
	
	/**
	 * On Race1, four level 7 hangars carry the load. The front pair faces forward, and the rear
	 * pair is turned 180 to launch backward.
	 */
	private void d(Races race)
	{
	
		setController(new AlignAi(this));
		
		RaceHangar hangar = new RaceHangar(this,race);
		hangar.setPosition(22,0,0);
		hangar.setLevel(7);
		addItem(hangar);
		
		RaceHangar hangar2 = new RaceHangar(this,race);
		hangar2.setPosition(35,0,0);
		hangar2.setLevel(7);
		addItem(hangar2);
		
		RaceHangar hangar3 = new RaceHangar(this,race);
		hangar3.setPosition(-35,18,0);
		hangar3.setLevel(7);
		// An angle offset of 180 faces this hangar opposite the hull's heading.
		hangar3.setAngleOffset(180);
		addItem(hangar3);
		
		RaceHangar hangar4 = new RaceHangar(this,race);
		hangar4.setPosition(-35,-18,0);
		hangar4.setLevel(7);
		hangar4.setAngleOffset(180);
		addItem(hangar4);

		BolterTurret bolter = new BolterTurret(this);
		bolter.setPosition(2,35,0);
		bolter.setLevel(2);
		bolter.setSpeed(600);
		bolter.setRange(360f);
		bolter.setAngleOffset(0);
		addItem(bolter);

		bolter = new BolterTurret(this);
		bolter.setPosition(2,-35,0);
		bolter.setLevel(2);
		bolter.setSpeed(600);
		bolter.setRange(360f);
		bolter.setAngleOffset(0);
		addItem(bolter);
		
		GatlingTurret gat = new GatlingTurret(this);
		gat.setPosition(19,35,0);
		gat.setLevel(2);
		gat.setRange(360f);
		gat.setAngleOffset(0);
		addItem(gat);
		
		gat = new GatlingTurret(this);
		gat.setPosition(19,-35,0);
		gat.setLevel(2);
		gat.setRange(360f);
		gat.setAngleOffset(0);
		addItem(gat);
		
		MissileTurret bomb = new MissileTurret(this);
		bomb.setPosition(0,18,0);
		bomb.setRange(360f);
		bomb.setLevel(2);
		bomb.setAngleOffset(0);
		addItem(bomb);
		
		bomb = new MissileTurret(this);
		bomb.setPosition(0,-18,0);
		bomb.setRange(360f);
		bomb.setLevel(2);
		bomb.setAngleOffset(0);
		addItem(bomb);
	}
	
	@Override
	protected void onUpdate(float dt) 
	{
		super.onUpdate(dt);
		// Rotating the grid shape with radius every update keeps the collision shape aligned with
		// the sprite.
		orbit.rotate(radius);
	}
	
	@Override
	protected void onDeath() 
	{
		PlayScreen.projectileManager.spawnBigExplosion(position.x,position.y,35);
		// Sparks spawn only when visible2 is set. Smoke appears on about 80% of deaths.
		if(this.visible2)
			PlayScreen.pickupManager.spawnSparks(position.x,position.y,2500);
		if(BaseGame.random.nextFloat()<0.8f)
			PlayScreen.smokeManager.spawnSmoke(position.x,position.y,20f);
	}
	
	@Override
	public void setActive(boolean a)
	{
		super.setActive(a);
		// Only non-Blue capitals get the (0,-10) movement offset, reapplied on every activation.
		// Blue keeps its current offset.
		if(faction!=Side.Blue)
		movement.setOffset(0,-10);
	}
	
	@Override
	public int getSize(){return 5000; }
	
	
	@Override
	public AbstractTurret getPrimaryDevice()
	{
		return ai;
	}
}
