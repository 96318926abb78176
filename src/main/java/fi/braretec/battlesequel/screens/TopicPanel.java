/*
 * Base for panels that draw a 300×200 nine-patch topic box tinted with accentColor. Subclasses can
 * override update and draw.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.ai.Side;

import fi.braretec.framework.screen.NinePatchWidget;

public abstract class TopicPanel
{
	protected NinePatchWidget topicBox;
	protected Color accentColor;

	public TopicPanel()
	{
		accentColor = Side.makeColor(42, 177, 255,255);
		topicBox = new NinePatchWidget("topicBox9", 34, 34, 34, 34);
		topicBox.setSize(300, 200);
	}

	public void update(float dt)
	{
	}

	public void draw(SpriteBatch batch)
	{
		batch.setColor(accentColor);
		topicBox.draw(batch);
		// Resetting the batch to white keeps later draws from picking up the accent tint.
		batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
	}

	public void dispose()
	{
		topicBox.markLoaded();
	}
}
