package com.lorvitro.battlestation.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.items.Shield;
import fi.braretec.framework.graphics.ShapeRenderer;

/**
 * Draws a health bar and, when shields exist, a shield bar, each 4 units high.
 */
public class HealthBar implements ShapeDrawable {
	private final BattleEntity owner;
	private final float barWidth;
	private final float barOffset;
	private final Color shieldColor;
	private final Color healthColor;

	public HealthBar(BattleEntity entity) {
		owner = entity;
		barWidth = entity.getSprite().widthAt(0);
		// The offset is 80% of the larger sprite dimension.
		barOffset = Math.max(barWidth, entity.getSprite().heightAt(0)) * .8f;
		shieldColor = new Color(0.05882353f, 0.5176471f, 0.87058824f, 0.7f);
		healthColor = new Color(0.79607844f, 0.4509804f, 0.078431375f, 0.7f);
	}

	@Override
	public void drawShape(ShapeRenderer shape) {
		float healthWidth = barWidth
				* ((float) owner.getHealth() / owner.getMaxHealth());
		Vector2 pos = owner.getPosition();
		// The health bar sits 5 units nearer the centre than the shield bar.
		shape.fillRect(pos.x - barWidth / 2, pos.y - (barOffset - 5), // add
																		// padding
																		// 5
				healthWidth, 4, healthColor);
		int totalMaxShield = 0;
		int totalShield = 0;

		Array<Shield> shields = owner.getShields();
		if (shields != null) {
			for (Shield item : shields) {
				totalShield += item.getStrength();
				totalMaxShield += item.getMaxCapacity();
			}
		}
		// Skipped when the total shield capacity is 0, which also avoids dividing by zero.
		if (totalMaxShield != 0) {
			float shieldBar = barWidth
					* ((float) totalShield / (float) totalMaxShield);
			shape.fillRect(pos.x - barWidth / 2, pos.y - barOffset, shieldBar,
					4, shieldColor);
		}
	}

}
