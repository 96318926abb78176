/*
 * A storm generator ship that adds each update's delta to a cooldown. Past 60, it spawns a powered
 * BFG projectile 50 units below itself and starts over. facing mirrors the drawn sprite and also
 * sets which side the shot and charge indicator sit on. draw scales the indicator by that same
 * cooldown. The ship reports no primary target and spawns an explosion when destroyed.
 */
package fi.braretec.battlesequel.items;

import com.lorvitro.battlestation.ai.Side;

import fi.braretec.battlesequel.entities.BFG;
import fi.braretec.battlesequel.entities.Races;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.graphics.Scene;
import fi.braretec.framework.geometry.Rectangle2;
import app.geom.Shape;
import fi.braretec.framework.i.motion.NoMotion;
import com.lorvitro.battlestation.entities.Ship;
import battle.units.AimingTurret;
import app.display.ScreenView;
import com.lorvitro.battlestation.BaseStationScreen;
import animdata.SpriteAnimation;
import app.core2.GameApplication;
import app.geom.Rectangle;
import battle.units.HangarBase;

public class BFGTurret extends Ship {

	private float cooldown;
	private SpriteAnimation bfgSpriteA;
	private SpriteAnimation bfgSpriteB;
	private int facing;
	/**
	 * Shape returned by getShape. onUpdate moves it to position on every update.
	 */
	private Rectangle body2;

	public BFGTurret(String name, Side side) {
		super(name, side);
		bfgSpriteA = GameApplication.engine.getAnimation("bfg1");
		bfgSpriteB = GameApplication.engine.getAnimation("bfg2");
		// A value of 1 draws the sprite unflipped and places shots 3 units to the right.
		// addCrewBonus switches it to -1.
		facing = 1;
		steering.stopAim();
		setBounds(new Rectangle(0, 0,
				sprite.getWidth(),
				sprite.getHeight()));
		maxHealth = 14000;
		setHealth(maxHealth);
		setLabel("Storm Generator");
		body2 = new Rectangle(0, 0, sprite.getWidth(),
				sprite.getHeight());
		//set crew requirements
		getCrew().setAmmo(35);
	}

	@Override
	public Shape getShape() {
		return body2;
	}

	public void addCrewBonus() {
		// Mirrors the turret, flipping the sprite and moving the shot and indicator to the left
		// side.
		facing = -1;

	}

	public void setCooldown(float cooldown) {
		this.cooldown = cooldown;
	}


	@Override
	public void draw(ScreenView scene) {
		// The effect renders before the sprite and indicator and is reset once they are drawn.
		if (effect != null)
			effect.render(scene);
		scene.drawFrameScaled(sprite, position.x, position.y, facing, 1);
		//charge indicator grows with the cooldown
		float power = cooldown / 60;
		float indicatorY = position.y - 50;
		float indicatorX = position.x;
		if (facing < 0)
			indicatorX -= 3;
		else
			indicatorX += 3;
		scene.drawFrameScaled(bfgSpriteB, indicatorX, indicatorY, power, power);
		scene.drawFrame(bfgSpriteA, indicatorX, indicatorY);
		if (effect != null)
			effect.reset();
	}

	@Override
	public void capture(Ship entity, HangarBase hangar) {
		// Passes maxHealth as the delta. With the constructor's 14000 this pushes cooldown past
		// 60, so a shot fires at once. Any death listener is then detached.
		onUpdate(maxHealth);
		if (deathListener != null)
			deathListener.onDetach();
	}

	@Override
	protected void onUpdate(float delta) {
		super.onUpdate(delta);
		// Keeps the shape in step with the position left by the base update.
		body2.moveTo(position);
		cooldown += delta;
		//fire a storm projectile every 60 time units
		if (cooldown > 60) {
			BFG projectile = new BFG(faction, Races.Race4);
			projectile.setPowered(true);
			float spawnX = position.x;
			if (facing < 0)
				spawnX -= 3;
			else
				spawnX += 3;
			projectile.setPosition(spawnX, position.y - 50);
			BaseStationScreen.stationData.addShip(projectile);
			// Reset to zero rather than reduced by 60, so any overshoot is dropped. A cooldown of
			// 59.9 plus 0.2 fires and restarts at 0, not 0.1.
			cooldown = 0;
		}
	}

	@Override
	public int getLevel() {
		return 6000;
	}

	@Override
	protected void onDestroyed() {
		// Explosion of size 35 at the turret's last position.
		BaseStationScreen.fromSlot.spawnExplosion(position.x, position.y, 35);
	}

	@Override
	public AimingTurret getPrimaryTarget() {
		return null;
	}
}
