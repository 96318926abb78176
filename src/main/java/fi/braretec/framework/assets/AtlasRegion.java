package fi.braretec.framework.assets;

import com.badlogic.gdx.graphics.Color;

/**
 * One sprite of an animation frame: the texture it shows, and where it is drawn relative to the
 * frame origin, turned, scaled and tinted. It never changes once made.
 */
public final class AtlasRegion {
	/** The packed colour of white, the tint of an untinted sprite. */
	public static final float WHITE = Color.WHITE.toFloatBits();

	public final float x;
	public final float y;
	public final float rotation;
	public final float scaleX;
	public final float scaleY;
	public final float color;
	public final GameTexture texture;

	/**
	 * An untinted sprite; formatId 1 mirrors it by negating scaleX, any other value keeps it.
	 */
	public AtlasRegion(float x, float y, float rotation, float scaleX, float scaleY, int formatId, GameTexture texture) {
		this(x, y, rotation, formatId == 1 ? -scaleX : scaleX, scaleY, texture, WHITE);
	}

	public AtlasRegion(float x, float y, float rotation, float scaleX, float scaleY, GameTexture texture, float color) {
		this.x = x;
		this.y = y;
		this.rotation = rotation;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.texture = texture;
		this.color = color;
	}

	@Override
	public String toString() {
		return "x:" + x + " y:" + y + " r:" + rotation + " sx:" + scaleX + " sy:" + scaleY + " c:" + color;
	}
}
