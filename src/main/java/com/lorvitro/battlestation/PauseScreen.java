/*
 * A pause overlay over the battle, with new-game, continue, sound and music buttons. Building it
 * calls music.resume(), which stops the audible track and remembers it. ContinueListener2 later
 * replays that track through music.stop(). The sound and music buttons live in package fields so
 * their listeners can replace them with relabelled copies.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.geometry.Rectangle2;
import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.screen.ClickListener;

public class PauseScreen extends BaseScreen {
	private TextButton newButton;
	private TextButton continueButton;
	TextButton soundButton;
	TextButton musicButton;
	/**
	 * Held as fields so that each replacement button created by a toggle gets the same listener
	 * instance.
	 */
	final ClickListener soundListener = new SoundToggleListener2(this);
	final ClickListener musicListener = new MusicToggleListener2(this);
	final MusicPlayer music;

	public PauseScreen(BattleScreen battle, final MusicPlayer music) {
		super(battle, new Rectangle2(50, 140, 380, 600), overlayColor);

		this.music = music;
		// Stops the current track as the pause screen opens; ContinueListener2 calls stop() later
		// to replay it.
		this.music.resume();
		this.newButton = new TextButton(240.0f, 200.0f, "new");
		this.newButton.setListener(new NewGameListener(this));
		this.newButton.setScale(0.5f, 0.5f);
		this.addWidget(this.newButton);

		// The continue button takes the close button's spot at (400, 50), and the inherited close
		// button is removed so only one control sits there.
		this.continueButton = new TextButton(400, 50, "continue");
		this.continueButton.setListener(new ContinueListener2(this));
		this.continueButton.setScale(0.5f, 0.5f);
		this.addWidget(this.continueButton);
		this.removeWidget(this.closeButton);

		// add sound and music toggle buttons
		String nm = Settings2.soundEnabled ? "sound on" : "sound off";
		this.soundButton = new TextButton(240, 450, nm);
		this.soundButton.setListener(this.soundListener);
		this.soundButton.setScale(0.5f, 0.5f);
		this.addWidget(this.soundButton);

		String mm = Settings2.musicEnabled ? "music on" : "music off";
		this.musicButton = new TextButton(240, 550, mm);
		this.musicButton.setListener(this.musicListener);
		this.musicButton.setScale(0.5f, 0.5f);
		this.addWidget(this.musicButton);
	}

	@Override
	protected void renderContent(SpriteBatch batch) {
		Fonts.font.a(batch, "Game is paused", 150, 700);

		Fonts.font.a(batch, "Begin new game?", 145, 280);
	}

	@Override
	protected void updateContent(float delta) {
	}

	@Override
	protected void onClose() {
	}
}
