/*
 * Menu row that draws its label in its own color and carries the row's action, hit box, selection
 * flag and targeting choices.
 */
package com.lorvitro.battlestation;

import com.lorvitro.battlestation.ai.TargetStrategy;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import app.display.FontCache;
import app.geom.Rectangle;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.ai.TargetStrategy.ShipPriority;

final class MenuItem {

	final Action action;
	public final Color color;
	private final String label;
	private final float labelY, labelX;
	public boolean selected;
	final Rectangle bounds;
	public TargetStrategy.ShipPriority shipPriority;
	public TargetStrategy.AttackPriority attackPriority;
	public boolean autoTarget;

	public MenuItem(String label, Action action, float y) {
		this.label = label;
		this.action = action;
		float panelWidth = 200;
		// The box's vertical argument sits 24.5 below the label baseline, so y 100 gives 75.5.
		bounds = new Rectangle(223, y - 9.5f - 15, panelWidth, 19);
		labelX = 260;
		labelY = y;
		color = new Color(StationHud.accentColor);

	}

	public final void draw(SpriteBatch batch) {
		// The default font is shared, so its color is set before every draw.
		FontCache.getDefaultFont().setColor(color);
		FontCache.getDefaultFont().draw(batch, label, labelX, labelY);

	}
}
