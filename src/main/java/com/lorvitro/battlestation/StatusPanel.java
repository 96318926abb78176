/*
 * Draws the battle status panel: the status bar image, health and shield bars, and the wave,
 * health and shield numbers. update refreshes the cached numbers and bar percentages from the
 * station at most every 0.1 s. draw refreshes them itself when they were never computed, so the
 * first frame has text. Shield figures are sums over all the station's shields.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.items.Shield;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.graphics.ShapeRenderer;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

class StatusPanel
{
	final BattleScreen battle;

	private final ProgressBar hpBar;
	private final ProgressBar shieldBar;
	private float timer;
	private int shieldTotal;
	private String shieldText, waveText, hpText;
	private int hp, maxHp;
	private float shieldTextOffset, waveTextOffset, hpTextOffset;
	private int shieldMaxTotal;

	public StatusPanel(BattleScreen battle)
	{
		this.battle = battle;
		shieldTotal = 0;
		hpBar = new ProgressBar(battle, false);
		shieldBar = new ProgressBar(battle, true);

	}

	/**
	 * Updates periodically.
	 */
	public void update(float dt)
	{
		timer += dt;
		// Leftover time beyond 0.1 s is dropped when the timer resets.
		if (timer < 0.1f) return;
		timer = 0;
		refreshStatus();
	}

	private void layoutText()
	{
		// Each offset centres its text in an 80-unit column: a label 30 wide gets offset 25.
		shieldTextOffset = 40 - new GlyphLayout(Fonts.defaultFont, shieldText).width / 2;
		waveTextOffset = 40 - new GlyphLayout(Fonts.defaultFont, waveText).width / 2;
		hpTextOffset = 40 - new GlyphLayout(Fonts.defaultFont, hpText).width / 2;
	}

	public void draw(SpriteBatch batch)
	{
		float bx = (Settings2.bufferWidth + 100);
		float by = 50 + Settings2.bufferHeight / 3;
		((BattleScreen) battle).statusBar.draw(0f, bx, by, batch);
		Fonts.defaultFont.setColor(BattleScreen.highlightColor);
		// Covers a draw that comes before the first update.
		if (hpText == null) refreshStatus();
		if (shieldText == null) refreshStatus();
		if (waveText == null) refreshStatus();

		// The sprite batch is ended so the shape renderer can draw the bars, with blending on for
		// their 0.7 alpha, then restarted for the text.
		batch.end();
		Gdx.gl20.glEnable(GL20.GL_BLEND);
		ShapeRenderer renderer = BattleScreen.graphics.shapeRenderer;

		renderer.begin();

		hpBar.draw(renderer, bx - 11, by);
		// The shield bar sits 28 units below the health bar.
		shieldBar.draw(renderer, bx - 11, by - 28);

		renderer.end();

		batch.begin();

		Fonts.defaultFont.setColor(Color.WHITE);

		Fonts.defaultFont.draw(batch, waveText, waveTextOffset + bx, 45 + by);
		Fonts.defaultFont.draw(batch, hpText, hpTextOffset + bx, 16 + by);
		Fonts.defaultFont.draw(batch, shieldText, bx + shieldTextOffset, by - 11);
	}

	private void refreshStatus()
	{
		Array<Shield> shields = battle.station.getShields();
		shieldTotal = 0;
		shieldMaxTotal = 0;
		// A null shield list leaves both totals at zero, giving an empty shield bar.
		if (shields != null)
		{
			for (Shield shield : shields)
			{
				shieldTotal += shield.getStrength();
				shieldMaxTotal += shield.getMaxCapacity();
			}
		}
		shieldText = Integer.toString(shieldTotal);

		hp = battle.station.getHealth();
		maxHp = battle.station.getMaxHealth();

		hpText = Integer.toString(hp);

		// The shown wave is the current wave's budget plus one, or 1 before any wave is set.
		waveText = Integer.toString(battle.currentWave != null ? battle.currentWave.budget + 1 : 1);

		layoutText();

		hpBar.setPercent(hp, maxHp);

		shieldBar.setPercent(shieldTotal, shieldMaxTotal);

	}
}
