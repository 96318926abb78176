/*
 * Base for a vertical scrolling list that slides in beside the screen, with a toggle button. The
 * panel owns a ScrollList and a buttons array whose widgets are mirrored into the ScreenManager;
 * hide and show remove or re-add all of them. Each update eases the list offset toward its target
 * x and y, and the x target depends on the closed flag. open rebuilds the items through resetBoxes
 * and the subclass's populate. Touch handlers convert input with Settings2, forward it to the
 * list, and then reset the enabled state of each UpgradeBox widget.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.BoxPanel;
import com.lorvitro.battlestation.Palette;
import com.lorvitro.battlestation.TextButton;
import com.lorvitro.battlestation.ai.Side;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.geometry.Rectangle2;
import fi.braretec.framework.graphics.ShapeRenderer;
import fi.braretec.framework.screen.ScreenLayout;
import fi.braretec.framework.screen.ScreenManager;
import fi.braretec.framework.screen.ScrollList;
import fi.braretec.framework.screen.Widget;

public abstract class ScrollPanel
{
	protected int targetX;
	protected int targetY;
	protected Color backgroundTint;
	private Color itemColor;
	private float itemWidth, itemHeight;
	protected final ScrollList scrollList;
	private final ScreenManager stage;
	protected final Widget listButton;
	/**
	 * True while the list is being updated and drawn. It goes false once an open panel settles and
	 * true again whenever the panel is closed.
	 */
	public boolean active;
	private BoxPanel background;

	public ScrollPanel(boolean fromBottom_, final ScreenManager stage_)
	{
		fromBottom = fromBottom_;
		stage = stage_;
		buttons = new Array<Widget>();

		backgroundTint = new Color(Palette.highlightColor);
		itemColor = new Color(Palette.highlightColor);

		itemWidth = 70f / 2;
		itemHeight = 500f / 2;
		// vb is the list box in layout units, 4 shorter than db. db is the same box scaled to the
		// display through Settings2.
		final Rectangle2 vb = new Rectangle2(15, 200, 70 + 0, 500 - 4);
		final Rectangle2 db = new Rectangle2(Settings2.scaleWidthX(15), Settings2.scaleHeightY(200), Settings2.scaleWidthX(70 + 0),
				Settings2.scaleHeightY(500));

		scrollList = new ScrollList(vb, db, ScrollList.Mode.Vertical, ScrollList.FillStrategy.FromBottom);

		scrollList.setOrigin(-0.0F, 0.0F);
		scrollList.setOffset(15.0F, 200.0F);
		scrollList.setItemSpacing(5, 14);
		scrollList.setItemSize(70 - 20, 70 - 20);
		scrollList.setScaling(false, 0.95F);
		scrollList.setZoom(1.7F);

		listButton = new Widget(15, 200, "listButton");
		listButton.setListener(new ToggleButtonListener(this));
		// The toggle button goes to the stage here and into buttons below, so hide and show
		// include it.
		stage.addScreen(listButton);

		active = true;

		background = new BoxPanel(vb, Side.makeColor(40, 40, 40, 40));
		
		buttons.add(listButton);
	}

	public void setColor(Color color)
	{
		background.setColor(color);
	}

	public Widget getListButton()
	{
		return listButton;
	}

	private final boolean fromBottom;

	PanelCallback callback;

	public void setCallback(PanelCallback cb)
	{
		callback = cb;
	}

	boolean closed;

	public void hide()
	{
		for (Widget button : buttons)
		{
			stage.removeScreen(button);
		}

		hidden = true;
	}

	public void show()
	{
		for (Widget button : buttons)
		{
			stage.addScreen(button);
		}
		hidden = false;
	}

	public void update(float dt)
	{
		if (closed)
		{
			// While closed, the toggle button's animation callback is restarted every frame.
			listButton.animationCallback.restart();
		}

		final float ty = targetY;

		float destinationX;

		if (closed)
		{
			destinationX = targetX;
			active = true;
		}
		else
		{
			// When open, the list parks 100 left of targetX if fromBottom is set, otherwise 100
			// right.
			destinationX = fromBottom ? targetX - 100 : targetX + 100;
		}

		final float listX = scrollList.getOffsetX();
		final float listY = scrollList.getOffsetY();

		// Exponential easing covers dt*10 of the remaining gap per frame. For example, at dt 0.016
		// with the list at 15 and the destination at 115, x moves by 16.
		final float diffX = (destinationX - listX) * dt * 10;
		final float x = listX + diffX;
		final float y = listY + ((ty - listY) * dt * 10);

		// Once an open list is within 0.1 of its destination, it stops being updated and drawn.
		if (!closed && active && Math.abs(diffX) < 0.1F)
		{
			active = false;
		}

		scrollList.setOffset(x, y);
		if (active)
		{
			scrollList.update(dt);
		}
	}

	private final Array<Widget> buttons;

	protected void addButton(Widget button)
	{
		// Duplicate adds are ignored by identity, so a widget is never registered on the stage
		// twice.
		if (!buttons.contains(button, true))
		{
			buttons.add(button);
			stage.addScreen(button);

			if (button instanceof TextButton)
			{
				((TextButton) button).setColor(itemColor);
			}

			// Each added widget gets a random z-order from 20 to 519.
			button.setZOrder(BaseGame.random.nextInt(500) + 20);
			stage.clearAll();
		}
	}

	protected void disableNonUpgradeButtons()
	{
		for (Widget b : buttons)
		{
			if (b != listButton && !(b instanceof TextButton))
			{
				b.setEnabled(true);
			}
		}
	}

	protected void removeButton(Widget button)
	{
		buttons.removeValue(button, true);
		stage.removeScreen(button);
	}

	public void setButtonPosition(float x, float y)
	{
		listButton.setPosition(x, y);
	}

	public void setTargetPosition(int x, int y)
	{
		targetX = x;
		targetY = y;
	}

	public abstract void populate();

	public void close()
	{
		closed = true;
	}

	public void open()
	{
		closed = false;
		// Reopening refreshes and repopulates items, so the list reflects the current state.
		resetBoxes();
	}

	public boolean isOpen()
	{
		return !closed;
	}

	public void refreshBoxes()
	{
		// Every UpgradeBox widget is taken off the stage and out of buttons before the list model
		// is reset.
		for (ScreenLayout s : scrollList)
		{
			if (s instanceof UpgradeBox)
			{
				removeButton(((UpgradeBox) s).box);
			}
		}
		scrollList.getModel().a();
	}

	protected boolean hidden;

	public void draw(SpriteBatch batch)
	{
		if (active && !hidden)
		{
			batch.setColor(backgroundTint);
			background.draw(batch);
			batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
			scrollList.draw(batch);
		}
	}

	public void drawShapes(ShapeRenderer renderer)
	{
	}

	/**refreshes the content of all list items, deselects them and repopulates the list
	 * 
	 */
	public void resetBoxes()
	{
		for (ScreenLayout s : scrollList.getModel())
		{
			if (s instanceof UpgradeBox)
			{
				UpgradeBox item = (UpgradeBox) s;
				item.refreshContent();
				item.deselect();
			}
		}
		populate();
	}

	private float dragStartY;

	public void touchDown(float x, float y, int pointer, int button)
	{
		final float sx = Settings2.toScreenX(x);
		final float sy = Settings2.toScreenY(y);
		scrollList.touchDown(sx, sy, pointer, button);
		// The press point is kept in screen units so touchDragged can measure a vertical drag of
		// more than 15 against it.
		dragStartY = sy;
		scrolling = false;
		for (ScreenLayout s : scrollList)
		{
			if (s instanceof UpgradeBox)
			{
				boolean enabled = !scrollList.isItemVisible(s);
				UpgradeBox uib = (UpgradeBox) s;
				uib.box.setEnabled(enabled);
			}
		}
	}

	public void touchDragged(float x, float y, int pointer)
	{
		final float sx = Settings2.toScreenX(x);
		final float sy = Settings2.toScreenY(y);
		scrollList.touchDragged(sx, sy, pointer);
		// scrolling becomes true only when a drag point hits the list. touchDown and touchUp clear
		// it.
		if (scrollList.hitTest(sx, sy))
		{
			scrolling = true;
		}
		// A drag longer than 15 units calls disableNonUpgradeButtons. A shorter one re-applies the
		// per-item enabled rule used in touchDown.
		if (Math.abs(dragStartY - sy) > 15)
		{
			disableNonUpgradeButtons();
		}

		else
		{
			for (ScreenLayout s : scrollList)
			{
				if (s instanceof UpgradeBox)
				{
					boolean enabled = !scrollList.isItemVisible(s);
					UpgradeBox uib = (UpgradeBox) s;
					uib.box.setEnabled(enabled);
				}
			}
		}
	}

	private boolean scrolling;

	public void touchUp(float x, float y, int pointer, int button)
	{
		float sx = Settings2.toScreenX(x);
		float sy = Settings2.toScreenY(y);

		scrollList.touchUp(sx, sy, pointer, button);
		scrolling = false;
		for (ScreenLayout s : scrollList)
		{
			if (s instanceof UpgradeBox)
			{
				boolean enabled = !scrollList.isItemVisible(s);
				UpgradeBox uib = (UpgradeBox) s;
				uib.box.setEnabled(enabled);
			}
		}
	}

	public boolean isScrolling()
	{
		return scrolling;
	}
}
