package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import app.core2.GameSettings;
import fi.braretec.framework.library.Audio.SoundType;
import app.geom.Rectangle;
import app.display.FontCache;
import app.scroll.Updatable;
import app.core2.GameApplication;
import app.tactics.MusicManager;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.framework.library.Audio;

public final class PausePopup extends PopupScreen {

	private LabelButton newButton;
	private LabelButton continueButton;
	/**
	 * The kind 0 listeners drive the sound and music toggles; the kind 1 ones go on the new and
	 * continue buttons.
	 */
	final Updatable soundListener = new SoundToggleListener(this, 0);
	final Updatable musicListener = new MusicToggleListener(this, 0);

	final AudioBase resources;
	LabelButton soundButton, musicButton;

	public PausePopup(StationHud hud, AudioBase resources) {
		super(hud, new Rectangle(50, 140, 380, 600), PopupScreen.panelColor);
		this.resources = resources;
		newButton = new LabelButton(240, 200, "new");
		newButton.setListener(new SoundToggleListener(this, 1));
		addActor(newButton);
		continueButton = new LabelButton(400, 50, "continue");
		continueButton.setListener(new MusicToggleListener(this, 1));
		addActor(continueButton);
		
		// the continue button takes the place of the close button
		removeActor(closeButton);
		
		// The label reflects the sound and music state when the popup is built.
		String label = Audio.SoundType.Game.enabled ? "sound on" : "sound off";
		soundButton = new LabelButton(240, 450, label);
		soundButton.setListener(soundListener);
		addActor(soundButton);
		
		label = GameSettings.musicEnabled ? "music on" : "music off";
		musicButton = new LabelButton(240, 550, label);
		musicButton.setListener(musicListener);
		addActor(musicButton);
	}

	@Override
	protected final void drawContent(SpriteBatch batch) {
		FontCache.getDefaultFont().draw(batch, "Game is paused", 150, 700);
		FontCache.getDefaultFont().draw(batch, "Begin new game?", 145, 280);
	}

	/**
	 * Static setters for ready, so other classes can set or clear the flag.
	 */
	static void setReady(PausePopup popup) {
		popup.ready = true;
	}

	static void clearReady(PausePopup popup) {
		popup.ready = false;
	}

	/**
	 * The pause popup has no per-frame work and nothing extra on close.
	 */
	@Override
	protected final void onUpdate(float dt) {}

	@Override
	protected final void onClose() {}

	/**
	 * Listener of the pause popup. Kind 0 toggles the game sounds and relabels the sound button;
	 * any other kind (the "new" button) marks the popup ready, clears the saved game and returns
	 * to the menu.
	 */
	static final class SoundToggleListener implements Updatable {
		final PausePopup popup;
		final int kind;

		SoundToggleListener(PausePopup popup, int kind) {
			this.popup = popup;
			this.kind = kind;
		}

		@Override
		public void update() {
			if (kind == 0) {
				Audio.SoundType st = Audio.SoundType.Game;
				st.enabled = !st.enabled;
				popup.soundButton.setLabel(st.enabled ? "sound on" : "sound off");
			} else {
				PausePopup.setReady(popup);
				MainGame.saveGame.clearGame();
				GameApplication.getInstance().selectMenuState();
			}
		}
	}

	/**
	 * Listener of the pause popup. Kind 0 toggles the music, relabels the music button and pauses
	 * or resumes the battle's music; any other kind (the "continue" button) closes the popup.
	 */
	static final class MusicToggleListener implements Updatable {
		final PausePopup popup;
		final int kind;

		MusicToggleListener(PausePopup popup, int kind) {
			this.popup = popup;
			this.kind = kind;
		}

		@Override
		public void update() {
			if (kind == 0) {
				GameSettings.musicEnabled = !GameSettings.musicEnabled;
				popup.musicButton.setLabel(GameSettings.musicEnabled ? "music on" : "music off");
				((MusicManager) popup.resources).setPlaying(GameSettings.musicEnabled);
			} else {
				PausePopup.clearReady(popup);
			}
		}
	}
}
