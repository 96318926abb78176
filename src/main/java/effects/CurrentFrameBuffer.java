package effects;

import com.badlogic.gdx.graphics.glutils.FrameBuffer;

/**
 * Holds the frame buffer that is currently in use, or null when rendering
 * goes to the screen.
 */
public final class CurrentFrameBuffer
{
	/**
	 * Shared static state, set and cleared by GammaFilter rather than per instance.
	 */
	public static FrameBuffer current;
}
