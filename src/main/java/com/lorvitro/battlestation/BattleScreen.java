/*
 * Runs the in-battle HUD for a station: the upgrade, tactics, launch and pause buttons, a status
 * panel, a craft counter on the launch button, and the wave, victory and Game Over messages. The
 * station must be set through setStation before update or render, since both read it every frame.
 * Each update refreshes the panel and tutorial and recounts craft in enabled hangars every 0.4 s.
 * Once the station dies or victory is set, it counts elapsedTime up and starts the next wave a
 * single time after one second. completeWave and onVictory set the message that render draws, and
 * hangarOpen is flipped by the launch button or rebuilt from the hangars by updateHangarState.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.Station;
import com.lorvitro.battlestation.items.Combatant;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.tutorial.Tutorial;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.screen.Screen;
import fi.braretec.framework.screen.Widget;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

public class BattleScreen extends Screen
{
	/**
	 * Shared text colour; render and StatusPanel set the default font to it before drawing.
	 */
	public static final Color highlightColor = Side.makeColor(62, 160, 231, 256);
	private boolean tutorialMode;
	/**
	 * Last craft total turned into counterText, so the string and its width are rebuilt only when
	 * the total changes.
	 */
	private int lastShieldCount;

	protected Station station;

	/**
	 * Seconds since the station died or victory was set; it stays at zero otherwise and is reset
	 * in onEnter. It drives the Game Over fade-in and the one-second delay before the next wave.
	 */
	public float elapsedTime;
	protected boolean waveDone;
	protected String message;
	protected float messageWidth;
	protected Wave currentWave;
	/**
	 * Pause overlay opacity, raised while PlayScreen is frozen and lowered afterwards;
	 * isOverlayVisible treats it as shown above 0.9.
	 */
	protected float overlayAlpha;
	protected boolean hangarOpen;
	protected boolean victory;
	protected Tutorial tutorial;
	/**
	 * Total craft across enabled hangars, refreshed every 0.4 s in update.
	 */
	protected int shieldCount;
	/**
	 * Keeps startNextWave to one call per battle end; cleared in onEnter.
	 */
	protected boolean waveTriggered;
	private float statusTimer;

	Animation statusBar;

	protected String counterText = "0";
	/**
	 * Half the counter text width, so the counter is drawn centred on the launch button's x.
	 */
	protected float counterWidth = new GlyphLayout(Fonts.defaultFont, counterText).width / 2;
	protected boolean panelVisible = true;
	protected boolean counterVisible = true;

	protected Widget upgradeButton = new TextButton(400 - Settings2.bufferWidth, Settings2.bufferHeight / 3f + 30, "Upgrade");
	protected TextButton tacticsButton;

	protected final Widget launchButton;
	protected final Widget pauseButton;

	private final StatusPanel statusPanel;

	public BattleScreen(MusicPlayer game)
	{
		upgradeButton.setListener(new UpgradeButtonListener(this));
		upgradeButton.setScale(.5f, .5f);
		addWidget(upgradeButton);

		tacticsButton = new TextButton(260 - Settings2.bufferWidth, Settings2.bufferHeight / 3f + 30, "Tactics");
		tacticsButton.setListener(new TacticsButtonListener(this));
		tacticsButton.setScale(.5f, .5f);
		addWidget(tacticsButton);
		// Gives the tactics button the same background size as the upgrade button, so both boxes
		// match whatever their labels.
		tacticsButton.setPosition2(((TextButton) upgradeButton).getWidth(), ((TextButton) upgradeButton).getHeight());

		launchButton = new Widget(400 - Settings2.bufferWidth, 90 + Settings2.bufferHeight / 3f, "launchButton");
		launchButton.setListener(new LaunchButtonListener(this));
		launchButton.setPressDuration(.3f);
		addWidget(launchButton);

		pauseButton = new Widget(45, 780 - Settings2.bufferHeight, "pause");
		pauseButton.setListener(new PauseButtonListener(this, game));
		pauseButton.setScale(.7f, .7f);
		pauseButton.setZoom(2);
		addWidget(pauseButton);

		statusPanel = new StatusPanel(this);
	}

	/**
	 * Flips hangarOpen and pushes it to every hangar as its recalled flag, unblocking each one; on
	 * closing, the launch button's speed-ignored value drops to 0. Called by the launch button
	 * and, through toggleHangarsAuto, by update.
	 */
	protected void toggleHangars()
	{
		hangarOpen = !hangarOpen;
		if (!hangarOpen) launchButton.setSpeedIgnored(0);

		for (Combatant c : station.getCombatants())
		{
			if (c.getType() == Item.Hangar)
			{
				Hangar h = (Hangar) c;
				h.setRecalled(hangarOpen);
				h.setBlocked(false);
			}
		}
	}

	@Override
	public void back()
	{
		// With a child screen open, back is passed to it; otherwise the menu screen is shown.
		if (hasChild)
		{
			child.back();
		}
		else
		{
			BaseGame.getInstance().showScreen("menu");
		}
	}

	@Override
	protected void unloadAssets()
	{
		// statusBar is loaded again in onEnter, so each entry pairs with one unload.
		statusBar.unload();
	}

	@Override
	protected void render()
	{
		SpriteBatch batch = graphics.getBatch();

		if (panelVisible) statusPanel.draw(batch);

		// In tutorial mode only the tutorial and the launch button are drawn; other widgets and
		// the end messages are skipped.
		if (tutorialMode)
		{
			tutorial.render(batch);
			launchButton.draw(batch);
		}
		else
		{
			drawWidgets();

			Fonts.defaultFont.setColor(BattleScreen.highlightColor);
			if (station.getHealth() <= 0)
			{
				// Flushes before changing alpha so earlier sprites keep full opacity; the text
				// then fades in over one second as elapsedTime climbs from 0 to 1.
				graphics.flush();
				float alpha = elapsedTime;
				if (alpha > 1) alpha = 1;
				graphics.setAlpha(alpha);
				batch = graphics.getBatch();
				messageWidth = new GlyphLayout(Fonts.defaultFont, "Game Over").width / 2;
				Fonts.defaultFont.draw(batch, "Game Over", 240 - messageWidth, 600);
			}
			else if (waveDone || victory)
			{
				// message and messageWidth come from completeWave or onVictory; Game Saved shows
				// only after a finished wave, since onVictory clears the save.
				Fonts.defaultFont.draw(batch, message, 240 - messageWidth, 600);
				if (!victory) Fonts.defaultFont.draw(batch, "Game Saved", 167, 550);
			}
		}

		if (counterVisible)
		{
			Fonts.defaultFont.setColor(BattleScreen.highlightColor);
			Fonts.defaultFont.draw(batch, counterText, launchButton.getX() - counterWidth, launchButton.getY() + 15);
		}

		graphics.flush();

		boolean pauseVisible = PlayScreen.isFrozen();
		if (pauseVisible || overlayAlpha > 0)
		{
			if (pauseVisible)
			{
				// While frozen the overlay rises by five times the frame time until it reaches 1,
				// about 0.2 s in all; once unfrozen it falls at the same rate.
				if (overlayAlpha < 1) overlayAlpha += Gdx.graphics.getDeltaTime() * 5;
			}
			else
			{
				overlayAlpha -= Gdx.graphics.getDeltaTime() * 5;
			}
		}
	}

	public boolean isOverlayVisible()
	{
		return overlayAlpha > .9f;
	}

	@Override
	protected void onEnter()
	{
		// Resets per-battle state so each entry starts a fresh battle view.
		if (hasChild) updateChild();
		currentWave = null;
		waveDone = false;
		victory = false;
		elapsedTime = 0;
		overlayAlpha = 0;
		waveTriggered = false;
		statusBar = Library.loadAnimation("statusBar", false);
		if (tutorial != null)
		{
			// A kept tutorial is reset and dropped unless the game has the tutorial flag set to 1.
			if (!BaseGame.hasFlag("tutorial", 1))
			{
				tutorial.reset();
				tutorial = null;
			}
		}
	}

	@Override
	protected void onStateChanged(boolean forced, int fromState)
	{
		// Only leaving state 1 clears PlayScreen's flags; the button listeners open their child
		// screens with state 1.
		if (fromState == 1) PlayScreen.clearFlags();
	}

	@Override
	public void onPause()
	{

	}

	@Override
	protected void handleTouchDown(float x, float y, int pointer, int button)
	{
		// Touch y counts from the top of the device, so it is flipped before mapping to virtual
		// coordinates; screenX and screenY are then added.
		float deviceY = Gdx.graphics.getHeight() - y;
		float eventX = Settings2.toVirtualX(x);
		float eventY = Settings2.toVirtualY(deviceY);
		PlayScreen.touchPoint.a(eventX + screenX, eventY + screenY);
	}

	@Override
	protected void handleTouchUp(float x, float y, int pointer)
	{

	}

	@Override
	protected void handleTouchDrag(float x, float y, int pointer, int button)
	{

	}

	protected void notifyBattleEnd()
	{
		// Called from update on every frame while the battle is over.
		Battlestation.profile.clearSave();
	}

	protected void launchWave(Wave wave, boolean endless)
	{
		// endless is true only when called after a victory.
		GameOverScreen.recordResult(wave, endless);
	}

	@Override
	protected void update(float dt)
	{
		if (panelVisible) statusPanel.update(dt);
		if (tutorial != null) tutorial.update(dt);
		// Once the station is destroyed or victory is set, elapsedTime counts up; after more than
		// one second the next wave starts, and waveTriggered keeps that to one call.
		if (station.getHealth() <= 0 || victory)
		{
			elapsedTime += dt;
			notifyBattleEnd();

			if (elapsedTime > 1 && !waveTriggered)
			{
				waveTriggered = true;
				startNextWave();
			}
		}

		statusTimer += dt;
		// Craft are recounted every 0.4 s, not every frame, and disabled hangars are left out.
		// Example: hangars holding 3 and 2 craft, the second disabled, give 3.
		if (statusTimer > 0.4f)
		{
			statusTimer = 0;
			int shieldCount = 0;

			for (Combatant c : station.getCombatants())
			{
				if (c.getType() == Item.Hangar)
				{
					Hangar h = (Hangar) c;
					if (!h.isDisabled()) shieldCount += h.getCraftCount();
				}
			}
			this.shieldCount = shieldCount;

			if (shieldCount != lastShieldCount)
			{
				lastShieldCount = shieldCount;
				counterText = Integer.toString(shieldCount);
				counterWidth = new GlyphLayout(Fonts.defaultFont, counterText).width / 2;
			}
		}

		if (hangarOpen)
		{
			launchButton.animationCallback.restart();

			int availCrew = station.getCrew().getAvailable();
			// With no crew free and at least one craft counted, the hangars are toggled, which
			// closes them because hangarOpen is true here.
			if (availCrew == 0)
			{
				if (availCrew < shieldCount)
				{
					toggleHangarsAuto();
				}
			}
		}
	}

	public void startNextWave()
	{
		// After a victory a new wave with budget one higher is launched as endless; otherwise the
		// current wave is launched again.
		if (victory)
		{
			launchWave(new Wave(currentWave.budget + 1), victory);
		}
		else
		{
			launchWave(currentWave, victory);
		}
	}

	protected void toggleHangarsAuto()
	{
		toggleHangars();
	}

	/**
	 * Updates hangarOpen by checking each hangar's state.
	 */
	public void updateHangarState()
	{
		Array<Combatant> canons = station.getCombatants();
		// open starts true, so with no hangars it stays true; any hangar not recalled makes it
		// false.
		boolean open = true;
		for (int i = 0; i < canons.size; i++)
		{
			Combatant c = canons.get(i);
			if (c.getType() == Item.Hangar)
			{
				Hangar h = (Hangar) c;
				if (!h.isRecalled()) open = false;
			}
		}
		hangarOpen = open;
		// When open, the launch button gets a speed-ignored value of 0.5; otherwise 0, and every
		// hangar is blocked.
		if (open)
		{
			launchButton.setSpeedIgnored(.5f);
		}
		else
		{
			launchButton.setSpeedIgnored(0f);
			for (int i = 0; i < canons.size; i++)
			{
				Combatant c = canons.get(i);
				if (c.getType() == Item.Hangar)
				{
					Hangar h = (Hangar) c;
					h.setBlocked(true);
				}
			}
		}
	}

	public Station getStation()
	{
		return station;
	}

	public void setStation(Station station)
	{
		this.station = station;
	}

	public void completeWave(Wave wave)
	{
		// Only the first call after waveDone is cleared takes effect; it saves progress and lets a
		// tutorial react. Example: budget 4 gives the message Wave 4 done.
		if (!waveDone)
		{
			currentWave = wave;
			message = "Wave " + currentWave.budget + " done";
			messageWidth = new GlyphLayout(Fonts.defaultFont, message).width / 2;
			waveDone = true;
			Battlestation.profile.saveProgress(station, wave);
			if (tutorial != null) tutorial.startForWave(wave);
		}
	}

	public void clearWaveDone()
	{
		waveDone = false;
	}

	public void onVictory()
	{
		if (!victory)
		{
			// Clears the save and waveDone, so render shows the victory text without Game Saved;
			// later calls do nothing.
			Battlestation.profile.clearSave();
			waveDone = false;
			victory = true;
			message = "You Saved Humanity!";
			messageWidth = new GlyphLayout(Fonts.defaultFont, message).width / 2;
		}
	}

	public void setWave(Wave wave)
	{
		currentWave = wave;
		if (tutorial != null) tutorial.startForWave(currentWave);
	}

	public void setTutorialMode(boolean tutorialMode)
	{
		this.tutorialMode = tutorialMode;
	}

	public TextButton getButton(String type)
	{
		// Any type other than upgrade returns the tactics button.
		return type.equals("upgrade") ? (TextButton) upgradeButton : tacticsButton;
	}
}
