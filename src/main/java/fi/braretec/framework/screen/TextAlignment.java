package fi.braretec.framework.screen;

import com.badlogic.gdx.utils.Align;

/**
 * How a queued text line is aligned in its width, with the matching libGDX Align value.
 */
public enum TextAlignment {
	Left(Align.left);

	/** The libGDX Align constant passed to BitmapFont.draw. */
	public final int gdxAlign;

	private TextAlignment(int gdxAlign) {
		this.gdxAlign = gdxAlign;
	}
}
