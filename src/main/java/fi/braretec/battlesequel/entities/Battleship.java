package fi.braretec.battlesequel.entities;

import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.HoldRangeAi;
import com.lorvitro.battlestation.ai.DeployAi;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.ai.TargetStrategy.ShipPriority;
import com.lorvitro.battlestation.items.AbstractTurret;
import com.lorvitro.battlestation.items.BolterTurret;
import com.lorvitro.battlestation.items.BolterTurret2;
import com.lorvitro.battlestation.items.GatlingTurret;
import com.lorvitro.battlestation.items.LaserTurret2;
import com.lorvitro.battlestation.items.Shield;
import com.lorvitro.battlestation.items.TargetSystemModule;
import fi.braretec.battlesequel.items.RaceHangar;
import fi.braretec.battlesequel.items.SnatchBeamTurret;
import fi.braretec.battlesequel.items.TractorBeamTurret;
import fi.braretec.framework.BaseGame;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.graphics.Scene;
import fi.braretec.framework.math.Angles;
import fi.braretec.framework.geometry.GridShape;

public class Battleship extends NewShip
{
	/**
	 * Field initializers run after the super constructor, so sprite is already loaded here.
	 */
	private GridShape orbit = new GridShape(sprite.toX(0),sprite.toY(0),0.7f);
	
	private float phaseTimer;
	private Animation sprite3;
	private TargetSystemModule ai;
	private float chargeLevel;

	private boolean hasSpawned;
	
	public Battleship(Races race, Side side)
	{
		super(race.getShip5Name(),side,race);
		
		setShape(orbit);
		setMovementSpeed(15);
		movement.setAcceleration(0.3f);
		setWeaponRange(27);
		
		maxHealth=1000;
		setHealth(maxHealth);
		
		// Races not listed keep only the base stats and targeting module. Race1 raises health to
		// 1600 after the 1000 set above.
		switch(race)
		{
		case Race1: e(race);break;
		case Race2: b(race);break;
		case Race3: d(race);break;
		case Humans:c(race);break;
		case Race4: a(race);break;
		default:break;
		}
		
		// Added after the race items, so the targeting module follows them in add order.
		ai = new TargetSystemModule(this);
		TargetStrategy strat = new TargetStrategy();
		strat.attackPriority = AttackPriority.Random;
		strat.shipPriority = ShipPriority.Strongest;
		ai.setStrategy(strat);
		addItem(ai);
	}
	
	private void a(Races race)
	{
		setController(new HoldRangeAi(this,600f));
		effects.setActive(true);
		sprite3 = BaseGame.assetStore.loadAnimation(Races.Race4.getShip2Name(),false);
		chargeLevel=30;
	}
	@Override
	public void render(Scene g)
	{
		super.render(g);
		
		if(sprite3==null)return;
		// Angles.scratch is shared static state, so both branches set x and y before moveByAngle.
		// While shrunk, the offset scales with scaleX: chargeLevel 30 at scaleX 0.5 draws the part
		// 15 units ahead.
		if(scaleX<1)
		{
			float dx = position.x;
			float dy = position.y;
			Angles.scratch.x =0;
			Angles.scratch.y =0;
			Angles.moveByAngle(Angles.scratch,radius,false,chargeLevel*scaleX);
			g.drawRegionTinted(sprite3,age,tint,Angles.scratch.x+dx,dy+Angles.scratch.y,scaleX,scaleY,radius);
		}
		else
		{
			Angles.scratch.x =position.x;
			Angles.scratch.y =position.y;
			Angles.moveByAngle(Angles.scratch,radius,false,chargeLevel);
			g.drawRegionTinted(sprite3,age,tint,Angles.scratch.x,Angles.scratch.y,scaleX,scaleY,radius);
		}
	}
	
	private void b(Races race)
	{
		TractorBeamTurret tracktor = new TractorBeamTurret(this,false,null);
		tracktor.setPosition(18,0,0);
		tracktor.setAngleOffset(0f);
		tracktor.setRange(360f);
		TargetStrategy strat = new TargetStrategy();
		strat.shipPriority = ShipPriority.Weakest;
		strat.attackPriority = AttackPriority.Hull;
		tracktor.setStrategy(strat);
		addItem(tracktor);
		
		SnatchBeamTurret tracktor2 = new SnatchBeamTurret(this);
		tracktor2.setPosition(-30,0,0);
		tracktor2.setAngleOffset(0f);
		tracktor2.setSpeed(400);
		tracktor2.setRange(360f);
		// The snatch beam shares the tractor's strategy object and also targets the weakest hull.
		tracktor2.setStrategy(strat);
		
		
		addItem(tracktor2);
		
		LaserTurret2 laser = new LaserTurret2(this);
		laser.setPosition(0,0,0);
		laser.setSpeed(350);
		laser.setRange(180);
		laser.setAngleOffset(0);
		laser.setSpeed(100);
		laser.setBaseDamage(3);
		addItem(laser);
		
		// Replaces the range of 27 set in the constructor.
		setWeaponRange(32);
		
		Shield s = new Shield(this,35);
		s.setLevel(2);
		s.setPosition(-12,0,0);
		addItem(s);
		
		setController(new HoldRangeAi(this,700));
	}
	
	private void c(Races race)//human
	{
		BolterTurret2 cannon = new BolterTurret2(this);
		cannon.setRange(360);
		cannon.setPosition(-8,-14,0);
		cannon.setAngleOffset(0);
		addItem(cannon);
		
		cannon = new BolterTurret2(this);
		cannon.setRange(360);
		cannon.setPosition(-8,14,0);
		cannon.setAngleOffset(0);
		addItem(cannon);
		
		Shield s = new Shield(this,25);
		s.setLevel(3);
		addItem(s);
		
		LaserTurret2 laser = new LaserTurret2(this);
		laser.setPosition(15,0,0);
		laser.setSpeed(350);
		laser.setRange(180);
		laser.setAngleOffset(0);
		laser.setLevel(5);
		addItem(laser);
		
		setWeaponRange(32);
	}
	
	private void d(Races race)
	{
		RaceHangar hangar = new RaceHangar(this,race);
		hangar.setPosition(15,0,0);
		
		addItem(hangar);
		
		TargetStrategy strat = new TargetStrategy();
		strat.attackPriority = AttackPriority.Hull;
		strat.shipPriority = ShipPriority.Closest;
		
		LaserTurret2 laser = new LaserTurret2(this);
		laser.setPosition(-27,0,0);
		laser.setSize(0.2f);
		laser.setSpeed(300);
		laser.setBaseDamage(1);
		laser.setRange(360f);
		laser.setAngleOffset(0);
		
		addItem(laser);

		laser.setStrategy(strat);
		
		Shield s = new Shield(this,35);
		s.setLevel(5);
		s.setPosition(0,0,0);
		addItem(s);

		// DeployAi steers using the hangar and this ship's movement.
		setController(new DeployAi(hangar,movement));
	}
	
	private void e(Races race)
	{
		GatlingTurret gat2 = new GatlingTurret(this);
		
		gat2.setPosition(-15,20,0);
		gat2.setLevel(4);
		gat2.setAngleOffset(0);
		addItem(gat2);
		
		GatlingTurret gat = new GatlingTurret(this);
		gat.setPosition(-15,-20,0);
		gat.setLevel(4);
		gat.setAngleOffset(0);
		addItem(gat);
		
		BolterTurret gun = new BolterTurret(this);
		gun.setPosition(18,-12,0);
		gun.setLevel(4);
		gun.setAngleOffset(0);
		BolterTurret gun2 = new BolterTurret(this);
		gun2.setPosition(17,8,0);
		gun2.setLevel(3);
		gun2.setSpeed(500);
		gun2.setAngleOffset(0);
		addItem(gun2);
		
		maxHealth=1600;
		setHealth(maxHealth);
		
		setController(new HoldRangeAi(this,250f));
	}
	
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		// ai is added back after removeTargetSystems, so the ship still holds it afterwards.
		removeTargetSystems();
		
		addItem(ai);
	}
	
	
	
	@Override
	protected void onUpdate(float dt) 
	{
		super.onUpdate(dt);
		
		orbit.rotate(radius);
		
		// Only Race4 sets sprite3, so every other race stops here and never splits. The orbit
		// rotation above still runs for all races.
		if(sprite3==null)return;
		
		// after a delay the detached part drifts away until the ship splits in two
		phaseTimer+=dt;
		if(phaseTimer>5)
		{
			chargeLevel+=10*dt;
			if(chargeLevel>50)
			{
				spawnEscorts();
			}
		}
	}
	
	private void spawnEscorts()
	{
		// The ship is killed and removed before the two replacements are added. The Cruiser takes
		// the hull position. The Frigate takes the detached part's position, chargeLevel units
		// ahead along radius. Both keep this ship's heading.
		setHealth(-1);
		PlayScreen.entityManager.remove(this);
		
		NewShip ship1 = new Cruiser(race,faction);
		ship1.moveTo(position.x,position.y);
		ship1.setActive(true);
		ship1.setRadius(radius);
		ship1.setTag("Carrier");
		PlayScreen.entityManager.add(ship1);
		
		ship1 = new Frigate(race,faction);
		Angles.scratch.x =position.x;
		Angles.scratch.y =position.y;
		Angles.moveByAngle(Angles.scratch,radius,false,chargeLevel);
		ship1.moveTo(Angles.scratch.x,Angles.scratch.y);
		ship1.setActive(true);
		ship1.setRadius(radius);
		ship1.setTag("Frigate");
		PlayScreen.entityManager.add(ship1);
		
		// onDeath checks this flag so a Race4 split does not also explode.
		hasSpawned = true;
	}

	@Override
	protected void onDeath() 
	{
		if(race==Races.Race4&&hasSpawned)return;
		
		PlayScreen.projectileManager.spawnExplosion(position.x,position.y,35);
		if(this.visible2)
			PlayScreen.pickupManager.spawnSparks(position.x,position.y,1250);
		if(BaseGame.random.nextFloat()<0.6f)
		PlayScreen.smokeManager.spawnSmoke(position.x,position.y,10f);
	}
	
	@Override
	public int getSize(){return 500; }
	
	@Override
	public AbstractTurret getPrimaryDevice()
	{
		// The primary device is the targeting module, not a weapon.
		return ai;
	}
}
