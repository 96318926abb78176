/*
 * Shows a code-entry dialog, sends the entered code off the render thread, and turns the reply
 * into a status message or episode unlocks. A touch on the input area opens the platform
 * text-input dialog, and submitCode checks the code and stores the Future of a FetchCallable. Each
 * frame, update animates the waiting dots and polls that Future once it is done. prepare then
 * draws one of three states: the prompt and typed code, a "checking" line while the request is in
 * flight, or the final status message. The requestSent flag switches the screen from input mode to
 * request mode and is set separately through markRequestSent.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.utils.Align;

import app.assets.TextMeasure;
import app.core2.GameApplication;
import app.core2.GameSettings;
import app.display.FontCache;
import app.geom.Intersector;
import app.geom.Rectangle;
import app.scroll.Level;
import app.scroll.NinePatch;
import app.display.GlRenderer;
import app.scroll.SpriteActor;
import app.settings.PromoCode;
import com.lorvitro.battlestation.PopupScreen;
import com.lorvitro.battlestation.StationHud;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.framework.library.Locale;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

final class CodeEntryScreen extends Level {
	/**
	 * code and widthDirty are volatile, so writes from another thread are seen by the render
	 * thread. update recomputes codeWidth while widthDirty is set.
	 */
	volatile boolean widthDirty;
	boolean requestSent = false;
	volatile String code = "";

	private Rectangle inputArea;
	private Future<PromoCode> pendingRequest;
	private BitmapFont codeFont;
	/**
	 * Half the rendered width of code, so the code text is drawn centred on the box's x position.
	 */
	private float codeWidth;
	private String promptText;
	private float promptHalfWidth;
	SpriteActor okButton;
	private SpriteActor cancelButton;
	private NinePatch box;
	private String statusMessage;
	private float dotTimer;
	private int dotCount;
	private Color backgroundColor;

	public CodeEntryScreen() {
		this.codeFont = FontCache.getFont("exo", Locale.EN);
		this.promptText = "Enter Code:";
		this.promptHalfWidth = TextMeasure.measure(FontCache.getDefaultFont(), promptText).width / 2;
		this.box = new NinePatch("box9", 12, 12, 12, 12);
		this.box.setSize(230, 200);
		this.box.setPosition(240, 400);
		// The rectangle spans 60 px either side of the box x, with its bottom at box y minus 5
		// (−15 + 10). With the box at (240, 400) it starts at (180, 395) and is 120 by 30.
		this.inputArea = new Rectangle(box.getPosX() - 60, box.getPosY() - 15 + 10, 120, 30);
		this.okButton = new SpriteActor(box.getPosX(), box.getPosY() - 50, "okButton");
		this.okButton.setListener(new ClickAction(this, 2));
		this.okButton.setVisible(true);
		this.cancelButton = new SpriteActor(240, 50, "cancelButton");
		this.cancelButton.setListener(new TextInputHandler(this));
		this.cancelButton.setVisible(true);
		this.addActor(this.okButton);
		this.addActor(this.cancelButton);
		// Copies the shared panel colour so that setting alpha to 0.9 does not change
		// PopupScreen.panelColor itself.
		backgroundColor = new Color(PopupScreen.panelColor);
		backgroundColor.a = 0.9F;
	}

	@Override
	protected final void unload() {
		this.okButton.unload();
		this.cancelButton.unload();
		this.box.release();
	}

	@Override
	public final void prepare() {
		Gdx.gl.glEnable(GL20.GL_BLEND);
		GlRenderer.instance.effects.resetTransform();
		// Fills the area from the settings' offsets with the translucent background colour before
		// the box is drawn over it.
		GlRenderer.instance.effects.drawRect((float) GameSettings.offsetX, (float) GameSettings.offsetY, (float) (GameSettings.screenHeight - GameSettings.offsetX),
			(float) (GameSettings.screenWidth - GameSettings.offsetY), this.backgroundColor);
		GlRenderer.instance.effects.end();
		SpriteBatch batch = GlRenderer.instance.beginBatch();
		batch.setColor(StationHud.accentColor);
		this.box.draw(batch);
		batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
		// After sending, pendingRequest being null means the reply has been handled or submitCode
		// rejected the code, so statusMessage is shown. A pending, unfinished Future shows the
		// dots instead.
		if (this.requestSent) {
			if (this.pendingRequest == null) {
				// The message is wrapped to 200 px, and half of its wrapped width centres it on
				// box x.
				float w = TextMeasure.measureWrapped(FontCache.getDefaultFont(), this.statusMessage, 200).width / 2;
				FontCache.getDefaultFont().draw(batch, this.statusMessage, this.box.getPosX() - w, this.box.getPosY() + 30, 200, Align.left, true);
			} else if (!this.pendingRequest.isDone()) {
				String dots = "checking";

				for (int i = 0; i < this.dotCount; ++i) {
					dots = dots + ".";
				}
				FontCache.getDefaultFont().draw(batch, dots, this.box.getPosX() - 55, this.box.getPosY() + 20);
			}
		} else {
			// The sprite batch is ended around the shape drawing and begun again, so the prompt
			// and code text land on top of the dark input box.
			batch.end();
			Gdx.gl.glEnable(GL20.GL_BLEND);
			GlRenderer.instance.effects.resetTransform();
			GlRenderer.instance.effects.drawBox(this.inputArea.position.x, this.inputArea.position.y, this.inputArea.width, this.inputArea.height, Color.DARK_GRAY);
			GlRenderer.instance.effects.end();
			batch.begin();
			FontCache.getDefaultFont().draw(batch, this.promptText, this.box.getPosX() - this.promptHalfWidth, this.box.getPosY() + 70);
			if (this.code != null) {
				this.codeFont.draw(batch, this.code, this.box.getPosX() - this.codeWidth, this.box.getPosY() + 28);
			}
		}
		this.drawStage();
		GlRenderer.instance.endBatch();
	}

	@Override
	protected final void onTouchUp2(float x, float y, int pointer, int button) {
		if (Intersector.rectContainsPoint(this.inputArea, x, y)) {
			// libGDX passes "" as the initial field text and the current code as the hint, so the
			// dialog opens empty with the old code greyed in.
			Gdx.input.getTextInput(new TextInputHandler(this), "Enter code", "", this.code);
		}

	}

	/**
	 * Sets unlock flags according to the code string, where "b1" unlocks episodes 2 to 5. An
	 * unrecognised string leaves statusMessage as the "error" that update set just before, yet the
	 * save still runs.
	 */
	public final void grantEpisodes(PromoCode promo) {
		String promoCode = promo.code;
		if ("b1".equals(promoCode)) {
			this.statusMessage = "Episode bundle received";
			MainGame.saveGame.e4u = 1;
			MainGame.saveGame.e3u = 1;
			MainGame.saveGame.e2u = 1;
			MainGame.saveGame.e5u = 1;
		} else if ("e2".equals(promoCode)) {
			this.statusMessage = "Episode 2 received";
			MainGame.saveGame.e2u = 1;
		} else if ("e3".equals(promoCode)) {
			this.statusMessage = "Episode 3 received";
			MainGame.saveGame.e3u = 1;
		} else if ("e4".equals(promoCode)) {
			this.statusMessage = "Episode 4 received";
			MainGame.saveGame.e4u = 1;
		} else if ("e5".equals(promoCode)) {
			this.statusMessage = "Episode 5 received";
			MainGame.saveGame.e5u = 1;
		}

		MainGame.saveGame.save();
	}

	@Override
	protected final void update(float delta) {
		if (this.widthDirty) {
			this.codeWidth = TextMeasure.measure(this.codeFont, this.code).width / 2;
		}

		if (this.requestSent) {
			this.dotTimer += delta;
			// Once more than 0.2 s has built up, one dot is added and the timer resets to zero.
			// The count cycles 1, 2, 3, 1 (3 + 1 = 4 wraps to 1), and before the first tick
			// dotCount is 0, so "checking" shows with no dots.
			if (this.dotTimer > 0.2F) {
				++this.dotCount;
				if (this.dotCount > 3) {
					this.dotCount = 1;
				}

				this.dotTimer = 0.0F;
			}

			// get is called only after isDone reports true, so it returns at once instead of
			// blocking the frame.
			if (this.pendingRequest != null && this.pendingRequest.isDone()) {
				try {
					PromoCode promo = this.pendingRequest.get();
					// This preset covers a null result, which skips the switch below.
					this.statusMessage = "error";
					if (promo != null) {
						// The messages follow the declaration order of the type enum's constants,
						// so reordering those constants changes which message each reply gets.
						// Ordinal 4 is the only case that grants episodes.
						switch (promo.type.ordinal()) {
							case 0:
								this.statusMessage = "Not started yet";
								break;
							case 1:
								this.statusMessage = "Time ended";
								break;
							case 2:
								this.statusMessage = "Code used already";
								break;
							case 3:
							default:
								this.statusMessage = "error";
								break;
							case 4:
								this.grantEpisodes(promo);
								break;
							case 5:
								this.statusMessage = "Code not found";
						}
					}

					// Clearing the Future makes prepare show statusMessage from the next frame on.
					this.pendingRequest = null;
				} catch (InterruptedException e) {
					e.printStackTrace();
					this.statusMessage = "error";
					this.pendingRequest = null;
				} catch (ExecutionException e) {
					e.printStackTrace();
					this.statusMessage = "error";
					this.pendingRequest = null;
				}
			}
		}

	}

	/**
	 * Every failing check writes the same message, so the final comparison catches any of them. A
	 * code of 11 or more characters, or an empty one, is rejected without a request, and
	 * pendingRequest is left as it was.
	 */
	static void submitCode(CodeEntryScreen screen) {
		screen.statusMessage = "";

		if (screen.code == null) {
			screen.statusMessage = "Invalid code entered";
		}

		if (screen.code.length() > 10) {
			screen.statusMessage = "Invalid code entered";
		}

		if ("".equals(screen.code)) {
			screen.statusMessage = "Invalid code entered";
		}

		if (!"Invalid code entered".equals(screen.statusMessage)) {
			String enteredCode = screen.code;
			RandomXS128 random = GameApplication.random;
			FetchCallable request = new FetchCallable(enteredCode);
			Future future;
			// With no shared executor, or a shut-down one, a single-thread pool runs the request.
			// Calling shutdown right after submit still lets that task finish. The synchronized
			// block keeps the isShutdown check and the submit together for code that locks the
			// same executor.
			if (GameApplication.executor == null) {
				ExecutorService service = Executors.newFixedThreadPool(1);
				future = service.submit(request);
				service.shutdown();
			} else {
				synchronized(GameApplication.executor) {
					if (GameApplication.executor.isShutdown()) {
						ExecutorService service = Executors.newFixedThreadPool(1);
						future = service.submit(request);
						service.shutdown();
					} else {
						future = GameApplication.executor.submit(request);
					}
				}
			}

			screen.pendingRequest = future;
		}

	}

	/**
	 * Clears the paused and ready flags inherited from Level.
	 */
	static void resetFlags(CodeEntryScreen screen) {
		screen.paused = false;
		screen.ready = false;
	}

	/**
	 * This flag alone moves prepare and update into request mode; it does not submit anything.
	 */
	static void markRequestSent(CodeEntryScreen screen) {
		screen.requestSent = true;
	}

}
