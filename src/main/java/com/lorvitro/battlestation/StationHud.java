/*
 * Abstract battle HUD that creates the upgrade, tactics, launch and pause buttons. Each frame it
 * runs the stats animator, restarts or advances the wave after the station dies or the level is
 * won, and polls hangar fighter counts for the launch counter. hangarReady links the launch button
 * to the hangars: updateLaunchButton derives it from whether every hangar is paused, and
 * toggleHangarReady flips it and pushes the new state to each hangar. setStation must be called
 * before update, and subclasses must override the methods here that throw.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import app.assets.TextMeasure;
import app.core2.GameApplication;
import app.core2.GameSettings;
import app.display.FontCache;
import app.scroll.ColorFader;
import app.scroll.Screen;
import app.scroll.SpriteActor;
import battle.units.Combatant;
import battle.units.HangarBase;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.Station;
import com.lorvitro.battlestation.items.Item;
import fi.braretec.battlesequel.MainGame;

public abstract class StationHud extends Screen {

	public static final Color accentColor = Side.makeColor(62, 160, 231, 256);
	private final StationStats animator;
	protected final SpriteActor launchButton, pauseButton;
	protected String countText, label;
	protected float countHalfWidth, speed, offset;
	public float timer;
	protected Station station;
	protected Wave wave;
	protected SpriteActor upgradeButton;
	protected LabelButton tacticsButton;
	protected int hangarTotal;
	protected boolean levelWon, animate, waveEnded, hangarReady, visible;
	private int lastTotal;
	private float refreshTimer;

	public StationHud(AudioBase autolaunchOption) {
		this.countText = "0";
		// Half the text width is kept so the count can be centered; it is recomputed only when the
		// text changes.
		this.countHalfWidth = TextMeasure.measure(FontCache.getDefaultFont(), countText).width / 2f;
		this.animate = true;
		this.visible = true;
		upgradeButton = new LabelButton(400 - GameSettings.offsetX, 30 + GameSettings.offsetY / 3f, "Upgrade");
		upgradeButton.setListener(new StationButtonListener(this, 0));
		upgradeButton.setScale(0.5f, 0.5f);
		addActor(upgradeButton);
		tacticsButton = new LabelButton(260 - GameSettings.offsetX, 30 + GameSettings.offsetY / 3f, "Tactics");
		tacticsButton.setListener(new PopupListener(this, 2));
		addActor(tacticsButton);
		tacticsButton.setSize(((LabelButton) upgradeButton).getPatchHeight(), ((LabelButton) upgradeButton).getPatchWidth());
		launchButton = new SpriteActor(400 - GameSettings.offsetX, GameSettings.offsetY / 3f + 90, "launchButton");
		launchButton.setListener(new StationButtonListener(this, 1));
		launchButton.setResetDelay(0.3f);
		// While every hangar waits, update() pulses the launch button through its fader.
		ColorFader launchFader = new ColorFader(launchButton, new Color(accentColor));
		launchFader.setTarget(Side.makeColor(195, 240, 255, 255));
		launchButton.setOverlay(launchFader);
		launchButton.setGroup(launchFader);
		addActor(launchButton);
		pauseButton = new SpriteActor(45, 780 - GameSettings.offsetY, "pause");
		pauseButton.setListener(new MenuListener(this, autolaunchOption, 1));
		pauseButton.setScale(0.7f, 0.7f);
		pauseButton.setZoom(2);
		addActor(pauseButton);
		this.animator = new StationStats(this);
	}

	@Override
	protected void onShow() {
		if (this.transitioning) {
			finishTransition();
		}
		// Clearing wave here means setWave must be called after onShow, since a won level reads
		// wave.budget.
		wave = null;
		levelWon = false;
		timer = offset = 0;
		waveEnded = false;
		GameApplication.engine.getAnimation("statusBar");
	}

	@Override
	protected void update(float delta) {

		if (animate) {
			animator.update(delta);
		}
		if (station.getHealth() <= 0 || levelWon) {
			timer += delta;
			// The saved game is cleared on every frame while the station is dead or the level is
			// won.
			MainGame.saveGame.clearGame();

			// After more than one second, the waveEnded guard lets startWave run only once. A win
			// starts a new Wave with budget plus one, so 4 becomes 5; a loss replays the same
			// wave.
			if (timer > 1 && !waveEnded) {
				waveEnded = true;

				if (levelWon) {
					startWave(new Wave(wave.budget + 1), levelWon);
				} else {
					startWave(wave, levelWon);
				}
			}
		}

		if ((refreshTimer += delta) > 0.4f) {
			refreshTimer = 0;
			int total = 0;
			// Every 0.4 seconds, fighters are summed over hangar modules that are not active.
			for (Object module : station.getModules()) {
				Combatant combatant = (Combatant) module;
				if (combatant.getItem() == Item.Hangar && !((HangarBase) combatant).isActive()) {
					total += ((HangarBase) combatant).getFighterCount();
				}
			}
			hangarTotal = total;
			if (total != lastTotal) {
				lastTotal = total;
				countText = Integer.toString(total);
				countHalfWidth = TextMeasure.measure(FontCache.getDefaultFont(), countText).width / 2f;
			}
		}

		if (hangarReady) {
			launchButton.getGroup().onShow();
			int count = station.getCrew().getCrew();
			// Since count must be zero, this auto-launches when no crew is left and at least one
			// fighter waits.
			if (count == 0 && count < hangarTotal)
				autoLaunch();
		}
	}

	protected void startWave(Wave wave, boolean levelWon) {
		// Subclasses must override this, as this body throws.
		throw null;
	}

	@Override
	public final void resume() {

	}

	protected final void toggleHangarReady() {
		// Turning readiness off resets the launch button animation. Every hangar's suspended state
		// follows the new value and its flag is cleared.
		hangarReady = !hangarReady;
		if (!hangarReady)
			launchButton.setAnimTime(0);
		for (Object module : station.getModules()) {
			Combatant combatant = (Combatant) module;
			if (combatant.getItem() == Item.Hangar) {
				HangarBase hangar = (HangarBase) combatant;
				hangar.setSuspended(hangarReady);
				hangar.setFlagged(false);
			}
		}
	}

	protected void autoLaunch() {
		toggleHangarReady();
	}

	public void setStation(Station station) {
		this.station = station;
	}

	public final void setWave(Wave wave) {
		this.wave = wave;
	}

	public final Station getStation() {
		return station;
	}

	public final void updateLaunchButton() {
		// Ready only if each hangar is paused; a station with no hangars also counts as ready.
		boolean ready = true;
		Item hangar = Item.Hangar;
		Array modules = station.getModules();
		for (int i = 0; i < modules.size; i++) {
			Combatant combatant = (Combatant) modules.get(i);
			if (combatant.getItem() == hangar) {
				HangarBase hangar2 = (HangarBase) combatant;
				if (!hangar2.isPaused()) {
					ready = false;
				}
			}
		}
		hangarReady = ready;

		// Ready gives the launch button animation time 0.5; otherwise the animation is reset and
		// every hangar is flagged.
		if (ready) {
			launchButton.setAnimTime(0.5f);

		} else {
			launchButton.setAnimTime(0);
			for (int i = 0; i < modules.size; i++) {
				Combatant combatant = (Combatant) modules.get(i);
				if (combatant.getItem() == hangar) {
					HangarBase hangar2 = (HangarBase) combatant;
					hangar2.setFlagged(true);
				}
			}
		}
	}

	/**
	 * Subclasses are expected to override this and the other handlers below, which throw here.
	 */
	protected void onTouchDown2(float x, float y, int pointer, int button) {
		throw new AbstractMethodError();
	}

	protected void unload() {
		throw new AbstractMethodError();
	}

	protected void onPop(boolean cancel, int id) {
		throw new AbstractMethodError();
	}

	protected void onTouchDragged2(float x, float y, int pointer) {
		throw new AbstractMethodError();
	}

	protected void onTouchUp2(float x, float y, int pointer, int button) {
throw new AbstractMethodError();
	}
}
