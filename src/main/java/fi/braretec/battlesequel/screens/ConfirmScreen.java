/*
 * A modal yes/no confirmation dialog drawn over a translucent tint. The constructor builds the
 * buttons and the panel once. Each start call then sizes the panel to the wrapped text, places
 * both buttons below its offset and adds them as widgets. The button listeners write the inherited
 * done and confirmed flags.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.BattleScreen;
import com.lorvitro.battlestation.TextButton;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.graphics.Graphics;
import fi.braretec.framework.screen.DialogScreen;
import fi.braretec.framework.screen.NinePatchWidget;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.utils.Align;

public class ConfirmScreen extends DialogScreen {

	private BitmapFont font2;
	private TextButton yesButton3;
	private TextButton noButton3;
	private Color tint;
	private NinePatchWidget panel;
	private String text;
	private GlyphLayout textBounds;

	public ConfirmScreen() {
		super(null, null, null);
		font2 = Graphics.getFont("exo");
		yesButton3 = new TextButton(0, 0, "yes");
		yesButton3.setListener(new YesButtonListener(this));

		noButton3 = new TextButton(0, 0, "no");
		noButton3.setListener(new NoButtonListener(this));
		// Copies the accent color so that changing alpha to 0.9 leaves MainMenu.accentColor
		// untouched.
		tint = new Color(MainMenu.accentColor);
		tint.a = .9f;

		// These are initial values only; start recomputes the size on every call.
		panel = new NinePatchWidget("box9", 16, 16, 16, 16);
		panel.setSize(240, 120);
		panel.setOffset(240, 200);
	}

	@Override
	protected void load() {
		super.load();
		yesButton3.reset();
		noButton3.reset();
		panel.markLoaded();
	}

	@Override
	public void start(String text, int confirmResourceId) {
		super.start(text, confirmResourceId);

		this.text = text;
		// Both buttons sit 30 below the panel offset, one 90 to the left of it and one 90 to the
		// right.
		float y = panel.getOffsetY() - 30;
		yesButton3.setPosition(panel.getOffsetX() - 90, y);
		noButton3.setPosition(panel.getOffsetX() + 90, y);

		// The text wraps at 300 width, the same width and alignment drawDialog uses, so the
		// measured bounds match the drawn text.
		textBounds = new GlyphLayout(font2, text, font2.getColor(), 300, Align.left, true);
		// The width has a floor of 250. For example, text measuring 180 wide gives 250 and a
		// 300-wide panel, and text measuring 290 wide gives a 340-wide panel.
		int width = (int) Math.max(textBounds.width, 250);
		panel.setSize(width + 50, textBounds.height + 130);
		addWidget(yesButton3);
		addWidget(noButton3);
	}

	/**
	 * The No button calls this, and it clears both inherited flags.
	 */
	final void resetState() {
		done = false;
		confirmed = false;
	}

	@Override
	public void drawDialog() {
		// Blending has to be on for the 0.9-alpha tint to show the game behind it.
		Gdx.gl20.glEnable(GL20.GL_BLEND);

		graphics.shapes.begin();
		// The rectangle starts at the buffer margins and measures virtual size minus those
		// margins.
		graphics.shapes.rect(Settings2.bufferWidth, Settings2.bufferHeight,
				Settings2.virtualWidth - Settings2.bufferWidth,
				Settings2.virtualHeight - Settings2.bufferHeight, tint);
		graphics.shapes.end();
		SpriteBatch batch = graphics.beginBatch();

		batch.setColor(BattleScreen.highlightColor);
		panel.draw(batch);

		// draw text
		batch.setColor(1, 1, 1, 1);
		font2.setColor(Color.WHITE);
		// The x position is the offset minus half the measured width, so the text block centres on
		// the panel's offset x.
		font2.draw(batch, text, panel.getOffsetX() - textBounds.width / 2,
				panel.getOffsetY() + panel.getHeight() / 2f - 10, 300, Align.left, true);

		drawWidgets();

		graphics.endBatch();
	}

}
