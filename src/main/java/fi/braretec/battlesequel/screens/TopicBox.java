/*
 * Base for popup boxes: each starts with a light-blue background colour and a 300 by 200
 * nine-patch, and subclasses supply showing, drawing with the popup batch and per-frame updating.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.ai.Side;

import app.scroll.NinePatch;

public abstract class TopicBox {
    protected Color backgroundColor;
    protected NinePatch box;

	public TopicBox() {
		this.backgroundColor = Side.makeColor(42, 177, 255, 255); // Light blue
        this.box = new NinePatch("topicBox9", 34, 34, 34, 34);
        this.box.setSize(300, 200);
	}

	public abstract void onShow();
	public abstract void draw(SpriteBatch popupBatch);
	public abstract void update(float frameDelta);
	
}
