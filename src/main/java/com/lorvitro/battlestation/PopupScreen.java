/*
 * Base class for modal popups drawn over the station HUD. The constructor builds a frame for the
 * given bounds and a close button whose listener clears ready and then calls onClose. Unless it is
 * transitioning, each prepare blends a translucent fill over the screen and then draws the
 * subclass content and the stage actors inside one batch. Subclasses supply onUpdate, drawContent
 * and onClose. PausePopup removes closeButton and uses its own continue button instead.
 */
package com.lorvitro.battlestation;

import android.opengl.GLES20;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.ai.Side;

import app.core2.GameSettings;
import app.core2.GameApplication;
import app.geom.Rectangle;
import app.scroll.Level;
import app.scroll.Screen;

public abstract class PopupScreen extends Level {
	
	private final BoxFrame frame;	
	protected final LabelButton closeButton;
	public final StationHud hud;
	/**
	 * A static, mutable panel color shared by every popup that is passed this object, so editing
	 * it changes all of them.
	 */
	public static Color panelColor;
	protected final Color backgroundColor;
	
	static {
		panelColor = Side.makeColor(20, 20, 30, 150);
	}

	public PopupScreen(StationHud hud, Rectangle bounds, Color backgroundColor) {
		this.hud = hud;
		this.backgroundColor = backgroundColor;
		GameApplication.engine.getAnimation("bg");
		frame = new BoxFrame(bounds, backgroundColor);
		closeButton = new LabelButton(400, 50, "close");
		closeButton.setListener(new PopupListener(this, 0));
		addActor(closeButton);
	}

	@Override
	public void prepare() {
		if(transitioning) return;
		Gdx.gl.getClass();
		GLES20.glEnable(GLES20.GL_BLEND);
		Screen.renderer.effects.drawRect(GameSettings.offsetX, GameSettings.offsetY, 
				GameSettings.screenHeight - GameSettings.offsetX, GameSettings.screenWidth - GameSettings.offsetY, backgroundColor);
		SpriteBatch batch = Screen.renderer.beginBatch();
		// The batch tint is reset before drawContent, so subclass text and sprites start untinted.
		batch.setColor(1f, 1f, 1f, 1f);
		drawContent(batch);
		drawStage();
		Screen.renderer.endBatch();
	}
	
	@Override
	protected final void update(final float dt) {
		frame.getClass();
		onUpdate(dt);
	}
	
	@Override
	public final void unload() {
		if(transitioning) activeChild.exit();
		else {
			ready = false; 
			onClose();
		}
	}

	/**
	 * Closes a popup without running onClose. Callers such as PopupListener call onClose
	 * themselves afterwards.
	 */
	static void dismiss(PopupScreen screen) {
		screen.ready = false;
	}
	
	protected abstract void onUpdate(float dt);
	
	protected abstract void drawContent(SpriteBatch batch);
	
	protected abstract void onClose();
}
