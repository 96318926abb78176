/*
 * Horizontal bar for the status panel whose drawn width equals a 0–100 percentage, so a full bar
 * is 100 units wide. The shield bar is blue and 26 tall, the health bar orange and 25 tall, both
 * at 0.7 alpha.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.Color;

import fi.braretec.framework.graphics.ShapeRenderer;

class ProgressBar
{
	final BattleScreen battle;
	private float percent;
	private boolean shield;
	private Color barColor;
	private float barHeight;

	public ProgressBar(BattleScreen battle, boolean shield)
	{
		this.battle = battle;
		this.shield = shield;
		if (shield)
		{
			barColor = new Color(15f / 255f, 132f / 255f, 222f / 255f, 0.7f);
			barHeight = 26;
		}
		else
		{
			barColor = new Color(203f / 255f, 115f / 255f, 20f / 255f, .7f);
			barHeight = 25;
		}
	}

	public void setPercent(int current, int max)
	{
		// A zero max gives an empty bar instead of dividing by zero.
		if (max == 0)
		{
			percent = 0;
		}
		else
		{
			// Example: 30 of 120 gives 25, drawn 25 units wide.
			percent = (float) current / (float) max * 100;
		}
	}

	public void draw(ShapeRenderer renderer, float x, float y)
	{
		// The bar is centred vertically on y.
		renderer.fillRect(x, y - barHeight / 2, percent, barHeight, barColor);
	}
}
