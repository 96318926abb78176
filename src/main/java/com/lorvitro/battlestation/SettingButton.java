/*
 * A text label in the item settings popup that runs its Action when a touch lands inside its
 * bounds. The popup sets the priority or toggle fields so it can tell which current setting a
 * button matches. It also sets the color to white to highlight the button, and update() fades the
 * color back toward the highlight color.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.ai.TargetStrategy;
import fi.braretec.framework.geometry.Rectangle2;
import fi.braretec.framework.graphics.Fonts;

class SettingButton {
	final ItemSettingsPopup owner;
	private final String label;
	final Action action;
	final Rectangle2 bounds;
	private final float x;
	private final float y;
	public TargetStrategy.AttackPriority attackPriority;
	public TargetStrategy.ShipPriority shipPriority;
	public boolean autolaunchOn;
	public boolean isToggle;
	public final Color color;

	public SettingButton(ItemSettingsPopup owner, String label, Action action, float x, float y) {
		this.owner = owner;
		this.label = label;
		this.action = action;
		// The hit box is 200 wide and 19 high and is shifted from the text anchor. For x = 260 and
		// y = 390, the arguments are 223, 365.5, 200 and 19.
		this.bounds = new Rectangle2(x - 200 / 2 + 63, y - 19.0f / 2 - 15, 200, 19);
		this.x = x;
		this.y = y;

		// A copy is taken so that highlighting changes this button's color without altering the
		// shared highlight color.
		this.color = new Color(BattleScreen.highlightColor);
	}

	public void render(SpriteBatch batch) {
		Fonts.font.a(color);
		Fonts.font.a(batch, this.label, this.x, this.y);
	}

	// fades the color back towards the default highlight color
	public void update(float delta) {
		// Each channel moves 3·delta of the remaining gap per call. At delta 1/60 that is 5%, so a
		// channel at 1.0 aiming at 0.5 becomes 0.975.
		float speed = 3.f;
		this.color.r += speed * delta * (BattleScreen.highlightColor.r - this.color.r);
		this.color.g += speed * delta * (BattleScreen.highlightColor.g - this.color.g);
		this.color.b += speed * delta * (BattleScreen.highlightColor.b - this.color.b);
		this.color.a += speed * delta * (BattleScreen.highlightColor.a - this.color.a);
	}
}
