package fi.braretec.battlesequel.items;

import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.items.AbstractTurret;
import com.lorvitro.battlestation.items.Hangar;

import fi.braretec.battlesequel.entities.BFG;
import fi.braretec.battlesequel.entities.Races;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.graphics.Scene;
import fi.braretec.framework.geometry.Rectangle2;
import fi.braretec.framework.geometry.Shape;
import fi.braretec.framework.i.motion.NoMotion;

public class BFGTurret extends BattleEntity {

	private float cooldown;
	private Animation bfgSpriteA;
	private Animation bfgSpriteB;
	private int facing;
	private Rectangle2 body2;

	/**
	 * Both rectangles take the frame-0 size of sprite; getBody returns body2, which onUpdate keeps
	 * at position.
	 */
	public BFGTurret(String name, Side side) {
		super(name, side);
		bfgSpriteA = Library.loadAnimation("bfg1", false);
		bfgSpriteB = Library.loadAnimation("bfg2", false);
		facing = 1;
		setMover(NoMotion.NONE);
		setBody(new Rectangle2(0, 0,
				sprite.getWidth(0),
				sprite.getHeight(0)));
		maxHealth = 14000;
		setHealth(maxHealth);
		setTag("Storm Generator");
		body2 = new Rectangle2(0, 0, sprite.getWidth(0),
				sprite.getHeight(0));
		//set crew requirements
		getCrew().setCapacity(35);
	}

	@Override
	public Shape getBody() {
		return body2;
	}

	/**
	 * Sets facing to -1, moving the indicator and the projectile spawn 3 units left of position.x
	 * instead of right.
	 */
	public void addCrewBonus() {
		facing = -1;

	}

	public void setCooldown(float cooldown) {
		this.cooldown = cooldown;
	}


	@Override
	public void render(Scene scene) {
		if (listener != null)
			listener.beforeRender(scene);
		scene.drawRegionRotated(sprite, 0, position.x, position.y, facing, 1);
		//charge indicator grows with the cooldown
		float power = cooldown / 60;
		float extra = position.y - 50;
		float shift = position.x;
		if (facing < 0)
			shift -= 3;
		else
			shift += 3;
		scene.drawRegionRotated(bfgSpriteB, 0, shift, extra, power, power);
		scene.drawRegion(bfgSpriteA, 0, shift, extra);
		if (listener != null)
			listener.afterRender(scene);
	}

	@Override
	public void onDock(BattleEntity entity, Hangar hangar) {
		// Runs with maxHealth as delta, which is over 60, so docking fires one projectile and
		// resets cooldown.
		onUpdate(maxHealth);
		if (stateListener != null)
			stateListener.deactivate();
	}

	@Override
	protected void onUpdate(float delta) {
		super.onUpdate(delta);
		body2.setPosition(position);
		cooldown += delta;
		//fire a storm projectile every 60 time units
		if (cooldown > 60) {
			BFG projectile = new BFG(faction, Races.Race4);
			projectile.setFired(true);
			// Same point the indicator is drawn at in render: 3 units to the facing side, 50 below
			// position.
			float action = position.x;
			if (facing < 0)
				action -= 3;
			else
				action += 3;
			projectile.setPosition(action, position.y - 50);
			PlayScreen.entityManager.add(projectile);
			// Time past 60 is dropped rather than carried into the next cycle.
			cooldown = 0;
		}
	}

	@Override
	public int getSize() {
		return 6000;
	}

	@Override
	protected void onDeath() {
		PlayScreen.projectileManager.spawnExplosion(position.x, position.y, 35);
	}

	@Override
	public AbstractTurret getPrimaryDevice() {
		return null;
	}
}
