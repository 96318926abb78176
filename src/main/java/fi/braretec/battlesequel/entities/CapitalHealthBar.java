package fi.braretec.battlesequel.entities;

import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.ItemBase;

import fi.braretec.framework.graphics.Scene;
import fi.braretec.framework.graphics.ShapeRenderer;

class CapitalHealthBar extends ItemBase {

	final Capital capital;
	
	CapitalHealthBar(Capital capitalShip, BattleEntity level, int item) {
		super(level, item);
		this.capital = capitalShip;
	}
	
	@Override
	public void draw(Scene scene) {
		// noop
	}
	
	@Override
	public void drawShape(ShapeRenderer renderer) {
		float h = 4;
		float w = 110;
		// The bar is 110 wide at full health and stays centred. At 300 of 1200 health it is 27.5
		// wide, starting 13.75 left of x.
		float hp = capital.health / (float) capital.maxHealth;
		float fx = w * hp;
		float x = position.x - fx / 2;
		renderer.filledRect(x, position.y + 60, fx, h, tint);
	}
	
	@Override
	public boolean canTarget(TargetStrategy.AttackPriority pref) {
		// Never offered as a target.
		return false;
	}

	@Override
	public void setLevel(int level) {
		// Noop
	}

	@Override
	public Item getItem() {
		return Item.Shield;
	}
}
