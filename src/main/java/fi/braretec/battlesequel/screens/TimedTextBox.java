/*
 * A text box wrapped at a width of 400 inside a nine-patch frame, which reports expiry after a set
 * duration of two seconds by default. The constructor measures the wrapped text once, then sizes
 * and places the frame and moves the text's x left by half its width. tick adds up time and
 * returns true once it passes the duration, and TextBoxManager uses that to drop the box.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import fi.braretec.framework.graphics.Graphics;
import fi.braretec.framework.screen.NinePatchWidget;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.utils.Align;

public class TimedTextBox {

	private float elapsed;
	private float duration;
	private final String text;
	private final float y;
	private Color textColor;
	private Color boxColor;
	private final NinePatchWidget box;
	private final float x;
	private boolean visible;

	@Override
	public Object clone(){
		return this.copy();
	}
	
	public TimedTextBox(String text, float x, float y, Color textColor,
			Color boxColor) {
		this.text = text;
		this.y = y;
		this.textColor = textColor;
		this.boxColor = boxColor;
		box = new NinePatchWidget("box9", 16, 16, 16, 16);
		GlyphLayout bounds = new GlyphLayout(Graphics.font, text, Graphics.font.getColor(), 400, Align.left, true);
		this.box.setSize(bounds.width + 30, bounds.height + 30);
		this.box.setOffset((int) x, (int) (y - bounds.height / 2 - 5));
		// Stored already shifted left by half the text width, so the x passed in acts as the
		// horizontal centre of the text.
		this.x = x - bounds.width / 2;

		setDuration(2f);
		this.visible = true;
	}

	/**
	 * Sets the textbox color
	 * 
	 * @return the instance for chaining
	 */
	public TimedTextBox setBoxColor(Color boxColor) {
		this.boxColor = boxColor;
		return this;
	}

	public TimedTextBox setTextColor(Color textColor) {
		this.textColor = textColor;
		return this;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}

	public boolean tick(float delta) {
		this.elapsed += delta;
		// Strictly greater: with duration 2 and ticks of 1, it returns true on the third tick.
		return elapsed > duration;
	}

	public void draw(SpriteBatch batch) {
		if (this.visible) {
			batch.setColor(boxColor);
			this.box.draw(batch);
			batch.setColor(1, 1, 1, 1);
			Graphics.font.setColor(textColor);
			Graphics.font.draw(batch, this.text, this.x, this.y, 400, Align.left, true);
		}
	}

	/** Makes a copy of this box */
	public TimedTextBox copy() {
		float widthHalf = new GlyphLayout(Graphics.font, this.text, Graphics.font.getColor(), 400, Align.left, true).width / 2;
		// The stored x is shifted, so the half width is added back to recover the original x.
		// Duration, elapsed time and visibility are not carried over: the copy starts visible with
		// the default two seconds.
		TimedTextBox copy = new TimedTextBox(this.text, widthHalf + this.x,
				this.y, this.textColor, this.boxColor);
		return copy;
	}

	public void dispose() {
		box.markLoaded();
	}
}
