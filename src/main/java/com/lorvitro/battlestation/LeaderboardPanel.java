/*
 * One row of the leaderboard screen's scroll list, showing a leaderboard's name and an open
 * button. The list forwards touches to the row. touchDown and touchDragged keep the button pressed
 * only while the pointer is over it, and touchUp clicks it if it is still pressed, which runs
 * LeaderboardOpenListener. onAnimate recomputes the row's center from animatedBounds before
 * drawCollapsed paints the row.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.screen.BaseListItem;

class LeaderboardPanel extends BaseListItem
{
	private float			centerX;
	private float			centerY;

	final Battlestation.Leaderboard	level;

	private final TextButton	openButton;

	private final String	label;
	final LeaderboardScreen	screen;

	public LeaderboardPanel(LeaderboardScreen screen, Battlestation.Leaderboard level)
	{
		super(1, 1);
		this.screen = screen;
		this.level = level;

		openButton = new TextButton(0, 0, "open");
		openButton.setListener(new LeaderboardOpenListener(this));
		openButton.setScale(0.5f, 0.5f);

		// The label is the enum constant's name, for example Level1.
		label = level.toString();
	}

	@Override
	public void touchDown(float x, float y, int pointer, int button)
	{
		if (openButton != null)
		{
			if (openButton.containsPoint(x, y))
			{
				openButton.setSpeedIgnored(0.5f);
				openButton.setPressed(true);
			}
			else
			{
				openButton.setSpeedIgnored(0);
				openButton.setPressed(false);
			}
		}
	}

	@Override
	public void touchDragged(float x, float y, int pointer)
	{
		if (openButton != null)
		{
			if (openButton.containsPoint(x, y))
			{
				openButton.setSpeedIgnored(0.5f);
				openButton.setPressed(true);
			}
			else
			{
				openButton.setSpeedIgnored(0);
				openButton.setPressed(false);
			}
		}
	}

	@Override
	public void touchUp(float x, float y, int pointer, int button)
	{
		// A click fires only if the release follows a press that stayed on the button, because
		// dragging off it clears the pressed state.
		if (openButton != null && openButton.isPressed())
		{
			openButton.setPressed(false);
			openButton.setSpeedIgnored(0.5f);
			openButton.click();
		}
	}

	@Override
	public void mouseMoved(int x, int y)
	{}

	@Override
	public void keyPressed(int keycode)
	{}

	@Override
	protected void drawExpanded(SpriteBatch batch)
	{}

	@Override
	protected void drawCollapsed(SpriteBatch batch)
	{
		// Ending the batch flushes pending sprites before the scene fills the row rectangle, and
		// restarting it lets the button and label draw over that fill.
		batch.end();
		LeaderboardScreen.graphics.scene.setBounds(animatedBounds, StationPopup.colorDark);
		batch.begin();

		if (openButton != null) openButton.draw(batch);

		// The label sits 100 units left of the row center, and the button sits 100 units right of
		// it.
		TextRenderer.drawText(label, centerX - 100, centerY + 15, Fonts.defaultFont, BattleScreen.highlightColor);
	}

	@Override
	protected void onAnimate()
	{
		centerX = animatedBounds.corner.x + animatedBounds.width * 0.5f;
		centerY = animatedBounds.corner.y + animatedBounds.height * 0.5f;

		if (openButton != null)
		{
			openButton.setPosition(centerX + 100, centerY - 0);
			openButton.setColor(Gdx.graphics.getDeltaTime());
			if (openButton.isPressed())
			{
				// While the button is held, its animation-end callback, if set, fires on every
				// animation step.
				if (openButton.animationCallback != null) openButton.animationCallback.onAnimationEnd();
			}
		}
	}
}
