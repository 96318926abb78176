/*
 * A base for modal overlay screens drawn over the battle. Each frame, drawDialog fills the overlay
 * rectangle with the background color, then lets the subclass draw its content, then draws the
 * registered widgets on top. updateScreen2 advances the panel before calling the subclass's
 * updateContent. A close button is registered in the constructor, and subclasses may remove it.
 * When the screen resumes without a child dialog, it marks itself hidden and calls onClose.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.ai.Side;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.geometry.Rectangle2;
import fi.braretec.framework.screen.DialogScreen;

public abstract class BaseScreen extends DialogScreen {
	public static Color overlayColor = Side.makeColor(20, 20, 30, 150);
	public final BattleScreen context;
	protected final TextButton closeButton;
	protected final Color background;
	private final Animation bgSprite; // "bg"
	private final BoxPanel panel;

	public BaseScreen(BattleScreen battle, Rectangle2 bounds, Color background) {
		// The dialog base gets no arguments; this screen keeps the battle, background color and
		// bounds itself.
		super(null, null, null);
		this.context = battle;
		this.background = background;
		this.bgSprite = Library.loadAnimation("bg", false);
		this.panel = new BoxPanel(bounds, background);

		this.closeButton = new TextButton(400, 50, "close");
		this.closeButton.setListener(new CloseListener(this));
		this.closeButton.setScale(0.5f, 0.5f);
		this.addWidget(this.closeButton);
	}

	@Override
	public void drawDialog() {
		// While a child dialog is open, this screen draws nothing, so the child is not covered by
		// this overlay.
		if (this.hasChild) return;
		Gdx.gl20.glEnable(GL20.GL_BLEND);
		// Fills from (bufferWidth, bufferHeight) across the rest of the virtual area with the
		// background color, which the blend enabled above can make see-through.
		graphics.shapes.fillRect(Settings2.bufferWidth, Settings2.bufferHeight, Settings2.virtualWidth - Settings2.bufferWidth, Settings2.virtualHeight - Settings2.bufferHeight, this.background);

		SpriteBatch batch = graphics.beginBatch();
		batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);

		// Content is drawn before the widgets so that buttons always appear on top of text and
		// sprites.
		renderContent(batch);
		this.drawWidgets();
		graphics.endBatch();
	}

	protected abstract void renderContent(SpriteBatch batch);

	@Override
	protected void updateScreen2(float delta) {
		this.panel.update(delta);

		updateContent(delta);
	}

	protected abstract void updateContent(float delta);

	@Override
	public void onResume() {
		// Resume goes down to an open child first. Only the innermost screen hides itself and runs
		// its onClose hook.
		if (this.hasChild) {
			this.child.onResume();
		} else {
			showing = false;
			onClose();
		}
	}

	protected abstract void onClose();
}
