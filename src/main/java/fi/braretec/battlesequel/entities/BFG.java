package fi.braretec.battlesequel.entities;

import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.items.AbstractTurret;
import fi.braretec.framework.BaseGame;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.graphics.Scene;
import fi.braretec.framework.geometry.Circle;
import fi.braretec.framework.geometry.Shape;

public class BFG extends NewShip
{
	private float rotation;
	private float spinAngle;
	
	private Animation sprite2;
	private BfgWeapon weapon;
	private float maxDamage;
	
	float damage;

	private Shape bounds;
	
	public BFG(Side faction, Races race)
	{
		super("bfg1",faction,race);
		
		sprite2 = BaseGame.assetStore.loadAnimation("bfg2",false);
		
		effects.setActive(true);
		
		weapon = new BfgWeapon(this,this);
		weapon.setRange(360f);
		weapon.setSpeed(300);
		weapon.setBaseDamage(3);
		
		maxDamage=50;
		
		damage=0;
		
		setEnabled(false);
		
		getMovement().setAcceleration(1);
		getMovement().setMaxSpeed(5);
		
		setListener(new BfgListener(this));
		
		getMovement().setOffset(0,-10);
		
		setHealth(100);
		
		setTag("Energy Storm");
		
		// getBody returns this radius-1 circle at (-10000, 10000), not a shape at the ship's
		// position, so any test against the body sees that far-off point.
		bounds  = new Circle(-10000,10000,1);
	}
	
	@Override
	public Shape getBody()
	{
		return bounds;
	}
	
	@Override
	public int getSize(){ return 0; }
	
	@Override
	protected void onUpdate(float dt) 
	{
		super.onUpdate(dt);
		
		// The two angles move 90 per second in opposite directions, so the two sprites
		// counter-rotate.
		rotation+=dt*90f;
		spinAngle-=dt*90f;
		
		// damage is package-visible and is raised outside this class. Scale shrinks linearly with
		// it: damage 0 gives 1, 25 gives 0.5. Past 50, health is set to -1 and scale keeps its
		// last value.
		if(damage>maxDamage){
			setHealth(-1);
		}
		else{
			scaleX=(float)(maxDamage-damage)/maxDamage;
			scaleY=scaleX;
		}
		
		weapon.advance(dt);
	}
	
	@Override
	public void render(Scene g) 
	{
		// Listener visuals go under the sprites and its items on top.
		if(listener!=null)listener.render(g);
		
		g.drawRegionTinted(sprite2,age,tint,position.x,position.y,scaleX,scaleY,radius+spinAngle);
		
		g.drawRegionTinted(sprite,age,tint,position.x,position.y,1,1,radius+rotation);
		
		
		weapon.draw(g);
		
		if(listener!=null)
		listener.drawItems(g);
	}
	
	@Override
	protected void onDeath() 
	{
		PlayScreen.projectileManager.spawnExplosion(position.x,position.y,5,faction);
	}
	
	@Override
	public AbstractTurret getPrimaryDevice()
	{
		return weapon;
	}
}
