/*
 * Shows a dialog for a downloaded promo banner and picks one of three looks each frame by polling
 * Battlestation.promoBanner. While the download runs it shows "downloading" with animated dots. On
 * success it shows the banner animation with the promo URL text, and on failure it shows a failure
 * line. update advances the dot counter only during the download, and drawDialog reads that
 * counter. drawDialog also calls setMessage, which resizes the box and moves the read-more button
 * to fit the text. The close button's listener calls resetState.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.GameScreen;
import com.lorvitro.battlestation.TextButton;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.framework.GameConfig;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.screen.DialogScreen;
import fi.braretec.framework.screen.NinePatchWidget;
import com.badlogic.gdx.utils.Align;

public class DownloadDialog extends DialogScreen
{
	private NinePatchWidget box = new NinePatchWidget("box9", 16, 16, 16, 16);
	private TextButton readMoreButton;
	private TextButton closeButton;
	private Color backgroundColor;
	private String message;
	private float textHalfWidth;
	private int dotTick;
	private float dotTimer;
	
	public DownloadDialog() {
		super(null, null, null);
		// setMessage runs before readMoreButton exists, so its null guard skips repositioning
		// here; the button is placed 20 below the box offset when it is built.
		setMessage("I'm interested!");
		box.setOffset(240, 200);
		readMoreButton = new TextButton(box.getOffsetX(), box.getOffsetY() - 20, "read more");
		readMoreButton.setImage("promoButton");
		readMoreButton.setListener(new ReadMoreListener(this));
		closeButton = new TextButton(240, 50, "close");
		closeButton.setListener(new CloseDialogListener(this));
		addWidget(readMoreButton);
		addWidget(closeButton);
		backgroundColor = new Color(MainMenu.accentColor);
		// Copies the menu accent colour so the 0.9 alpha applies only to this dialog's backdrop.
		backgroundColor.a = 0.9f;
	}
	
	private void setMessage(String text)
	{
		// Compares by reference, so passing the same String instance every frame skips the layout
		// work; a null text keeps the old message.
		if (text == null || this.message == text) return;
		message = text;
		GlyphLayout bounds = new GlyphLayout();
		// Wraps at 300 units. For example, a 300 by 60 layout gives textHalfWidth 150 and a 350 by
		// 140 box; with the box centred at y 200, the button goes to 200 - 70 + 40 = 170.
		bounds.setText(Fonts.graphics, text, Fonts.graphics.getColor(), 300, Align.left, true);
		textHalfWidth = bounds.width / 2;
		box.setSize(bounds.width + 50, bounds.height + 80);
		if (readMoreButton != null) readMoreButton.setPosition2(box.getOffsetX(), box.getOffsetY() - box.getHeight() / 2.0F + 40);
	}

	@Override
	protected void update(float dt) {
		super.update(dt);
		if (Battlestation.promoBanner == null || Battlestation.promoBanner.isDone()) return;
		// dotTimer is reset to zero rather than reduced by 0.2, so any time past 0.2 is dropped
		// and each tick takes slightly longer.
		dotTimer += dt;
		if (dotTimer > 0.2f)
		{
			dotTick++;
			dotTimer = 0f;
		}
	}
	
	@Override
	public void drawDialog() {
		// Blending is enabled so the 0.9-alpha backdrop lets what is beneath show through.
		Gdx.gl20.glEnable(GL20.GL_BLEND);
		renderer.shapes.begin();
		renderer.shapes.fillRect(GameConfig.bufferWidth, GameConfig.bufferHeight, GameConfig.virtualWidth-GameConfig.bufferWidth, GameConfig.virtualHeight-GameConfig.bufferHeight, backgroundColor);
		renderer.shapes.end();		
		Fonts.graphics.a(Color.WHITE);
		SpriteBatch batch = renderer.beginBatch();
		if (Battlestation.promoBanner != null) {
			if (!Battlestation.promoBanner.isDone())
			{
				// Cycles through zero to four dots; for example, dotTick 7 gives 2 dots,
				// "downloading..".
				int count = dotTick % 5;
				String text = "";
				for (int i = 0; i < count; i++) text += ".";
				batch.setColor(GameScreen.highlightColor);
				box.draw(batch);
				batch.setColor(1f, 1f, 1f, 1f);
				Fonts.graphics.a(batch, "downloading" + text, 160, 400);
			}
			else if (Battlestation.promoBanner.isSuccess()) {
				Animation anim = Battlestation.promoBanner.getResult();
				// A successful download with no animation draws only the backdrop and widgets.
				if (anim != null)
				{
					anim.draw(0, 240, 400, batch);
					batch.setColor(GameScreen.highlightColor);
					box.draw(batch);
					batch.setColor(1f, 1f, 1f, 1f);
					// setMessage comes after box.draw, so a size change from a new URL shows from
					// the next frame.
					setMessage(Battlestation.promoUrl);
					Fonts.graphics.a(batch, message, box.getOffsetX() - textHalfWidth, box.getOffsetY() + box.getHeight() / 2.0F - 5, 300);
				}
			} else {
				batch.setColor(GameScreen.highlightColor);
				box.draw(batch);
				batch.setColor(1f, 1f, 1f, 1f);
				Fonts.graphics.a(batch, "Download failed.", 140, 400);
			}
		}
		drawWidgets();
		renderer.endBatch();
	}

	@Override
	protected void prepare() {
		super.prepare();
		// Buttons are reset and the box marked loaded each time the dialog is prepared.
		readMoreButton.reset();
		closeButton.reset();
		box.markLoaded();
	}
	
	final void resetState()
	{
		// Clears the two DialogScreen flags; called from CloseDialogListener.
		done = false;
		confirmed = false;
	}
	
}
