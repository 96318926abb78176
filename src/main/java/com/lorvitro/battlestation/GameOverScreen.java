/*
 * Shows the end-of-run result, offers menu, leaderboard and rate buttons, and records statistics.
 * recordResult must be called before the screen is entered: it stores the finished wave and win
 * flag in static fields that render, onEnter and updateLeaderboard read later. It also raises the
 * profile's best-wave values, mirrors them into statistics, and may submit a leaderboard score and
 * refresh the boss achievement flag. onEnter loads the background sprite that unloadAssets
 * releases.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import fi.braretec.framework.BaseGame;
import fi.braretec.framework.MusicManager;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.screen.Screen;

public class GameOverScreen extends Screen {
	/**
	 * Shared across instances and set only by recordResult. It stays null until a result has been
	 * recorded, and the wave text and rate button are skipped while it is null.
	 */
	private static Wave lastWave;
	private static boolean beatGame;

	private final TextButton menuButton = new TextButton(240, 280, "menu");
	private final TextButton leaderboardButton;
	private TextButton rateButton;

	private Animation bgSprite; // "bg"

	public GameOverScreen() {
		this.menuButton.setListener(new MenuButtonListener(this));
		this.addWidget(this.menuButton);
		this.menuButton.setScale(0.5f, 0.5f);

		this.leaderboardButton = new TextButton(240, 360, "leaderboard");
		this.leaderboardButton.setListener(new StartLevelListener(this));
		this.leaderboardButton.setScale(0.5f, 0.5f);
		// The leaderboard button is only registered when a hud service exists, matching the null
		// checks on hud elsewhere.
		if (Battlestation.hud != null) this.addWidget(this.leaderboardButton);

		this.rateButton = new TextButton(240, 200, "rate");
		this.rateButton.setListener(new ShowOverlayListener(this));
		this.rateButton.setScale(0.5f, 0.5f);
	}

	@Override
	public void back() {
		BaseGame.getInstance().changeScreen("menu");
	}

	@Override
	protected void unloadAssets() {
		this.bgSprite.release();
	}

	@Override
	protected void render() {
		SpriteBatch batch = graphics.beginBatch();
		this.bgSprite.draw(0, 240, 400, batch);

		Fonts.font.a(BattleScreen.highlightColor);
		float w = 0;
		String text;
		// Each line is centered on x = 240 by subtracting half its measured width. For example, a
		// text 200 wide starts at 140.
		if (!GameOverScreen.beatGame) {
			text = "Humanity Died";
			w = Fonts.font.a(text).a / 2;
		} else {
			text = "Humanitys Savior";
			w = Fonts.font.a(text).a / 2;
		}
		Fonts.font.a(batch, text, 240 - w, 650);

		if (lastWave != null) {
			if (GameOverScreen.beatGame) {
				// The wave's budget value is shown as the wave number here and stored as the best
				// wave in recordResult.
				text = "Beat the game at wave " + lastWave.budget;
			} else {
				text = "Reached wave " + lastWave.budget;
			}
			w = Fonts.font.a(text).a / 2;
			Fonts.font.a(batch, text, 240 - w, 600);
		}

		this.drawWidgets();
		graphics.endBatch();
	}

	@Override
	protected void onEnter() {
		// Loaded on every entry and paired with release in unloadAssets, so each visit holds one
		// fresh sprite.
		this.bgSprite = Library.loadAnimation("bg", false);

		// Counts every finished game, and beaten games separately, each time the screen is
		// entered.
		BaseGame.getInstance().getStatistics().increment("games", "finished");
		if (GameOverScreen.beatGame) BaseGame.getInstance().getStatistics().increment("games", "beaten");

		if (lastWave != null) {
			// The rate button is added for runs reaching budget 10 or more and removed otherwise.
			// With no recorded wave, the widget list is left as it was.
			if (lastWave.budget >= 10) {
				this.addWidget(rateButton);
			} else {
				this.removeWidget(rateButton);
			}
		}
	}

	@Override
	protected void onStateChanged(boolean stateChanged, int result) {
	}

	@Override
	public void playScoreMusic() {
		MusicManager.playMusic("score", true);
	}

	/** Submits a pending leaderboard score once the player is signed in. */
	@Override
	protected void updateLeaderboard(float delta) {
		if (Battlestation.hud == null) return;
		// The pending flag is cleared whether or not the player is signed in, so one request
		// triggers at most one submission attempt.
		if (scoreSubmitted && lastWave != null) {
			scoreSubmitted = false;
			if (Battlestation.hud.isSignedIn()) submitLeaderboardScore();
		}
	}

	boolean scoreSubmitted;

	private static void submitLeaderboardScore() {
		// Only Level1 goes to the Level1 board. Every other level, including a null current level,
		// is submitted to the Level2 board.
		if(PlayScreen.currentLevel == Wave.Level.Level1){
			Battlestation.hud.submitScore(lastWave.budget, Battlestation.Leaderboard.Level1);
		}
		else
		{
			Battlestation.hud.submitScore(lastWave.budget, Battlestation.Leaderboard.Level2);
		}
	}

	/**
	 * Requires PlayScreen.currentLevel to be non-null, because switching on a null enum throws
	 * NullPointerException. Best values are kept as a maximum per level and per endless mode: with
	 * a best of 7, a wave of 9 stores 9, while a wave of 5 leaves 7.
	 */
	public static void recordResult(Wave wave, boolean beat) {
		lastWave = wave;
		beatGame = beat;

		// update best waves
		switch (PlayScreen.currentLevel) {
			case Level1:
				if(PlayScreen.currentLevel.isEndless()){
					if (wave.budget > Battlestation.profile.bestLevel1EndlessWave) Battlestation.profile.bestLevel1EndlessWave = wave.budget;
				}
				else
				{
					if (wave.budget > Battlestation.profile.bestLevel1Wave) Battlestation.profile.bestLevel1Wave = wave.budget;
				}
				break;
			case Level2:
				if(PlayScreen.currentLevel.isEndless()){
					if (wave.budget > Battlestation.profile.bestLevel2EndlessWave) Battlestation.profile.bestLevel2EndlessWave = wave.budget;
				}
				else
				{
					if (wave.budget > Battlestation.profile.bestLevel2Wave) Battlestation.profile.bestLevel2Wave = wave.budget;
				}
				break;
			default:
				break;
		}

		// All four best values are written on every call, not only the one that changed, as
		// decimal strings.
		BaseGame.getInstance().getStatistics().set("games", "bestl1", Integer.toString(Battlestation.profile.bestLevel1Wave));
		BaseGame.getInstance().getStatistics().set("games", "bestl1e", Integer.toString(Battlestation.profile.bestLevel1EndlessWave));
		BaseGame.getInstance().getStatistics().set("games", "bestl2", Integer.toString(Battlestation.profile.bestLevel2Wave));
		BaseGame.getInstance().getStatistics().set("games", "bestl2e", Integer.toString(Battlestation.profile.bestLevel2EndlessWave));

		if (Battlestation.hud != null) {
			// update leaderboard high score
			if (Battlestation.hud.isSignedIn()) submitLeaderboardScore();

			// update achievement
			if (beat) {
				// The stored achievement flag is only refreshed from the hud while it is false.
				// Once it is stored as true, the hud is not asked again.
				if (!BaseGame.getInstance().getStatistics().getBoolean("achievements", Battlestation.Achievement.KillBoss.toString(), false)) {
					boolean unlocked = Battlestation.hud.isAchievementUnlocked(Battlestation.Achievement.KillBoss);
					BaseGame.getInstance().getStatistics().set("achievements", Battlestation.Achievement.KillBoss.toString(), unlocked);
				}
			}
		}
	}

	@Override
	protected void handleTouchDown(float x, float y, int pointer, int button) {
	}

	@Override
	protected void handleTouchUp(float x, float y, int pointer) {
	}

	@Override
	protected void handleTouchDrag(float x, float y, int pointer, int button) {
	}

}
