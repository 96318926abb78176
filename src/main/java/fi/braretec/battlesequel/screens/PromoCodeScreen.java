/*
 * Promo-code dialog. Tapping the outlined field opens the platform text input, whose listener
 * writes code and inputReady. The submit listener sets submitting, removes the button and calls
 * submit, which validates the code and hands a CodeCheckTask to the game's executor. update polls
 * the returned Future each frame and animates dots meanwhile. It then turns the result into
 * statusMessage, and for valid codes applies rewards to the save game. drawDialog shows the field
 * before submitting, then "checking", then the status message.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import com.lorvitro.battlestation.BattleScreen;
import com.lorvitro.battlestation.TextButton;
import fi.braretec.battlesequel.Battlestation;
import fi.braretec.framework.BaseGame;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.geometry.Intersections;
import fi.braretec.framework.geometry.Rectangle2;
import fi.braretec.framework.graphics.Graphics;
import fi.braretec.framework.screen.DialogScreen;
import fi.braretec.framework.screen.NinePatchWidget;
import fi.braretec.shared.Services.PromoResult;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.utils.Align;

class PromoCodeScreen extends DialogScreen {
	private BitmapFont font;
	/**
	 * Volatile because CodeInputListener writes it and inputReady from its callback, while update
	 * and drawDialog read them.
	 */
	volatile String code = "";
	boolean submitting;
	private String statusMessage;
	volatile boolean inputReady;
	private String label;
	private float labelHalfWidth;
	private float codeHalfWidth;
	private Rectangle2 inputBounds;
	private NinePatchWidget box;
	TextButton submitButton;
	private TextButton closeButton;
	private Color tint;
	/**
	 * Non-null from a successful submit until update consumes the result. While submitting, null
	 * means the status message is final.
	 */
	private Future<PromoResult> pendingCheck;
	private int dotCount;
	private float dotTimer;

	public PromoCodeScreen() {
		super(null, null, null);
		font = Graphics.loadFont("exo");
		label = "Enter Code:";
		labelHalfWidth = new GlyphLayout(Graphics.defaultFont, label).width / 2;
		box = new NinePatchWidget("box9", 12, 12, 12, 12);
		box.setSize(230, 160);
		box.setOffset(240, 400);
		
		// A 120 by 30 field centred horizontally on the box offset. With offset (240, 400) it
		// spans x 180 to 300 and y 395 to 425.
		inputBounds = new Rectangle2(box.getOffsetX() - 60,
				box.getOffsetY() - 15 + 10, 60 * 2, 15 * 2);		
		submitButton = new TextButton(box.getOffsetX(), box.getOffsetY() - 40,
				"submit");
		submitButton.setListener(new SubmitListener(this));
		closeButton = new TextButton(240.0F, 50.0F, "close");
		closeButton.setListener(new CloseListener(this));
		addWidget(submitButton);
		addWidget(closeButton);
		tint = new Color(MainMenu.accentColor);
		tint.a = 0.9f;
	}

	 final void submit() {		
		// Each check below sets the same message. If none does, the task is submitted. Otherwise
		// pendingCheck stays null, and drawDialog shows the message at once because submitting is
		// already true.
		statusMessage = "";
		if (code == null)
			statusMessage = "Invalid code entered";
		if (code.length() > 10)
			statusMessage = "Invalid code entered";
		if ("".equals(code))
			statusMessage = "Invalid code entered";
		if (!"Invalid code entered".equals(statusMessage)) {
			// Local copy so the task gets the code as it is now, even if the input listener
			// replaces the field later.
			final String code = this.code;
			PromoCodeScreen.this.pendingCheck = BaseGame.getInstance().submit(new CodeCheckTask(PromoCodeScreen.this,code));		
		}
	}

	@Override
	protected void update(float delta) {
		super.update(delta);
		if (inputReady) {
			// Re-measured each frame while input is ready so the code text stays centred under the
			// label.
			codeHalfWidth = new GlyphLayout(font, code).width / 2;
		}
		if (submitting) {
			dotTimer += delta;
			// Every 0.2 of accumulated delta the dot count steps 1, 2, 3, then back to 1, giving
			// "checking." up to "checking...". It starts at 0, so the first frames show no dots.
			if (dotTimer > 0.2f) {
				dotCount++;
				if (dotCount > 3) {
					dotCount = 1;
				}
				dotTimer = 0;
			}
			if (pendingCheck != null && pendingCheck.isDone()) {
				try {
					// get does not block here because isDone was checked first. An exception
					// thrown inside the task arrives as ExecutionException.
					PromoResult result = pendingCheck.get();
					// This default stays when the result is null, or when applyReward gets data it
					// does not recognise.
					statusMessage = "error";
					if (result != null) {
						switch (result.type) {
						case NotStarted:
							statusMessage = "Not started yet";
							break;
						case Ended:
							statusMessage = "Time ended";
							break;
						case Redeemed:
							statusMessage = "Code used already";
							break;
						case Valid:
							applyReward(result);
							break;
						case NotFound:
							statusMessage = "Code not found";
							break;
						default:
							statusMessage = "error";
						}
					}
					pendingCheck = null;
				} catch (InterruptedException e) {
					e.printStackTrace();
					statusMessage = "error";
					pendingCheck = null;
				} catch (ExecutionException e) {
					e.printStackTrace();
					statusMessage = "error";
					pendingCheck = null;
				}
			}
		}
	}

	@Override
	public void drawDialog() {
		Gdx.gl20.glEnable(GL20.GL_BLEND);
		graphics.shapes.begin();
		graphics.shapes.fillRect(Settings2.bufferWidth,
				Settings2.bufferHeight, Settings2.virtualWidth
				- Settings2.bufferWidth, Settings2.virtualHeight
				- Settings2.bufferHeight, tint);
		graphics.shapes.end();
		SpriteBatch batch = graphics.getBatch();
		batch.setColor(BattleScreen.highlightColor);
		box.draw(batch);
		batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
		if (submitting) {
			if (pendingCheck == null) {
				float fontw = new GlyphLayout(Graphics.defaultFont, 
						statusMessage, Graphics.defaultFont.getColor(), 200.0F, Align.left, true).width / 2;
				Graphics.defaultFont.draw(batch, statusMessage, box.getOffsetX()
						- fontw, box.getOffsetY() + 30,
						200.0F, Align.left, true);

			} else if (!pendingCheck.isDone()) {
				String result = "checking";
				for (int d = 0; d < dotCount; d++) {
					result = result + ".";
				}
				Graphics.defaultFont.draw(batch, result,	
						box.getOffsetX() - 55, box.getOffsetY() + 20);
			}
		} else {
			// The sprite batch is ended so the outline is drawn in a separate shape pass, then
			// resumed for the text.
			batch.end();
			Gdx.gl20.glEnable(GL20.GL_BLEND);
			graphics.shapes.begin();
			graphics.shapes.drawRect(inputBounds.corner.x,
					inputBounds.corner.y, inputBounds.width,
					inputBounds.height, Color.DARK_GRAY);
			graphics.shapes.end();
			batch.begin();
			Graphics.defaultFont.draw(batch, label, box.getOffsetX()
					- labelHalfWidth, box.getOffsetY() + 70);
			if (code != null) {
				font.draw(batch, code, box.getOffsetX() - codeHalfWidth,
						box.getOffsetY() + 28);
			}
		}
		drawWidgets();
		graphics.end();
	}

	@Override
	protected void touchUp(float x, float y, int pointer, int button) {
		super.touchUp(x, y, pointer, button);
		float iy = Gdx.graphics.getHeight() - y;
		float vx = Settings2.toVirtualX(x);
		float vy = Settings2.toVirtualY(iy);
		if (Intersections.rectContainsPoint(inputBounds, vx, vy))
			openCodeInput();
	}

	@Override
	protected void dispose() {
		super.dispose();
		submitButton.dispose();
		closeButton.dispose();
		box.markLoaded();
	}

	 final void closeDialog() {
		this.done = false;
		this.confirmed = false;
	}

	public void openCodeInput() {
		Gdx.input.getTextInput(new CodeInputListener(this), "Enter code", "", code);

	}

	/**
	 * Sets unlock fields on the shared save game from the result's data. "b1" unlocks episodes 2
	 * to 4, and "e2" to "e5" unlock one episode each. The save runs in every case, including
	 * unrecognised data.
	 */
	public void applyReward(PromoResult result) {
		String data = result.data;
		if ("b1".equals(data)) {
			statusMessage = "Episode bundle received";
			Battlestation.saveGame.e4u = 1;
			Battlestation.saveGame.e3u = 1;
			Battlestation.saveGame.e2u = 1;
		} else if ("e2".equals(data)) {
			statusMessage = "Episode 2 received";
			Battlestation.saveGame.e2u = 1;
		} else if ("e3".equals(data)){
			statusMessage = "Episode 3 received";
			Battlestation.saveGame.e3u = 1;
		} else if ("e4".equals(data)){
			statusMessage = "Episode 4 received";
			Battlestation.saveGame.e4u = 1;
		} else if ("e5".equals(data)){
			statusMessage = "Episode 5 received";
			Battlestation.saveGame.e5u = 1;
		}				
		Battlestation.saveGame.save();
	}
}
