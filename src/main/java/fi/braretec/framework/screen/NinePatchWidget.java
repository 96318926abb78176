/*
 * Splits one texture into nine slices by fixed border sizes and draws them around a centre point.
 * The corners keep their size while the edges and the centre stretch to the requested width and
 * height. The widget registers itself as an AssetListener on the texture. A load or dispose marks
 * it dirty, and the next draw cuts the slices again from the current texture region and reapplies
 * the last size. markLoaded detaches the listener, and validate turns that state into a rebuild on
 * the next draw.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AssetListener;
import fi.braretec.framework.assets.AtlasRegion;
import fi.braretec.framework.assets.GameTexture;
import fi.braretec.framework.assets.Library;

/**
 * Ninepatch image abstraction.
 */
public class NinePatchWidget implements AssetListener {
	private final int topHeight;
	private final int bottomHeight;
	private final int rightWidth;
	private final int leftWidth;
	private final PatchPart[] parts;

	private float width;
	private float height;
	private int offsetX;
	private int offsetY;
	private boolean loaded;
	private boolean dirty;

	final GameTexture region;

	public NinePatchWidget(String region, int top, int bottom, int left, int right) {
		final Animation anim = Library.loadAnimation(region, true);
		this.topHeight = top;
		this.bottomHeight = bottom;
		this.rightWidth = right;
		this.leftWidth = left;
		// The slices come from the first region of the animation's first frame, which is loaded at
		// once if it has no texture region yet.
		this.region = anim.getFrames()[0].regions[0].texture;
		if(this.region.textureRegion == null) {
			this.region.tryLoad();
			this.region.finishLoading();
		}
		parts = new PatchPart[9];
		buildParts();
	}

	public NinePatchWidget(GameTexture reg, int top, int bottom, int left, int right) {
		this.topHeight = top;
		this.bottomHeight = bottom;
		this.rightWidth = right;
		this.leftWidth = left;
		this.region = reg;
		parts = new PatchPart[9];
		buildParts();
	}

	public void markLoaded() {
		region.removeListener(this);
		this.loaded = true;
	}

	/**
	 * Parts are in order: top-left, top-right, bottom-right and bottom-left
	 * corners, then the center, then the top, bottom, left and right edges.
	 */
	private void createRegions() {
		if(region.textureRegion == null) {
			region.tryLoad();
			region.finishLoading();
		}
		final TextureRegion img = region.textureRegion;
		final int imgWidth = img.getRegionWidth();
		final int imgHeight = img.getRegionHeight();

		// Texture region rows count down from the top of the image, so y 0 is the top border and
		// imgHeight - bottomHeight starts the bottom border.
		TextureRegion f = new TextureRegion(img, 0, 0, leftWidth, topHeight);
		parts[0] = new PatchPart(this, f);

		f = new TextureRegion(img, imgWidth - rightWidth, 0, rightWidth, topHeight);
		parts[1] = new PatchPart(this, f);

		f = new TextureRegion(img, imgWidth - rightWidth, imgHeight - bottomHeight, rightWidth, bottomHeight);
		parts[2] = new PatchPart(this, f);

		f = new TextureRegion(img, 0, imgHeight - bottomHeight, leftWidth, bottomHeight);
		parts[3] = new PatchPart(this, f);
		parts[3].partY -= 50;

		f = new TextureRegion(img, leftWidth, topHeight, imgWidth - rightWidth - leftWidth, imgHeight - bottomHeight - topHeight);
		parts[4] = new PatchPart(this, f);

		f = new TextureRegion(img, leftWidth, 0, imgWidth - rightWidth - leftWidth, topHeight);
		parts[5] = new PatchPart(this, f);

		f = new TextureRegion(img, leftWidth, imgHeight - bottomHeight, imgWidth - rightWidth - leftWidth, bottomHeight);
		parts[6] = new PatchPart(this, f);

		f = new TextureRegion(img, 0, topHeight, leftWidth, imgHeight - bottomHeight - topHeight);
		parts[7] = new PatchPart(this, f);

		f = new TextureRegion(img, imgWidth - rightWidth, topHeight, rightWidth, imgHeight - bottomHeight - topHeight);
		parts[8] = new PatchPart(this, f);
	}

	public void draw(SpriteBatch batch) {
		if(dirty)
			buildParts();
		for(PatchPart p : parts)
			p.draw(batch, offsetX, offsetY);
	}

	private void buildParts() {
		this.dirty = false;
		this.region.addListener(this);
		createRegions();
		// Both constructors reach this while width and height are still 0, so until setSize is
		// called with a real size the slices are laid out for an empty box.
		setSize(this.width, this.height);
	}

	public void setSize(final float _width, final float _height) {
		this.width = _width;
		this.height = _height;

		// Positions are slice centres relative to the patch centre, with y pointing up. Corners
		// sit flush with the box edges, and stretched slices scale about their own centre. For
		// 200x100 with 10-pixel borders on a 64x64 image, the top-left corner's centre is
		// (-95,45), and the 44x44 centre slice scales by 180/44 across and 80/44 down.
		final float dX = width / 2;
		final float dY = height / 2;

		parts[0].partX = -dX + (parts[0].partWidth / 2);
		parts[0].partY = dY - (parts[0].partHeight / 2);

		parts[1].partX = dX - (parts[1].partWidth / 2);
		parts[1].partY = dY - (parts[1].partHeight / 2);

		parts[2].partX = dX - (parts[2].partWidth / 2);
		parts[2].partY = -dY + (parts[2].partHeight / 2);

		parts[3].partX = -dX + (parts[3].partWidth / 2);
		parts[3].partY = -dY + (parts[3].partHeight / 2);

		// With unequal borders the stretched area is off centre. For example, left 20 and right 10
		// put it at x 5, the midpoint of -dX+20 and dX-10.
		parts[4].partX = leftWidth / 2f - rightWidth / 2f;
		parts[4].partY = -topHeight / 2f + bottomHeight / 2f;
		parts[4].scaleX = (_width - rightWidth - leftWidth) / parts[4].partWidth;
		parts[4].scaleY = (_height - topHeight - bottomHeight) / parts[4].partHeight;

		parts[5].partX = leftWidth / 2f - rightWidth / 2f;
		parts[5].partY = _height / 2 - (parts[5].partHeight / 2);
		parts[5].scaleX = (_width - (rightWidth + leftWidth)) / parts[5].partWidth;

		parts[6].partX = leftWidth / 2f - rightWidth / 2f;
		parts[6].partY = -_height / 2 + (parts[6].partHeight / 2);
		parts[6].scaleX = (_width - (rightWidth + leftWidth)) / parts[6].partWidth;

		parts[7].partX = -dX + (parts[7].partWidth / 2);
		parts[7].partY = -topHeight / 2f + bottomHeight / 2f;
		parts[7].scaleY = (_height - (bottomHeight + topHeight)) / parts[7].partHeight;

		parts[8].partX = dX - (parts[8].partWidth / 2);
		parts[8].partY = -topHeight / 2f + bottomHeight / 2f;
		parts[8].scaleY = (_height - (bottomHeight + topHeight)) / parts[8].partHeight;
	}

	public void setOffset(int x, int y) {
		this.offsetX = x;
		this.offsetY = y;
	}

	public int getOffsetX() {
		return offsetX;
	}

	public int getOffsetY() {
		return offsetY;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	/**
	 * offsetX/offsetY is the patch centre; points lying exactly on an edge count as outside.
	 */
	public boolean contains(float x, float y) {
		final float distX = Math.abs(offsetX - x);
		final float distY = Math.abs(offsetY - y);

		return distX < width / 2 && distY < height / 2;
	}

	@Override
	public void onLoad() {
		this.dirty = true;
	}

	@Override
	public void onDispose() {
		this.dirty = true;
	}

	@Override
	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Widgets call this before each draw. After markLoaded it forces one rebuild, and buildParts
	 * re-registers the listener that markLoaded removed.
	 */
	public void validate() {
		if(loaded) {
			dirty = true;
			loaded = false;
		}
	}

	public int partCount() {
		return parts.length;
	}

	/**
	 * Each call makes every slice register a new PatchRelease on the source texture.
	 */
	public AtlasRegion[] getParts(float alpha) {
		AtlasRegion[] a = new AtlasRegion[parts.length];
		int i = 0;
		for(PatchPart p : parts) {
			a[i++] = p.toPart(alpha, offsetX, offsetY);
		}
		return a;
	}
}
