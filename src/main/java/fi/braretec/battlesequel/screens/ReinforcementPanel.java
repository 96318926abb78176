/*
 * One row of the reinforcements popup for a single purchasable type. The constructor picks an icon
 * by type, marks marines and pilots as crew, and wires a Buy button to BuyClickListener and a "?"
 * button to InfoClickListener. onAnimate recomputes the row center from animatedBounds and moves
 * both buttons and the background with it, so it must run before drawing. Touch down and drag
 * press whichever button is under the pointer, and touchUp clicks any button that is still
 * pressed.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.TextButton;
import fi.braretec.battlesequel.screens.ReinforcementsPopup.Type;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.screen.BaseListItem;
import fi.braretec.framework.screen.NinePatchWidget;

class ReinforcementPanel extends BaseListItem
{
	final ReinforcementsPopup popup;
	final Type type;
	private final Animation icon;
	private final NinePatchWidget background;
	private final TextButton buyButton;
	private final TextButton infoButton;
	private String costText;
	private float centerX;
	private float centerY;
	/**
	 * Set only in the constructor for marines and pilots; drawCollapsed then draws a row of five
	 * small icons instead of a single ship icon.
	 */
	private boolean isCrewType;

	public ReinforcementPanel(ReinforcementsPopup popup, Type type)
	{
		super(1, 1);
		this.popup = popup;
		this.type = type;
		
		String iconName = null;
		switch (type)
		{
			case Marines:
				iconName = "miniMarine";
				isCrewType = true;
				break;
			case Pilots:
				iconName = "miniPilot";
				isCrewType = true;
				break;
			case MissileShip:
				iconName = "missileShipIcon";
				break;
			case Battleship:
				iconName = "battleshipIcon";
				break;
			case Carrier:
				iconName = "carrierIcon";
				break;
			case Capital:
				iconName = "capitalIcon";
				break;
		}
		
		icon = Library.loadAnimation(iconName, true);
		background = new NinePatchWidget("topicBox9", 34, 34, 34, 34);		   

		buyButton = new TextButton(0, 0, "Buy");
		infoButton = new TextButton(0, 0, "?");
		
		infoButton.setListener(new InfoClickListener(this));
		buyButton.setListener(new BuyClickListener(this));
		
		// Built once from the type's cost, e.g. a cost of 250 gives "C:250".
		costText = "C:" + type.getCost();
		buyButton.setColor(popup.highlightColor);
		infoButton.setColor(popup.highlightColor);

	}

	@Override
	protected void drawExpanded(SpriteBatch batch)
	{

	}

	@Override
	protected void drawCollapsed(SpriteBatch batch)
	{
		batch.setColor(popup.highlightColor);
		background.draw(batch);
		batch.setColor(1, 1, 1, 1);
		if(isCrewType)
		{
			// Five crew icons, 10 apart: x = 0..4 places them at 200, 190, 180, 170 and 160 left
			// of center.
			for (int x = 0; x < 5; x++)
			{
				icon.draw(0, centerX - 200 + x*10, centerY - 13, 1, 1, 0, batch);
			}
		}
		else
		{
			icon.draw(0, centerX -180, centerY - 13, 1,1, -90, batch);
		}
		
		buyButton.draw(batch);
		infoButton.draw(batch);
		
		// Crew rows get a "Full " prefix before the type name; ship rows show the name alone, at
		// the same position.
		if(type == Type.Marines || type == Type.Pilots)
		{
			renderer.drawText("Full " + type.toString(), centerX - 210, centerY + 45, Fonts.defaultFont, StationPopup.orange);
		}else
		{
			renderer.drawText(type.toString(), centerX - 210, centerY + 45, Fonts.defaultFont, StationPopup.orange);		
		}
		
		
		renderer.drawText(costText, centerX + 120, centerY + 45, Fonts.defaultFont, StationPopup.orange);
	}
	

	@Override
	protected void onAnimate()
	{
		centerX = animatedBounds.corner.x + animatedBounds.width * 0.5f;
		centerY = animatedBounds.corner.y + animatedBounds.height * 0.5f;

		// Buy sits 170 right of center and info 100 right, both 12 below. The buttons are updated
		// here with the frame delta, so they only advance while the list animates the row.
		buyButton.setPosition(centerX+170, centerY-12);
		buyButton.update(Gdx.graphics.getDeltaTime());
		
		infoButton.setPosition(centerX + 100, centerY-12);
		infoButton.update(Gdx.graphics.getDeltaTime());
		
		background.setSize(animatedBounds.width + 10, animatedBounds.height + 10);
		// The background sits 6 below the row center and is 10 larger than the bounds each way.
		background.setOffset((int)centerX, (int)centerY - 6);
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
		// While the pointer is over a button, it is held pressed with a 0.5 duration; moving off
		// clears the press, so releasing elsewhere does not click.
		if(buyButton.contains(x, y)) {buyButton.setPressDuration(0.5f);buyButton.setPressed(true);}
		else {buyButton.setPressDuration(0.0f);buyButton.setPressed(false);}
		
		if(infoButton.contains(x, y)) {infoButton.setPressDuration(0.5f);infoButton.setPressed(true);}
		else {infoButton.setPressDuration(0.0f);infoButton.setPressed(false);}
	
	}

	@Override
	public void touchDragged(float x, float y, int pointer)
	{
		// Same hit test as touchDown, so dragging onto or off a button updates its pressed state.
		if(buyButton.contains(x, y)) {buyButton.setPressDuration(0.5f);buyButton.setPressed(true);}
		else {buyButton.setPressDuration(0.0f);buyButton.setPressed(false);}
		
		if(infoButton.contains(x, y)) {infoButton.setPressDuration(0.5f);infoButton.setPressed(true);}
		else {infoButton.setPressDuration(0.0f);infoButton.setPressed(false);}
	}

	@Override
	public void touchUp(float x, float y, int pointer, int button)
	{
		// On release, each button that is still pressed clears its press and fires its listener.
		if(buyButton.isPressed())
		{
			buyButton.setPressed(false);
			buyButton.setPressDuration(0.5f);
			buyButton.click();
		}	
		if(infoButton.isPressed())
		{
			infoButton.setPressed(false);
			infoButton.setPressDuration(0.5f);
			infoButton.click();
		}	
		
	}

	public void disposeBackground()
	{
		background.dispose();
	}
}
