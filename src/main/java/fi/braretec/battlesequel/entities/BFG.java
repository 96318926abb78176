/*
 * A ship drawn as two stacked sprites that spin in opposite directions, with one beam weapon that
 * is both its primary target and drawn over the sprites. Each update turns both sprites 90 degrees
 * per second and shrinks the lower sprite as damage approaches maxDamage. Once damage passes
 * maxDamage, health is set to -1. getShape returns a radius-1 circle at (-10000,10000) rather than
 * anything at the ship's position.
 */
package fi.braretec.battlesequel.entities;

import com.lorvitro.battlestation.ai.Side;
import fi.braretec.framework.BaseGame;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.graphics.Scene;
import app.geom.Circle;
import app.geom.Shape;
import battle.units.AimingTurret;
import app.display.ScreenView;
import app.core2.GameApplication;
import animdata.SpriteAnimation;
import com.lorvitro.battlestation.BaseStationScreen;

public class BFG extends NewShip
{
	private float rotation;
	private float spinAngle;
	
	private SpriteAnimation sprite2;
	private BfgBeam weapon;
	private float maxDamage;
	
	/**
	 * Compared with maxDamage every update; this class only sets it to zero, in the constructor.
	 */
	float damage;

	private Shape bounds;
	
	public BFG(Side faction, Races race)
	{
		super("bfg1",faction,race);
		
		sprite2 = GameApplication.engine.getAnimation("bfg2");
		
		
		weapon = new BfgBeam(this,this);
		weapon.setRange(360);
		weapon.setLevel(300);
		weapon.setDamage(3);
		
		maxDamage=50;
		
		damage=0;
		
		setPowered(false);
		
		steering.setTurnSpeed(1);
		setSpeed(5);
		
		setReturnNode(new EntityListener());
		
		getSteering().setPoint(0,-10);
		
		setHealth(100);
		
		setLabel("Energy Storm");
		
		bounds  = new Circle(-10000,10000,1);
	}
	
	@Override
	public Shape getShape()
	{
		return bounds;
	}
	
	@Override
	public int getLevel(){ return 0; }
	
	@Override
	protected void onUpdate(float dt) 
	{
		super.onUpdate(dt);
		
		rotation+=dt*90f;
		spinAngle-=dt*90f;
		
		if(damage>maxDamage){
			setHealth(-1);
		}
		else{
			// Scale is the fraction of damage left, e.g. damage 20 of 50 gives (50-20)/50 = 0.6;
			// at exactly 50 it reaches 0 before the health check above triggers.
			scaleX=(maxDamage-damage)/maxDamage;
			scaleY=scaleX;
		}
		
		weapon.setSpeed(dt);
	}
	
	@Override
	public void draw(ScreenView scene) 
	{
		if(effect!=null)effect.render(scene);
		
		// sprite2 uses the damage scale and spinAngle, while sprite stays at scale 1 with
		// rotation, so the two layers counter-rotate and only the lower one shrinks.
		scene.drawFrameTinted(sprite2,depth,tint,position.x,position.y,scaleX,scaleY,getHeading()+spinAngle);
		
		scene.drawFrameTinted(sprite,depth,tint,position.x,position.y,1,1,getHeading()+rotation);
		
		
		weapon.draw(scene);
		
		if(effect!=null)
		effect.reset();
	}
	
	@Override
	protected void onDestroyed() 
	{
		BaseStationScreen.fromSlot.spawnShipSparks(position.x,position.y,5,faction);
	}
	
	@Override
	public AimingTurret getPrimaryTarget()
	{
		return weapon;
	}
}
