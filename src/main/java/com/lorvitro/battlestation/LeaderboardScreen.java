/*
 * Dialog screen that lists the Level1 and Level2 leaderboards as LeaderboardPanel rows in a
 * vertical scroll list, drawn over a backdrop panel with a heading and a close button. The
 * constructor builds everything, and updateScreen2 advances the backdrop and the list each frame.
 * Touch handlers pass input on to the list with y flipped.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.geometry.Rectangle2;
import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.screen.DialogScreen;
import fi.braretec.framework.screen.ScrollList;

public class LeaderboardScreen extends DialogScreen
{
	private final Animation		background;
	private float				time;

	private final ScrollList	scrollList;
	private final BoxPanel		backdrop;

	private final TextButton	closeButton;

	public LeaderboardScreen()
	{
		// No background animation is drawn here, so the loaded "bg" animation stays unused by this
		// screen's own drawing.
		super(null, null, null);
		background = Library.loadAnimation("bg", false);
		backdrop = new BoxPanel(new Rectangle2(50, 140, 380, 600), Palette.overlayColor);

		closeButton = new TextButton(400, 50, "close");
		closeButton.setListener(new LeaderboardCloseListener(this));
		closeButton.setScale(0.5f, 0.5f);
		addWidget(closeButton);

		Rectangle2 bounds = new Rectangle2(50, 140, 380, 500);
		// bounds is the list area in virtual units, and containerBounds is the same rectangle
		// scaled through Settings2 to the screen.
		Rectangle2 containerBounds = new Rectangle2(Settings2.scaleWidthX(50), Settings2.scaleHeightY(140), Settings2
				.scaleWidthX(380), Settings2.scaleHeightY(500));
		scrollList = new ScrollList(bounds, containerBounds, ScrollList.Mode.Vertical, ScrollList.FillStrategy.FromTop);
		scrollList.setOrigin(0, 0);
		scrollList.setOffset(50, 140);
		scrollList.setItemSpacing(5, 20);
		scrollList.setItemSize(370, 50);
		scrollList.setScaling(false, 0.95f);
		scrollList.setZoom(0);
		scrollList.addItem(new LeaderboardPanel(this, Battlestation.Leaderboard.Level1));
		// Rows are added in order, so with FromTop fill Level1 comes first. The loop below then
		// runs 20 updates of 0.017 s, about 0.34 s of list animation.
		scrollList.addItem(new LeaderboardPanel(this, Battlestation.Leaderboard.Level2));

		// advance the list's animation before it is first shown
		for (int i = 0; i < 20; i++)
			scrollList.update(.017f);
	}

	@Override
	public void drawScreen()
	{
		graphics.scene.begin();
		// Fills the virtual area inside the buffer margins with the main menu's color, and flushes
		// it before any sprite is batched so the sprites land on top.
		graphics.scene.setBounds(Settings2.bufferWidth, Settings2.bufferHeight, Settings2.virtualWidth - Settings2.bufferWidth,
				Settings2.virtualHeight - Settings2.bufferHeight, MainMenuScreen.backgroundColor);

		graphics.scene.flush();

		SpriteBatch batch = graphics.getBatch();

		backdrop.draw(batch);

		batch.setColor(1, 1, 1, 1);
		scrollList.draw(batch);

		// The heading is drawn in orange, then the font is reset to the highlight color so the
		// widget labels use it.
		Fonts.defaultFont.setColor(StationPopup.colorOrange);
		Fonts.defaultFont.draw(batch, "Open leaderboard", 140, 730);
		Fonts.defaultFont.setColor(BattleScreen.highlightColor);

		drawWidgets();

		graphics.end();

	}

	@Override
	protected void updateScreen2(float deltaTime)
	{
		backdrop.update(deltaTime);
		time += deltaTime;
		scrollList.update(deltaTime);
	}

	@Override
	protected void touchDown(float x, float y, int pointer, int button)
	{
		// Touch y is measured from the top, so it is flipped: on an 800-pixel-high screen a touch
		// at y 100 reaches the list as 700.
		scrollList.touchDown(x, Gdx.graphics.getHeight() - y, pointer, button);
	}

	@Override
	public void touchDragged(float x, float y, int pointer)
	{
		scrollList.touchDragged(x, Gdx.graphics.getHeight() - y, pointer);
	}

	@Override
	protected void touchUp(float x, float y, int pointer, int button)
	{
		scrollList.touchUp(x, Gdx.graphics.getHeight() - y, pointer, button);
	}
}
