/*
 * A turret-base module that draws nothing in the scene and instead draws a Capital ship's health
 * bar on the HUD. It never accepts a target, ignores level changes, and reports itself as a Shield
 * item.
 */
package fi.braretec.battlesequel.entities;

import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.entities.ShapeDrawable;
import com.lorvitro.battlestation.items.Item;

import fi.braretec.framework.graphics.Scene;
import fi.braretec.framework.graphics.ShapeRenderer;
import app.display.ScreenView;
import battle.units.TurretBase;
import com.lorvitro.battlestation.entities.Ship;

class CapitalHealthBar extends TurretBase {

	final Capital capital;
	
	CapitalHealthBar(Capital capitalShip, Ship owner, int radius) {
		super(owner, radius);
		this.capital = capitalShip;
	}
	
	@Override
	public void draw(ScreenView scene) {
		// noop
	}
	
	@Override
	public void drawHud(ShapeRenderer renderer) {
		float h = 4;
		float w = 110;
		// The cast avoids integer division; at 500 of 1000 health the bar is 0.5 × 110 = 55 wide.
		float healthFraction = capital.health / (float) capital.maxHealth;
		float barWidth = w * healthFraction;
		// Subtracting half the width keeps the shrinking bar centred on the module, and the bar
		// sits 60 above it.
		float x = position.x - barWidth / 2;
		renderer.drawBox(x, position.y + 60, barWidth, h, healthColor);
	}
	
	@Override
	public boolean canTarget(TargetStrategy.AttackPriority pref) {
		return false;
	}

	@Override
	public void applyLevel(int level) {
		// Noop
	}

	@Override
	public Item getItem() {
		return Item.Shield;
	}
}
