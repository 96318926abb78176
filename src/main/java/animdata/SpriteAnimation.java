/*
 * Plays a sprite animation as an array of frames, each holding BoneParticles, with a fixed
 * duration per frame. A time value is mapped to a frame by division and wraps around by the frame
 * count. load builds a one-frame animation from an image file and registers its asset and frame
 * with the engine. The draw methods pick a frame, pass the looping flag to its flip setting and
 * delegate to Frame.drawFrame. Height and width are measured from the frame at time 0.
 */
package animdata;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import app.assets.TextureAsset;
import app.assets.TextureFrame;
import app.core2.GameApplication;
import geometry.VectorMath;

import java.io.File;
import java.io.FileNotFoundException;

public final class SpriteAnimation {
	/**
	 * The array passed to the constructor is stored as is.
	 */
	public Frame[] frames;
	//The frame duration regardless of the amount of frames is constant. 
	public float frameDuration;
	public final String name;
	//Mirrored mode on/off
	private boolean looping;

	public SpriteAnimation(final Frame[] a_frames, final String a_name,
			final float a_duration) {
		this.frames = a_frames;
		this.frameDuration= a_duration;
		this.name = a_name;
	}

	// Loads a single-frame animation from one image file.
	public static SpriteAnimation load(final String a_path,
			final boolean a_absolutePath) throws FileNotFoundException {

		// The key uses only the file name, so loading another path with the same file name
		// replaces the earlier entry.
		String name = "file:"+new File(a_path).getName();
		
		// Unload a previously loaded asset of the same name
		if(GameApplication.engine.hasAnimation(name))
		{
			RandomXS128 random = GameApplication.random;
			GameApplication.engine.removeEntry(name);
		}
		//Check that the image file exists
		if(!(a_absolutePath ? Gdx.files.internal(a_path) : Gdx.files.absolute(a_path)).exists()) {
			// Thrown before any asset is created or registered.
			throw new FileNotFoundException();
		}
		
		// Create item asset		
		TextureAsset itemAsset = new TextureAsset(a_path, a_path, a_absolutePath);
		// The asset is loaded before its offset and size are read below.
		itemAsset.load();

		// Make its manager aware of the item
		GameApplication.engine
			.addSource(itemAsset);

		// Create frame from assets data
		TextureFrame itemFrame = new TextureFrame(itemAsset, (int) itemAsset
				.getOffsetX(), (int) itemAsset.getOffsetY(), itemAsset
				.getWidth(), itemAsset.getHeight());
		
		itemFrame.rebuildRegion();

		
		// Store frame handle
		GameApplication.engine.addFrame(itemFrame);
		// Single particle showing the whole image
		BoneParticle a_image = new BoneParticle(0, 0, 0, 1, 1, 0, itemFrame);
		
		Frame[] frames=new Frame[1];
		// A single particle at the origin with unit scale and no rotation.
		frames[0]=new Frame(new BoneParticle[] { a_image });
		
		// With one frame of 0.1, getDuration returns 0.1.
		return new SpriteAnimation(frames,name, 0.1f);
	}


	public final Array<TextureFrame> getTextures() {
		// The collected images are unique by identity, since contains is called with identity
		// comparison; ordering is not kept.
		Array<TextureFrame> textures = new Array<TextureFrame>(false, 10);
		for (Frame p : this.frames) {
			for (BoneParticle bp : p.parts) {
				if (bp.image == null) {
					continue;
				}
				if (!textures.contains(bp.image, true)) {
					textures.add(bp.image);
				}
			}
		}
		return textures;
	}

	public final void drawFull(final float a_animTime, final float a_x,
			final float a_y, final float a_scaleX, final float a_scaleY,
			final float a_rotation, final SpriteBatch a_batch) {
		final Frame currentFrame = this.frameAt(a_animTime);
		currentFrame.setFlipX(this.looping);
		Frame.drawFrame(currentFrame, a_x, a_y, a_scaleX, a_scaleY, a_rotation,
				a_batch);
	}

	public final void drawWithScale(final float a_animTime, final float a_x,
			final float a_y, final float a_scale, final float a_rotation,
			final SpriteBatch a_batch) {
		final Frame currentFrame = this.frameAt(a_animTime);
		currentFrame.setFlipX(this.looping);
		Frame.drawFrame(currentFrame, a_x, a_y, a_scale, a_scale, a_rotation, a_batch);
	}

	public final void drawAt(final float a_x, final float a_y,
			final SpriteBatch a_batch) {
		// Always uses the frame at time 0, drawn at unit scale and no rotation.
		final Frame currentFrame = this.frameAt(0);
		currentFrame.setFlipX(this.looping);
		Frame.drawFrame(currentFrame, a_x, a_y, 1, 1, 0, a_batch);
	}

	public final Frame frameAt(float a_time) {
		//Reset to zero if the time is negative
		if(a_time<0){
			a_time=0;
		}
		// Example: a duration of 0.1 and 4 frames at time 0.55 give index 5, which wraps to frame
		// 1; an empty frames array makes the modulo throw ArithmeticException.
		int a_index= (int) (a_time/frameDuration);
		final Frame f = this.frames[(a_index) % this.frames.length];
		f.setFlipX(this.looping);
		return f;
	}

	

	public final float getHeight() {
		float minY = 10000;
		float maxY = -10000;

		// Only the first frame is measured, even when later frames differ in size.
		final Frame tempFrame = this.frameAt(0);

		if (tempFrame.parts.length == 0) {
			return 0;
		}

		// Uses the shared scratch vector, so its previous contents are overwritten.
		final Vector2 currentSize = VectorMath.scratch;
		for (final BoneParticle p : tempFrame.parts) {
			final TextureFrame t = p.image;

			currentSize.y = t.regionHeight * p.scaleY;
			currentSize.x = t.regionWidth * p.scaleX;
			// Rotating the scaled size gives the vertical extent, e.g. a 10 by 20 region rotated
			// by 90 becomes (-20, 10), so the height is 10.
			currentSize.rotateDeg(p.rotation);

			float height=Math.abs(currentSize.y);
			// Each part is treated as centered on its position.
			float start=p.y-height/2;
			if(minY>start){
				minY=start;
			}
			float end=p.y+height/2;
			if(maxY<end){
				maxY=end;
			}
		}

		return maxY - minY;
	}

	public final float getWidth() {
		float minX=10000;
		float maxX=-10000;
		
		final Frame tempFrame = this.frameAt(0);
		if (tempFrame.parts.length == 0) {
			return 0;
		}

		final Vector2 currentSize = VectorMath.scratch;
		for (final BoneParticle p : tempFrame.parts) {
			final TextureFrame t = p.image;
			
			currentSize.y = t.regionHeight * p.scaleY;
			currentSize.x = t.regionWidth * p.scaleX;
			// Same rotation of the scaled size as in getHeight; here the absolute x component
			// gives the horizontal extent.
			currentSize.rotateDeg(p.rotation);

			float width=Math.abs(currentSize.x);

			float start=p.x-width/2;
			if(minX>start){
				minX=start;
			}
			float end=p.x+width/2;
			if(maxX<end){
				maxX=end;
			}
			
		}

		return maxX - minX;
	}

	public final float getDuration() {
		// Example: 4 frames of 0.1 last 0.4.
		return this.frameDuration*this.frames.length;
	}

	public final void setLooping(final boolean a_mode) {
		// frameAt passes this flag to setFlipX on every frame it returns.
		this.looping = a_mode;
	}

	@Override
	public final String toString() {
		return this.name;
	}
}
