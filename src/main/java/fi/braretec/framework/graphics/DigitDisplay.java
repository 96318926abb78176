/*
 * Draws a non-negative integer as a row of digit glyphs, one Animation per digit value, loaded by
 * the subclass. prepare must run before draw: it calls loadGlyphs and marks the widths dirty. Each
 * draw splits the value into decimal digits, reusing the last split when the value and settings
 * are unchanged. It then draws from the most significant digit, advancing by cached per-glyph
 * widths.
 */
package fi.braretec.framework.graphics;

import com.badlogic.gdx.graphics.Color;

import fi.braretec.framework.assets.Animation;

public abstract class DigitDisplay
{
	private boolean initialized;

	private float cursorX;
	private boolean dirty;
	private int lastValue;
	private int lastDigitCount;
	private float lastWidth;
	private float firstGlyphWidth;
	private final float[] glyphWidths;
	private final boolean fixedSpacing;
	protected float spacing;
	private float scale;
	/**
	 * Ten slots are enough for any positive int.
	 */
	private final int[] digits;

	protected final float[] glyphOffsets;
	protected final Animation[] glyphs;

	public DigitDisplay(int totalDigits, boolean fixedSpacing)
	{
		glyphs = new Animation[totalDigits];
		glyphWidths = new float[totalDigits];
		digits = new int[10];
		scale = 1f;
		glyphOffsets = new float[totalDigits];
		this.fixedSpacing = fixedSpacing;
	}

	protected abstract void loadGlyphs();

	/**
	 * Returns the digit count and stores digits least significant first: 307 stores 7, 0, 3 and
	 * returns 3. Zero or a negative value returns 0.
	 */
	private int countDigits(int value)
	{
		if(dirty)
		{
			for(int i = 0; i < glyphs.length; i++)
			{
				// Advance is the shared spacing or the glyph's getFrameY(0f), plus its offset,
				// times scale.
				float spacing = fixedSpacing? this.spacing: glyphs[i].getFrameY(0f);
				glyphWidths[i] = (spacing+glyphOffsets[i])*scale;
			}
			dirty = false;
		}
		else if(value == lastValue)
		{
			cursorX = lastWidth;
			return lastDigitCount;
		}
		lastValue = value;

		cursorX = 0f;
		int totalDigits = 0;
		while(value > 0)
		{
			digits[totalDigits] = value % 10;
			value /= 10;
			totalDigits++;
		}

		lastWidth = cursorX;
		lastDigitCount = totalDigits;
		return totalDigits;
	}

	public void draw(Scene scene, float x, float y, Color color, int value)
	{
		int totalDigits = countDigits(value);

		if(totalDigits > 0)
		{
			// Walks from the top index down, so 307 draws 3, 0, 7 left to right.
			while(totalDigits > 0)
			{
				float offset = glyphOffsets[digits[totalDigits-1]] * scale;
				scene.drawRegionTinted(glyphs[digits[totalDigits-1]], 0, color, cursorX+x+offset, y, scale, scale, 0);
				cursorX += glyphWidths[digits[--totalDigits]];
			}
		}
		else
		{
			// With no digits, the zero glyph is drawn alone.
			scene.drawRegionTinted(glyphs[0], 0, color, x + cursorX, y, scale, scale, 0);
		}
	}

	public void prepare()
	{
		if(!initialized)
		{
			loadGlyphs();
			firstGlyphWidth = glyphs[0].getFrameX(0f);
			initialized = true;
			dirty = true;
		}
	}

	/**
	 * Marking dirty makes the next draw rebuild glyph widths.
	 */
	public void setSpacing(float spacing)
	{
		this.spacing = spacing;
		dirty = true;
	}

	public void setScale(float scale)
	{
		this.scale = scale;
		dirty = true;
	}
}
