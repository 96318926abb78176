/*
 * Draws two bars for a Ship: health as a fraction of maximum health, and shield as the summed
 * charge of its shield generators over their summed capacity.
 */
package com.lorvitro.battlestation.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import battle.units.ShieldGenerator;
import fi.braretec.framework.graphics.ShapeRenderer;

public class HealthBar implements ShapeDrawable {
	private final float barWidth;
	private final float barOffset;
	private final Color shieldColor;
	private final Color healthColor;
	private final Ship ship;

	/**
	 * The bars of a Ship, whose shields are its shield generators.
	 */
	public HealthBar(Ship ship) {
		this.ship = ship;
		barWidth = ship.getSprite().getWidth();
		// Bars are drawn barOffset, 0.8 of the sprite's larger side, lower in y than the ship's
		// position, with the health bar 5 units nearer than the shield bar.
		barOffset = Math.max(barWidth, ship.getSprite().getHeight()) * .8f;
		shieldColor = new Color(0.05882353f, 0.5176471f, 0.87058824f, 0.7f);
		healthColor = new Color(0.79607844f, 0.4509804f, 0.078431375f, 0.7f);
	}

	/**
	 * Draws the bars of the Ship this bar was made for.
	 */
	public void render(ShapeRenderer shape) {
		drawShape(shape);
	}

	@Override
	public void drawShape(ShapeRenderer shape) {
		// Width scales with the health fraction: a 40-wide sprite at 30 of 120 health draws a
		// 10-wide bar.
		float healthWidth = barWidth
				* ((float) ship.getHealth() / ship.getMaxHealth());
		Vector2 pos = ship.getPosition();
		shape.drawBox(pos.x - barWidth / 2, pos.y - (barOffset - 5), // add
																		// padding
																		// 5
				healthWidth, 4, healthColor);
		int totalMaxShield = 0;
		int totalShield = 0;

		Array<ShieldGenerator> shields = ship.getWeapons();
		if (shields != null) {
			for (ShieldGenerator item : shields) {
				totalShield += item.getShield();
				totalMaxShield += item.getMaxCapacity();
			}
		}
		// With no shield capacity no shield bar is drawn, which also avoids dividing by zero.
		if (totalMaxShield != 0) {
			float shieldBar = barWidth
					* ((float) totalShield / (float) totalMaxShield);
			shape.drawBox(pos.x - barWidth / 2, pos.y - barOffset, shieldBar,
					4, shieldColor);
		}
	}

}
