/*
 * One slice of a NinePatchWidget. It keeps the slice's pixel size, its centre relative to the
 * patch centre and the scales that setSize assigns. It can draw itself or copy itself into an
 * AtlasRegion.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import fi.braretec.framework.assets.AtlasRegion;
import fi.braretec.framework.assets.GameTexture;

class PatchPart {
	final NinePatchWidget owner;

	final float partWidth;
	final float partHeight;
	private final float halfWidth;
	private final float halfHeight;
	private final float rotation;
	private final TextureRegion region;

	float scaleY;
	float scaleX;
	float partX;
	float partY;

	public PatchPart(final NinePatchWidget parent, final TextureRegion region) {
		this.owner = parent;
		this.partWidth = region.getRegionWidth();
		this.partHeight = region.getRegionHeight();
		this.halfWidth = partWidth / 2;
		this.halfHeight = partHeight / 2;
		this.rotation = 0;
		this.region = region;
		this.scaleX = 1;
		this.scaleY = 1;
	}

	public void draw(SpriteBatch batch, float x, float y) {
		// Passing half the size as the origin makes scaling happen about the slice's centre, so a
		// stretched slice stays centred on x + partX.
		final float drawX = x + partX - halfWidth;
		final float drawY = y + partY - halfHeight;
		batch.draw(region, drawX, drawY, halfWidth, halfHeight, partWidth, partHeight, scaleX, scaleY, rotation);
	}

	public AtlasRegion toPart(float color, float offX, float offY) {
		final float xx = partX + offX;
		final float yy = partY + offY;
		final int x = region.getRegionX();
		final int y = this.region.getRegionY();
		final int width = this.region.getRegionWidth();
		final int height = this.region.getRegionHeight();
		// The new texture covers the same pixels of the owner's texture. The PatchRelease listener
		// keeps it following the owner's load and dispose events.
		final GameTexture g = new GameTexture("9patchRegion", owner.region.getPath(), owner.region.texture, x, y, width, height);
		owner.region.addListener(new PatchRelease(this, g));
		return new AtlasRegion(xx, yy, rotation, scaleX, scaleY, g, color);
	}
}
