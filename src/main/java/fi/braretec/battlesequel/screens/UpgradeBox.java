/*
 * Abstract ScrollPanel list item that pairs an "upgradeBox" widget with an icon. The widget is
 * registered with the owner's buttons on construction. animate eases the widget tint toward
 * targetColor, and highlight and unhighlight switch that target. The widget stays invisible except
 * during drawCollapsed, so it shows only when the list draws it. select notifies BattleScreen,
 * highlights the item and suspends PlayScreen; deselect only unhighlights.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.ai.Side;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.screen.BaseListItem;
import fi.braretec.framework.screen.Widget;

public abstract class UpgradeBox extends BaseListItem
{
	protected Widget box;
	private Color targetColor;
	protected Animation icon;
	public float iconScale;
	private Color borderColor;
	public boolean highlighted;
	
	final ScrollPanel owner;

	public UpgradeBox(ScrollPanel owner_, String iconId)
	{
		super(1, 1);
		owner = owner_;
		iconScale = 0.8F;
		borderColor = Side.makeColor(255, 60, 28,255);
		box = new Widget(0, 0, "upgradeBox");
		if (iconId.equals("iconHangar"))
		{
			// The hangar icon is drawn at full scale, and every other icon at 0.8.
			iconScale = 1.0F;
		}
		box.setScale(0.5F, 0.5F);
		owner.addButton(box);

		icon = Library.loadAnimation(iconId, true);

		box.setAnimationCallback(new UpgradeBoxListener(this));
		
		targetColor = Side.makeColor(255, 60, 28,255);
		box.setTint(targetColor.r, targetColor.g, targetColor.b, targetColor.a);
		// The widget starts hidden; drawCollapsed makes it visible only for its own draw call.
		box.setVisible(false);
	}

	protected void resetBoxColor()
	{
		box.setTint(1, 1, 1, 1);
	}

	@Override
	public void touchDown(float x, float y, int pointer, int button){}

	@Override
	public void touchDragged(float x, float y, int pointer){}

	@Override
	public void touchUp(float x, float y, int pointer, int button){}

	@Override
	public void setOffset(int screenWidth, int screenHeight){}

	@Override
	protected void drawExpanded(SpriteBatch batch)
	{}
	
	@Override
	public void animate(float dt)
	{
		super.animate(dt);
		final Color tint = box.getTint();
		// Each channel closes dt*3 of its gap to the target per frame. For example, at dt 0.1 a
		// channel 0.5 away moves 0.15 closer.
		tint.r += (targetColor.r - tint.r) * dt * 3;
		tint.g += (targetColor.g - tint.g) * dt * 3;
		tint.b += (targetColor.b - tint.b) * dt * 3;
		tint.a += (targetColor.a - tint.a) * dt * 3;
		// Scale is forced back to 0.5 every frame.
		box.setScale(0.5F, 0.5F);
	}

	@Override
	protected void drawCollapsed(SpriteBatch batch)
	{
		box.setVisible(true);
		box.draw(batch);
		// The icon is tinted white while highlighted and with borderColor otherwise.
		if (highlighted)
		{
			batch.setColor(Color.WHITE);
		}
		else
		{
			batch.setColor(borderColor);
		}
		icon.draw(0, box.getX(), box.getY(), iconScale, iconScale, 0, batch);
		batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
		box.setVisible(false);
	}

	@Override
	protected void onAnimate()
	{
		// Centers the widget in the item's animated bounds, shifted 5 units right.
		final float ax = animatedBounds.corner.x + (animatedBounds.width / 2.0F) + 5;
		final float ay = animatedBounds.corner.y + (animatedBounds.height / 2.0F);
		box.setPosition(ax, ay);
	}

	@Override
	public void keyPressed(int keycode){}

	public void highlight()
	{
		highlighted = true;
		targetColor = Side.makeColor(255, 189, 166,255);
	}

	public void unhighlight()
	{
		highlighted = false;
		targetColor = Side.makeColor(255, 60, 28,255);
	}

	protected void select()
	{
		BattleScreen.getInstance().onItemSelected();
		highlight();
		com.lorvitro.battlestation.PlayScreen.suspend();
	}

	protected void deselect()
	{
		unhighlight();
	}
	
	public abstract void refreshContent();
}
