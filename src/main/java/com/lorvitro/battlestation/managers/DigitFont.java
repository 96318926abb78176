/*
 * A digit display whose glyphs are the animations number0 through number9 loaded from the library,
 * with the glyph for 1 offset by -6.
 */
package com.lorvitro.battlestation.managers;

import fi.braretec.framework.assets.Library;
import fi.braretec.framework.graphics.DigitDisplay;

class DigitFont extends DigitDisplay
{
	final ParticleSpawner owner;

	DigitFont(ParticleSpawner owner, int digits, boolean monoSpaced)
	{
		super(digits, monoSpaced);
		this.owner = owner;
	}

	@Override
	protected void loadGlyphs()
	{
		for(int i = 0; i < 10; i++)
		{
			final String texName = "number" + i;
			glyphs[i] = Library.loadAnimation(texName, false);
		}
		glyphOffsets[1] = -6;
	}
}
