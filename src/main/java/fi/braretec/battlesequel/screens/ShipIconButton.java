/*
 * Draws a ship icon over an "upgradeBox" sprite and shows the selection state through colour.
 * Selecting or deselecting only sets a target tint, and update() eases the box's tint toward it
 * each frame. drawFrame() enables the box only while drawing it, then draws the icon in white if
 * selected, or in normalColor otherwise. onUpdate() keeps the box centred just right of the
 * bounds. Subclasses supply onPress(), and the touch handlers do nothing.
 */
package fi.braretec.battlesequel.screens;

import app.core2.GameApplication;
import app.scroll.BaseEffect;
import app.scroll.SpriteActor;
import animdata.SpriteAnimation;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.ai.Side;
import fi.braretec.battlesequel.screens.BattleScreens.BattleScreen;

public abstract class ShipIconButton extends BaseEffect {
	public boolean selected;

	protected SpriteActor upgradeBox;

	/**
	 * Defaults to 0.8; the constructor raises it to 1 only for the "iconHangar" icon.
	 */
	public float scale = 0.8f;

	/**
	 * Used only for the icon of an unselected button; the box colour comes from tint.
	 */
	private Color normalColor = Side.makeColor(255, 60, 28, 255);

	/**
	 * The target colour that update() eases the box tint toward, not the colour drawn this frame.
	 */
	private Color tint;

	protected SpriteAnimation icon;

	public ShipIconButton(final BaseListScreen base, String icon) {
		super(false);

		upgradeBox = new SpriteActor(0, 0, "upgradeBox");
		if (icon.equals("iconHangar")) {
			scale = 1;
		}

		upgradeBox.setScale(0.5f, 0.5f);
		base.addButton(upgradeBox);
		this.icon = GameApplication.engine.getAnimation(icon);
		upgradeBox.setGroup(new ActionHandler(this, base, 17));

		tint = Side.makeColor(255, 60, 28, 255);
		upgradeBox.setTint(tint.r, tint.g, tint.b, tint.a);
		// The box stays disabled except while drawFrame() draws it.
		upgradeBox.setEnabled(false);
	}

	protected final void activate() {
		// Clears the battle screen's selection before marking this button, and also sets
		// BaseStationScreen.sellOpened, which select() does not.
		BattleScreen.getInstance().clearSelection();
		selected = true;
		tint = Side.makeColor(255, 189, 166, 255);
		BaseStationScreen.sellOpened = true;
	}

	protected final void unselect() {
		selected = false;
		tint = Side.makeColor(255, 60, 28, 255);
	}

	public final void select() {
		selected = true;
		tint = Side.makeColor(255, 189, 166, 255);
	}

	public final void deselect() {
		selected = false;
		tint = Side.makeColor(255, 60, 28, 255);
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		Color t = upgradeBox.getTint();
		// ease the box tint towards the target tint
		t.r = android.support.v4.app.Easing.stepAtSpeed(tint.r, t.r, delta, 3, t.r);
		// Each channel is stepped on its own, at speed 3 and scaled by delta.
		t.g = android.support.v4.app.Easing.stepAtSpeed(tint.g, t.g, delta, 3, t.g);
		t.b = android.support.v4.app.Easing.stepAtSpeed(tint.b, t.b, delta, 3, t.b);
		t.a = android.support.v4.app.Easing.stepAtSpeed(tint.a, t.a, delta, 3, t.a);
		// Resets the box scale to half every frame.
		upgradeBox.setScale(0.5f, 0.5f);
	}

	@Override
	protected final void drawFrame(SpriteBatch batch) {

		upgradeBox.setEnabled(true);
		upgradeBox.draw(batch);
		if (selected) {
			batch.setColor(Color.WHITE);
		} else
			batch.setColor(normalColor);
		icon.drawFull(0, upgradeBox.getX(), upgradeBox.getY(), scale, scale, 0, batch);
		// Resets the batch colour so that later draws are not tinted.
		batch.setColor(1, 1, 1, 1);
upgradeBox.setEnabled(false);
	}

	@Override
	protected final void drawMirrored() {

	}

	@Override
	protected final void onUpdate() {
		// With bounds at x 100 and width 40, the box moves to x 125, which is centre plus 5.
		upgradeBox.moveTo(bounds.position.x + bounds.width / 2 + 5, bounds.position.y + bounds.height / 2);
	}

	@Override
	public final void onScroll(int delta) {

	}

	@Override
	public final void onTouchDown(float x, float y, int pointer, int button) {

	}

	@Override
	public final void onTouchDragged(float x, float y, int pointer) {

	}

	public abstract void onPress();

	@Override
	public final void onTouchUp(float x, float y, int pointer, int button) {

	}
}
