/*
 * Title screen: draws a scrolling station image and the title over a flat background with a column
 * of menu buttons whose actions live in small listener classes. The constructor builds every
 * button and lays out the column. onEnter loads the images, starts the menu music and shows Play
 * or Continue depending on the tutorial step. On first run updateScreen2 opens a games-services
 * login prompt. The sound and music buttons and their listeners are package-visible because the
 * toggle listeners rebuild those buttons in place.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.ai.Side;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.MusicManager;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.screen.ClickListener;
import fi.braretec.framework.screen.Screen;

public class MainMenuScreen extends Screen
{
	private Animation			background;
	private Animation			stationImage;
	private Animation			titleImage;

	private float				stationScroll;
	private int					loginAttempts;
	private boolean				loginPrompted;

	/**
	 * LeaderboardScreen fills its background with this same shared color.
	 */
	public static Color			backgroundColor	= Side.makeColor(2, 24, 36, 255);

	/**
	 * The toggle listeners are kept in fields so that the replacement buttons built on each toggle
	 * can reuse them.
	 */
	final ClickListener			soundListener	= new SoundToggleListener(this);

	final ClickListener			musicListener	= new MusicToggleListener(this);
	final TextButton			creditsButton;
	private final TextButton	continueButton;

	private final TextButton	playButton;
	TextButton					soundButton;

	TextButton					musicButton;
	private final TextButton	leaderboardButton;
	private final TextButton	achievementsButton;

	public MainMenuScreen()
	{
		// Continue and Play are created at the same spot, and onEnter adds only one of them to the
		// widgets.
		continueButton = new TextButton(240, 415, "Continue");
		continueButton.setListener(new ContinueListener(this));
		continueButton.setScale(0.5f, 0.5f);

		playButton = new TextButton(240, 415, "Play");
		playButton.setListener(new PlayListener(this));
		playButton.setScale(0.5f, 0.5f);

		creditsButton = new TextButton(240, 220, "Credits");
		creditsButton.setListener(new CreditsListener(this));
		creditsButton.setScale(0.5f, 0.5f);
		addWidget(creditsButton);

		String soundLabel = Settings2.soundEnabled ? "sound on" : "sound off";
		soundButton = new TextButton(240, 50, soundLabel);
		soundButton.setListener(soundListener);
		soundButton.setScale(0.5f, 0.5f);
		addWidget(soundButton);

		String musicLabel = Settings2.musicEnabled ? "music on" : "music off";
		musicButton = new TextButton(240, 100, musicLabel);
		musicButton.setListener(musicListener);
		musicButton.setScale(0.5f, 0.5f);
		addWidget(musicButton);

		leaderboardButton = new TextButton(240, 380, "leaderboard");
		leaderboardButton.setListener(new LeaderboardListener(this));
		leaderboardButton.setScale(0.5f, 0.5f);

		achievementsButton = new TextButton(240, 300, "achievements");
		achievementsButton.setListener(new AchievementsListener(this));
		achievementsButton.setScale(0.5f, 0.5f);

		// Leaderboard and achievements appear only when a hud exists. The column then hangs 70
		// units apart below Play: leaderboard 345, achievements 275, credits 205, music 135, sound
		// 65. The y values given to the constructors are replaced.
		if (Battlestation.hud != null)
		{
			addWidget(achievementsButton);
			addWidget(leaderboardButton);

			leaderboardButton.setPosition(leaderboardButton.getX(), playButton.getY() - 70);
			achievementsButton.setPosition(achievementsButton.getX(), leaderboardButton.getY() - 70);
			creditsButton.setPosition(creditsButton.getX(), achievementsButton.getY() - 70);
			musicButton.setPosition(musicButton.getX(), creditsButton.getY() - 70);
			soundButton.setPosition(soundButton.getX(), musicButton.getY() - 70);
		}
		else
		{
			// Without a hud, Play drops to 345 and credits, music and sound follow at 275, 205 and
			// 135.
			playButton.setPosition(playButton.getX(), playButton.getY() - 70);
			creditsButton.setPosition(creditsButton.getX(), playButton.getY() - 70);
			musicButton.setPosition(musicButton.getX(), creditsButton.getY() - 70);
			soundButton.setPosition(soundButton.getX(), musicButton.getY() - 70);
		}
	}

	@Override
	public void onResume()
	{
		// A child screen, if present, receives the resume; with no child, resuming the menu quits
		// the game.
		if (hasChild)
		{
			child.onResume();
			return;
		}
		BaseGame.getInstance().quit();
	}

	@Override
	protected void onDispose()
	{
		// These animations are loaded in onEnter, so disposal requires onEnter to have run.
		titleImage.release();
		background.release();
		stationImage.release();
	}

	@Override
	protected void drawScreen()
	{
		graphics.scene.begin();
		graphics.scene.setBounds(Settings2.bufferWidth, Settings2.bufferHeight, Settings2.virtualWidth - Settings2.bufferWidth,
				Settings2.virtualHeight - Settings2.bufferHeight, backgroundColor);
		graphics.scene.flush();

		SpriteBatch batch = graphics.getBatch();
		// stationScroll, lowered by 2 per second in updateScreen2, scrolls the station image.
		stationImage.draw(0, 240, 620, 1, stationScroll, batch);

		titleImage.draw(0, 240, 620, batch);
		// The widget labels are drawn in the highlight color.
		Fonts.defaultFont.setColor(BattleScreen.highlightColor);
		drawWidgets();
		graphics.end();

	}

	@Override
	protected void onEnter()
	{
		background = Library.loadAnimation("bg", false);

		titleImage = Library.loadAnimation("gameTitle", false);
		stationImage = Library.loadAnimation("upgradeStation", false);

		MusicManager.playMusic("menu", true);
		// A level-select popup that is still the child is refreshed with updateChild.
		if (hasChild && child instanceof SelectLevelPopup) updateChild();

		// This runs on every enter, so tutorialStep 1 shows Play and any other step shows
		// Continue, following the current profile.
		if (Battlestation.profile.tutorialStep == 1)
		{
			removeWidget(continueButton);

			addWidget(playButton);
		}
		else
		{
			addWidget(continueButton);
			removeWidget(playButton);
		}
	}

	@Override
	protected void onKey(boolean down, int keycode)
	{
		// 95 is the id given to the games services login prompt
		if (keycode == 95 && down && Battlestation.hud != null) Battlestation.hud.signIn();
	}

	@Override
	protected void touchDown(float ratioWidth, float ratioHeight, int pointer, int button)
	{}

	@Override
	protected void touchDragged(float ratioWidth, float ratioHeight, int pointer)
	{}

	@Override
	protected void touchUp(float ratioWidth, float ratioHeight, int pointer, int button)
	{}

	@Override
	protected void updateScreen2(float deltaTime)
	{
		stationScroll -= 2 * deltaTime;

		// On first run with no restore pending, loginAttempts counts frames, and the prompt opens
		// on the sixth (above 5). loginPrompted limits it to one prompt per menu instance, and id
		// 95 is the value onKey answers with signIn.
		if (Settings2.isFirstTime() && !loginPrompted && !Battlestation.restorePending)
		{
			loginAttempts++;

			if (loginAttempts > 5)
			{
				loginPrompted = true;
				transitionTo("login to games services?", 95, new ConfirmScreen());
			}
		}
	}

	@Override
	public void onPause()
	{}

	public void exitGame()
	{
		// This is the same call the Continue button's listener makes.
		BaseGame.getInstance().getScreenHandler().quit();
	}
}
