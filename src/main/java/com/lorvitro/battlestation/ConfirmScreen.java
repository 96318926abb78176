/*
 * A yes/no dialog. start stores the given name as the message and moves the two half-scale buttons
 * to (150, 200) and (350, 200). drawDialog darkens the screen, then draws a black framed panel,
 * the buttons and the message in one batch. The button listeners set confirmed and clear done.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import fi.braretec.framework.geometry.Rectangle2;
import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.screen.DialogScreen;

public class ConfirmScreen extends DialogScreen {

	private final BoxPanel	panel;
	private String			message;
	/**
	 * The construction position (400, 240) is overwritten by start before the dialog is shown.
	 */
	private final TextButton	yesButton2	= new TextButton(400, 240, "Yes");
	private final TextButton	noButton2;

	public ConfirmScreen() {
		super(null, null, null);

		this.yesButton2.setListener(new ConfirmYesListener(this));
		this.yesButton2.setScale(0.5f, 0.5f);
		this.addWidget(this.yesButton2);

		this.noButton2 = new TextButton(400, 240, "No");
		this.noButton2.setListener(new ConfirmNoListener(this));
		this.noButton2.setScale(0.5f, 0.5f);
		this.addWidget(this.noButton2);

		this.panel = new BoxPanel(new Rectangle2(50, 140, 380, 200), Color.BLACK);

	}

	@Override
	public void start(String name, int controller) {
		super.start(name, controller);
		this.message = name;

		this.yesButton2.setPosition(150, 200);
		this.noButton2.setPosition(350, 200);

	}

	@Override
	public void drawDialog() {
		graphics.fadeScreen(0.6f);
		final SpriteBatch batch = graphics.beginBatch();

		this.panel.draw(batch);

		this.drawWidgets();

		// The message is drawn unwrapped at (100, 300), after the widgets, with the font's current
		// color.
		Fonts.defaultFont.draw(batch, this.message, 100, 300);

		graphics.endBatch();
	}

}
