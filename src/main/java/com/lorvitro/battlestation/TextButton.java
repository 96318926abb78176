/*
 * Button drawn as a nine-patch box with centred text, both tinted by displayColor. Each update
 * eases displayColor toward the target color, and a ColorResetListener snaps its RGB to white when
 * the widget's animation restarts, so the button flashes and fades back. Touch bounds come from
 * the text size plus padding, scaled by Settings2, while the background keeps unscaled units. The
 * label picks the target colour in the constructor; setColor changes it later.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.geometry.Rectangle2;
import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.screen.NinePatchWidget;
import fi.braretec.framework.screen.Widget;

public class TextButton extends Widget
{
	private static final Color accentColor = makeColor(25, 171, 224, 255);
	private static final Color shadowColor = makeColor(0, 0, 0, 170);

	/**
	 * Target tint; labels with no matching branch keep this default blue.
	 */
	private Color color = makeColor(76, 186, 255, 255);
	private Color baseColor = shadowColor;
	private final BitmapFont font;
	private String text;
	private float textWidth, textHeight;
	private float posX, posY;
	private final NinePatchWidget background;
	/**
	 * Colour actually drawn; it trails color and is shared with ColorResetListener.
	 */
	Color displayColor;

	/**
	 * Convenience method to create a libgdx color. It converts each comp from
	 * an integer to a float.
	 */
	public static Color makeColor(int r, int g, int b, int alpha)
	{
		// Each channel is divided by 256, so 255 gives about 0.996, not 1.
		return new Color(r / 256f, g / 256f, b / 256f, alpha / 256f);
	}

	public TextButton(float posX, float posY, String text)
	{
		super(posX, posY, "uiBoxCorner");
		this.baseColor = new Color(Color.LIGHT_GRAY);
		this.font = Fonts.defaultFont;
		this.posX = posX;
		this.posY = posY;
		this.setPressDuration(0.3f);
		background = new NinePatchWidget("ninePatchButton", 12, 12, 12, 12);
		background.setOffset((int) posX, (int) posY);
		this.setText(text);

		// Matching ignores case; labels whose branch is empty keep the default colour.
		if (text.equalsIgnoreCase("close"))
			color = TextButton.makeColor(204, 53, 23, 255);
		else if (text.equalsIgnoreCase("tactics"))
			color = TextButton.makeColor(224, 114, 25, 255);
		else if (text.equalsIgnoreCase("play"))
			;
		else if (text.equalsIgnoreCase("upgrade"))
			color = TextButton.makeColor(150, 182, 22, 255);
		else if (text.equalsIgnoreCase("leaderboard") || text.equalsIgnoreCase("achievements") || text.equalsIgnoreCase("begin"))
			color = TextButton.makeColor(224, 114, 25, 255);
		else if (text.equalsIgnoreCase("token"))
			color = TextButton.makeColor(204, 53, 23, 255);
		else if (text.equalsIgnoreCase("unlock") || text.equalsIgnoreCase("free"))
			color = TextButton.makeColor(150, 182, 22, 255);
		else if (text.equalsIgnoreCase("credits"))
			;
		else if (text.equalsIgnoreCase("sound on"))
			;
		else if (text.equalsIgnoreCase("sound off"))
			;
		else if (text.equalsIgnoreCase("music on"))
			;
		else if (text.equalsIgnoreCase("music off"))
			;

		// A copy, so easing displayColor never changes color.
		this.displayColor = new Color(color);
		this.setAnimationCallback(new ColorResetListener(this));
	}

	/**
	 * Scaling is ignored; size comes only from the text through setText.
	 */
	@Override
	public void setScale(float scaleX, float scaleY)
	{

	}

	@Override
	protected void updateBounds()
	{
		// Rebuilds bounds from the current text and position.
		setText(text);
	}

	public void setText(String text)
	{
		this.text = text;
		GlyphLayout bounds = new GlyphLayout(font, text);
		textWidth = bounds.width;
		textHeight = bounds.height;
		// Padding of 40 by 30 around the text; e.g. text 60 by 20 gives a 100 by 50 box centred on
		// posX, posY.
		float w = textWidth + 40;
		float h = textHeight + 30;
		this.bounds = new Rectangle2(posX - w / 2, posY - h / 2, w, h);
		Rectangle2 r = (Rectangle2) this.bounds;
		// Only the hit bounds are scaled to the device; the background keeps virtual units.
		r.corner.x = Settings2.scaleWidthX(r.corner.x);
		r.corner.y = Settings2.scaleHeightY(r.corner.y);
		r.width = Settings2.scaleWidthX(r.width);
		r.height = Settings2.scaleHeightY(r.height);
		background.setSize((int) (w * 1), (int) (h * 1));
	}

	@Override
	public void setPosition(float x, float y)
	{
		super.setPosition(x, y);
		this.posX = x;
		this.posY = y;
		background.setOffset((int) x, (int) y);
	}

	/**
	 * Updates the widget logic.
	 */
	@Override
	public void update(float dt)
	{
		super.update(dt);
		// Each frame closes dt × 3 of the gap to the target; at 60 fps that is about 5%.
		displayColor.r += (this.color.r - displayColor.r) * dt * 3;
		displayColor.g += (this.color.g - displayColor.g) * dt * 3;
		displayColor.b += (this.color.b - displayColor.b) * dt * 3;
		displayColor.a += (this.color.a - displayColor.a) * dt * 3;
	}

	@Override
	public void reset()
	{
		super.reset();
		background.markLoaded();
	}

	@Override
	public void drawAt(float offsetX, float offsetY, SpriteBatch spriteBatch)
	{
		if (!visible) return;
		// The widget animation is loaded on first draw.
		if (animation == null)
		{
			loadAnimation();
		}
		background.validate();
		float x = textWidth / 2;
		float y = textHeight / 2;
		spriteBatch.setColor(displayColor);
		background.draw(spriteBatch);
		// Batch and font colours are reset to white so later drawing is not tinted.
		spriteBatch.setColor(1f, 1f, 1f, 1f);
		font.setColor(displayColor);
		// Text is centred on position.x, with the baseline half the text height plus 4 above
		// position.y.
		font.draw(spriteBatch, text, position.x - x, y + position.y + 4);
		font.setColor(1f, 1f, 1f, 1f);
	}

	public void setPosition2(float w, float h)
	{
		// Resizes the background to w by h, then reapplies the current position so posX, posY and
		// the background offset stay in step.
		this.background.setSize((int) w, (int) h);
		this.setPosition(this.position.x, this.position.y);
	}

	public void setColor(Color color)
	{
		this.color = color;
		// RGB snaps to the new colour at once; alpha is left to ease.
		displayColor.r = color.r;
		displayColor.g = color.g;
		displayColor.b = color.b;
	}

	public Color getColor()
	{
		return color;
	}

	/**
	 * Returns the width of the background.
	 * 
	 * @return the width of the background.
	 */
	public float getWidth()
	{
		return this.background.getWidth();
	}

	/**
	 * Returns the height of the background.
	 * 
	 * @return the height of the background.
	 */
	public float getHeight()
	{
		return this.background.getHeight();
	}

	public String getText()
	{
		return this.text;
	}
}
