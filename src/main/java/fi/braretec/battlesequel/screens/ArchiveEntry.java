/*
 * A list row for the research archive. Each entry loads an icon animation and keeps a name and a
 * description. When the owning scroll list animates the row, onAnimate recomputes the row's center
 * from animatedBounds and moves the nine-patch background around it. drawCollapsed then draws the
 * background, icon, name and wrapped description relative to that center, so onAnimate has to run
 * before the first draw gives sensible positions. Input callbacks and the expanded view do
 * nothing, and disposeResources must be called by the owner to release the icon and background.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.BattleScreen;
import com.lorvitro.battlestation.ai.Side;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.screen.BaseListItem;
import fi.braretec.framework.screen.NinePatchWidget;
import com.badlogic.gdx.utils.Align;

class ArchiveEntry extends BaseListItem
{
	final ResearchLabScreen researchLab;
	/**
	 * Center of animatedBounds, recomputed in onAnimate; every draw offset in drawCollapsed is
	 * measured from this point.
	 */
	private float centerX;
	private float centerY;
	private Animation icon;
	private String name;
	private String description;
	private NinePatchWidget background;
	private Color color;

	public ArchiveEntry(ResearchLabScreen researchLabScreen, String icon, String name, String description)
	{
		super(1, 1);
		this.researchLab = researchLabScreen;
		this.icon = Library.loadAnimation(icon, true);
		this.name = name;
		this.description = description;
		background = new NinePatchWidget("topicBox9", 34, 34, 34, 34);
		color = Side.makeColor(255, 152, 4, 255);
	}

	@Override
	protected void drawExpanded(SpriteBatch batch)
	{

	}

	@Override
	protected void drawCollapsed(SpriteBatch batch)
	{
		// The background is tinted with the shared highlight color, then the tint goes back to
		// opaque white so the icon keeps its own colors.
		batch.setColor(BattleScreen.highlightColor);
		background.draw(batch);
		batch.setColor(1, 1, 1, 1);
		icon.draw(0, centerX - 170, centerY - 12, batch);
		
		Fonts.defaultFont.setColor(color);
    Fonts.defaultFont.draw(batch, name, centerX - 200, centerY + 50);
		Fonts.defaultFont.setColor(BattleScreen.highlightColor);
		// The description starts 100 left of center and 22 above it, and wraps within a width of
		// 300.
		Fonts.defaultFont.draw(batch, description, centerX - 100, 22 + centerY, 300, Align.left, true);
	}

	@Override
	protected void onAnimate()
	{
		centerX = animatedBounds.corner.x + animatedBounds.width/2f;
		centerY = animatedBounds.corner.y + animatedBounds.height/2f;

		background.setOffset((int)centerX, (int)centerY);
		// The background is 10 larger than the animated bounds in both width and height.
		background.setSize(animatedBounds.width + 10, animatedBounds.height + 10);
	}

	@Override
	public void mouseMoved(int x, int y)
	{

	}

	@Override
	public void keyPressed(int keycode)
	{

	}

	@Override
	public void touchDown(float x, float y, int pointer, int button)
	{

	}

	@Override
	public void touchDragged(float x, float y, int pointer)
	{

	}

	@Override
	public void touchUp(float x, float y, int pointer, int button)
	{

	}

	public void disposeResources()
	{
		// The list item never calls this itself; ArchivesScreen.dispose calls it for each entry.
		icon.release();
		background.dispose();
	}

}
