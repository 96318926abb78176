/*
 * A heavy ship whose weapons, ring radius and movement behavior are chosen per race by one equip
 * method. After that, the constructor adds a MultiTurret that targets the strongest ship at random
 * attack points; this turret is the primary target, and onSpawn adds it again after
 * removeTargetSystems. Each update turns the compound bounds to the ship's rotation. Only Race4
 * loads a detached front-part sprite, drawn chargeLevel units ahead of the hull. After 5 seconds
 * that gap widens until the ship removes itself and adds a Cruiser and a Frigate in its place, and
 * then it skips its normal destruction effects.
 */
package fi.braretec.battlesequel.entities;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.ai.TargetStrategy.ShipPriority;
import battle.units.BolterTurret2;
import battle.units.GatlingTurret;
import fi.braretec.battlesequel.items.TractorLaser;
import fi.braretec.framework.BaseGame;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.graphics.Scene;
import fi.braretec.framework.math.Angles;
import fi.braretec.framework.geometry.GridShape;
import battle.units.MultiTurret;
import app.geom.CompoundShape;
import battle.units.AimingTurret;
import battle.units.BeamLaser;
import battle.units.ShieldGenerator;
import app.building.ShipUnit;
import app.building.TractorTurret;
import ai.TargetPriorities;
import ai.PursueBehavior2;
import ai.SpawnBehavior;
import app.display.ScreenView;
import com.lorvitro.battlestation.BaseStationScreen;
import battle.units.OrbTurret;
import animdata.SpriteAnimation;
import app.core2.GameApplication;
import geometry.VectorMath;

public class Battleship extends NewShip
{
	/**
	 * A field initializer runs after the super constructor, so sprite must already be set by
	 * NewShip for these dimensions.
	 */
	private CompoundShape orbit = new CompoundShape(sprite.getWidth(), sprite.getHeight());
	
	private float phaseTimer;
	private SpriteAnimation sprite3;
	private MultiTurret ai;
	/**
	 * Distance ahead of the hull where the Race4 front part is drawn; it starts at 30 and grows at
	 * 10 per second once phaseTimer passes 5.
	 */
	private float chargeLevel;

	/**
	 * Set by spawnEscorts so that onDestroyed knows the ship was replaced rather than destroyed.
	 */
	private boolean hasSpawned;
	
	public Battleship(Races race, Side side)
	{
		super(race.getShip5Name(),side,race);
		
		setBounds(orbit);
		setSpeed(15);
		steering.setTurnSpeed(0.3f);
		setRingRadius(27);
		
		// Default hull strength; equipGatlingsAndOrbs runs after this and raises it to 1600 for
		// Race1.
		maxHealth=1000;
		setHealth(maxHealth);
		
		switch(race)
		{
		case Race1: equipGatlingsAndOrbs(race);break;
		case Race2: equipTractorBeams(race);break;
		case Race3: equipHangarLaser(race);break;
		case Humans:equipTwinCannons(race);break;
		case Race4: equipFrontPart(race);break;
		default:break;
		}
		
		// Added after every race branch, including the default branch that equips nothing, so each
		// Battleship has this turret as its primary target.
		ai = new MultiTurret(this, 3);
		TargetPriorities strat = new TargetPriorities();
		strat.attackPriority = AttackPriority.Random;
		strat.shipPriority = ShipPriority.Strongest;
		ai.setStrategy(strat);
		addModule(ai);
	}
	
	private void equipFrontPart(Races race)
	{
		setReturnNode(new PursueBehavior2(600f));
		sprite3 = GameApplication.engine.getAnimation(Races.Race4.getShip2Name());
		chargeLevel=30;
	}
	@Override
	public void draw(ScreenView scene)
	{
		super.draw(scene);
		
		if(sprite3==null)return;
		// When shrunk, the offset is scaled too, e.g. chargeLevel 30 at scaleX 0.5 puts the part
		// 15 units from the hull. The shared scratch vector starts at the origin and position is
		// added afterwards, while the else branch starts from position and uses the full
		// chargeLevel.
		if(scaleX<1)
		{
			float dx = position.x;
			float dy = position.y;
			VectorMath.scratch.x =0;
			VectorMath.scratch.y =0;
			VectorMath.moveForward(VectorMath.scratch, rotation, chargeLevel*scaleX);
			scene.drawFrameTinted(sprite3, depth,tint,VectorMath.scratch.x+dx,dy+VectorMath.scratch.y,scaleX,scaleY,rotation);
		}
		else
		{
			VectorMath.scratch.x =position.x;
			VectorMath.scratch.y =position.y;
			VectorMath.moveForward(VectorMath.scratch, rotation, chargeLevel);
			scene.drawFrameTinted(sprite3, depth,tint,VectorMath.scratch.x,VectorMath.scratch.y,scaleX,scaleY,rotation);
		}
	}
	
	/**
	 * tracktor and tracktor2 are handed the same TargetPriorities instance, which prefers the
	 * weakest ship's hull.
	 */
	private void equipTractorBeams(Races race)
	{
		TractorTurret tracktor = new TractorTurret(this);
		tracktor.aimAt(18,0,0);
		tracktor.alignTo(0f);
		tracktor.setRange(360);
		TargetPriorities strat = new TargetPriorities();
		strat.shipPriority = ShipPriority.Weakest;
		strat.attackPriority = AttackPriority.Hull;
		tracktor.setStrategy(strat);
		addModule(tracktor);
		
		TractorLaser tracktor2 = new TractorLaser(this);
		tracktor2.aimAt(-30,0,0);
		tracktor2.alignTo(0f);
		tracktor2.setLevel(400);
		tracktor2.setRange(360);
		tracktor2.setStrategy(strat);
		
		
		addModule(tracktor2);
		
		BeamLaser laser = new BeamLaser(this);
		laser.aimAt(0,0,0);
		laser.setLevel(350);
		laser.setRange(180);
		laser.alignTo(0);
		laser.setLevel(100);
		laser.setDamage(3);
		addModule(laser);
		
		// Overrides the radius of 27 set by the constructor, because the equip method runs after
		// it.
		setRingRadius(32);
		
		ShieldGenerator shield = new ShieldGenerator(this,35);
		shield.applyLevel(2);
		shield.aimAt(-12,0,0);
		addModule(shield);
		
		setReturnNode(new PursueBehavior2(700));
	}
	
	/**
	 * Two bolters are mirrored at y -14 and 14, a shield is added at level 3, and a forward beam
	 * laser at level 5; the ring radius is widened to 32.
	 */
	private void equipTwinCannons(Races race)//human
	{
		BolterTurret2 cannon = new BolterTurret2(this);
		cannon.setRange(360);
		cannon.aimAt(-8,-14,0);
		cannon.alignTo(0);
		addModule(cannon);
		
		cannon = new BolterTurret2(this);
		cannon.setRange(360);
		cannon.aimAt(-8,14,0);
		cannon.alignTo(0);
		addModule(cannon);
		
		ShieldGenerator shield = new ShieldGenerator(this,25);
		shield.applyLevel(3);
		addModule(shield);
		
		BeamLaser laser = new BeamLaser(this);
		laser.aimAt(15,0,0);
		laser.setLevel(350);
		laser.setRange(180);
		laser.alignTo(0);
		laser.applyLevel(5);
		addModule(laser);
		
		setRingRadius(32);
	}
	
	/**
	 * A forward hangar, a faint full-range laser (alpha 0.2, damage 1) that prefers the closest
	 * ship's hull, and a level-5 shield; SpawnBehavior replaces the pursuit behavior used by the
	 * other races.
	 */
	private void equipHangarLaser(Races race)
	{
		ShipUnit hangar = new ShipUnit(this,race);
		hangar.aimAt(15,0,0);
		
		addModule(hangar);
		
		TargetPriorities strat = new TargetPriorities();
		strat.attackPriority = AttackPriority.Hull;
		strat.shipPriority = ShipPriority.Closest;
		
		BeamLaser laser = new BeamLaser(this);
		laser.aimAt(-27,0,0);
		laser.setBeamAlpha(0.2f);
		laser.setLevel(300);
		laser.setDamage(1);
		laser.setRange(360);
		laser.alignTo(0);
		
		addModule(laser);

		laser.setStrategy(strat);
		
		ShieldGenerator shield = new ShieldGenerator(this,35);
		shield.applyLevel(5);
		shield.aimAt(0,0,0);
		addModule(shield);

		setReturnNode(new SpawnBehavior(steering));
	}
	
	/**
	 * Gatlings are mirrored at y ±20 at the rear, and two orb turrets sit forward.
	 */
	private void equipGatlingsAndOrbs(Races race)
	{
		GatlingTurret gat2 = new GatlingTurret(this);
		
		gat2.aimAt(-15,20,0);
		gat2.applyLevel(4);
		gat2.alignTo(0);
		addModule(gat2);
		
		GatlingTurret gat = new GatlingTurret(this);
		gat.aimAt(-15,-20,0);
		gat.applyLevel(4);
		gat.alignTo(0);
		addModule(gat);
		
		OrbTurret gun = new OrbTurret(this);
		gun.aimAt(18,-12,0);
		gun.applyLevel(4);
		gun.alignTo(0);
		addModule(gun);
		OrbTurret gun2 = new OrbTurret(this);
		gun2.aimAt(17,8,0);
		gun2.applyLevel(3);
		gun2.setLevel(500);
		gun2.alignTo(0);
		addModule(gun2);
		
		// Replaces the constructor's 1000, because this method runs after it.
		maxHealth=1600;
		setHealth(maxHealth);
		
		setReturnNode(new PursueBehavior2(250f));
	}
	
	
	@Override
	public void onSpawn()
	{
		super.onSpawn();
		
		// ai is added back after the removal so the primary turret is attached after spawning.
		removeTargetSystems();
		
		addModule(ai);
	}
	
	
	
	@Override
	protected void onUpdate(float dt) 
	{
		super.onUpdate(dt);
		
		// Keeps the bounds aligned with the sprite's rotation every frame.
		orbit.rotate(rotation);
		
		// Only equipFrontPart sets sprite3, so every race except Race4 stops here.
		if(sprite3==null)return;
		
		// after a delay the detached part drifts away until the ship splits in two
		phaseTimer+=dt;
		// Timeline: the front part waits 5 seconds, then its offset grows from 30 to over 50,
		// which takes about 2 more seconds at 10 per second, and then the ship splits.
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
		// The ship is killed and taken out of stationData before its two replacements are added.
		setHealth(-1);
		BaseStationScreen.stationData.removeShip(this);
		
		// The Cruiser takes the hull's place; the Frigate goes chargeLevel units ahead, where the
		// front part was drawn at full scale.
		NewShip ship1 = new Cruiser(race,faction);
		ship1.moveTo(position.x,position.y);
		ship1.setEnabled(true);
		ship1.setRotation(rotation);
		ship1.setLabel("Carrier");
		BaseStationScreen.stationData.addShip(ship1);
		
		ship1 = new Frigate(race,faction);
		VectorMath.scratch.x =position.x;
		VectorMath.scratch.y =position.y;
		VectorMath.moveForward(VectorMath.scratch, rotation, chargeLevel);
		ship1.moveTo(VectorMath.scratch.x,VectorMath.scratch.y);
		ship1.setEnabled(true);
		ship1.setRotation(rotation);
		ship1.setLabel("Frigate");
		BaseStationScreen.stationData.addShip(ship1);
		
		hasSpawned = true;
	}

	@Override
	protected void onDestroyed() 
	{
		// A Race4 ship that has split produces no explosion, cost display or random drop.
		if(race==Races.Race4&&hasSpawned)return;
		
		BaseStationScreen.fromSlot.spawnExplosion(position.x,position.y,35);
		// The 1250 cost appears only while active, and a random drop spawns about 60% of the time.
		if(this.active)
			BaseStationScreen.stationRenderer.showCost(position.x,position.y,1250);
		if(BaseGame.random.nextFloat()<0.6f)
		BaseStationScreen.selectedModule.spawnRandom(position.x,position.y,10f);
	}
	
	@Override
	public int getLevel(){return 500; }
	
	@Override
	public AimingTurret getPrimaryTarget()
	{
		return ai;
	}
}
