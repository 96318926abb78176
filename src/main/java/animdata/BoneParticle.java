/*
 * An immutable snapshot of one drawable's position, rotation, scale and packed color. It is backed
 * either by a TextureFrame image, or by one animation element or emitter stored in all three
 * sprite fields, with the image left null. The constructors that take no color use white.
 */
package animdata;

import app.assets.TextureFrame;

import animation2.AnimationElement;
import animation2.Drawable;
import animation2.Emitter;
import animation2.ParticleEmitter;
import animation2.Updatable;

// stores one sprite's state
public final class BoneParticle {
	public final float x;
	public final float y;
	public final float rotation;
	/**
	 * A packed float color of the form that Bone.toColor unpacks.
	 */
	public final float color;
	public final float scaleX;
	public final float scaleY;
	public final TextureFrame image;
	public final Drawable spriteFrame;
	public final Emitter spriteRegion;
	public final Updatable spriteSource;

	/**
	 * formatId 1 mirrors horizontally by negating scaleX, so a scaleX of 2 becomes -2. The color
	 * is white.
	 */
	public BoneParticle(final float x, final float y, final float rotation,
			final float scaleX, final float scaleY, final int formatId,
			final TextureFrame region) {
		this(x, y, rotation, (formatId == 1 ? -scaleX : scaleX), scaleY,
				region, Frame.whiteBits);
	}

	@Override
	public final String toString() {
		return "x:" + x + " y:" + y + " r:" + rotation + " sx:" + scaleX
				+ " sy:" + scaleY + " c:" + color;
	}

	/**
	 * This is an image-backed particle, so all three sprite fields stay null.
	 */
	public BoneParticle(final float x, final float y, final float rotation,
			final float scaleX, final float scaleY,
			final TextureFrame region, final float color) {

		this.color = color;
		this.x = x;
		this.y = y;
		this.rotation = rotation;
		this.scaleY = scaleY;
		this.scaleX = scaleX;

		this.image = region;

		spriteFrame = null;
		spriteRegion = null;
		spriteSource = null;
	}

	/**
	 * The single element fills the drawable, emitter and updatable roles, so those three fields
	 * hold the same object.
	 */
	public BoneParticle(final float x, final float y, final float rotation,
			final float scaleX, final float scaleY,
			final AnimationElement frame) {

		this.color = Frame.whiteBits;
		this.x = x;
		this.y = y;
		this.rotation = rotation;
		this.scaleY = scaleY;
		this.scaleX = scaleX;

		this.image = null;

		this.spriteFrame = frame;
		spriteRegion = frame;
		spriteSource = frame;
	}

	/**
	 * As with an animation element, the emitter fills all three sprite roles.
	 */
	public BoneParticle(final float x, final float y, final float rotation,
			final float scaleX, final float scaleY,
			final ParticleEmitter ps) {

		this.color = Frame.whiteBits;
		this.x = x;
		this.y = y;
		this.rotation = rotation;
		this.scaleY = scaleY;
		this.scaleX = scaleX;

		this.image = null;

		this.spriteFrame = ps;
		spriteRegion = ps;
		spriteSource = ps;
	}
}
