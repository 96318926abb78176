/*
 * Draws a resizable frame from one texture region cut into nine pieces: four fixed corners, four
 * edges stretched along one axis and a center stretched both ways. buildPieces cuts the regions
 * from the border sizes, then setSize lays out the offsets from the patch's center, so posX/posY
 * is the middle of the frame. draw rebuilds the pieces whenever the global update count differs
 * from the last one seen or release was called, then draws all nine at the position. The atlas
 * region is built on demand while it is null.
 */
package app.scroll;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import animdata.BoneParticle;
import animdata.SpriteAnimation;
import app.core2.GameApplication;
import app.assets.TextureFrame;

public final class NinePatch{

	final TextureFrame atlas;
	/**
	 * Always nine pieces, in the order the layout comments name them: corners 0 to 3 clockwise
	 * from top left, center 4, then the top, bottom, left and right sides.
	 */
	private final Particle pieces[];
	private float width, height;
	private final int topHeight, bottomHeight, rightWidth, leftWidth;
	private int posX, posY;
	/**
	 * The last GameApplication.updateCount that draw saw; a change triggers a rebuild.
	 */
	private int lastState;
	private boolean dirty; 
	/**
	 * Replaces every piece with a new Particle cut from the current region, then setSize reapplies
	 * the layout for the stored width and height.
	 */
	private void buildPieces() {
		dirty = false;
		if(atlas.region == null)
			atlas.rebuildRegion();
		TextureRegion reg;
		if (true) {
			
			final TextureRegion atlasR = atlas.region;
			
			// Regions are measured from the region's own corner. With a 48 by 48 region and
			// 16-pixel borders, the corners are 16 by 16 and the center is the 16 by 16 middle.
			final int atW = atlasR.getRegionWidth();
			final int atH = atlasR.getRegionHeight();


			// top left
			reg = new TextureRegion(atlasR, 0, 0, leftWidth,
					topHeight);
			pieces[0] = new Particle(this, reg);

			// top right
			reg = new TextureRegion(atlasR, atW - rightWidth, 0,
					rightWidth, topHeight);
			pieces[1] = new Particle(this, reg);

			// bottom right
			reg = new TextureRegion(atlasR, atW - rightWidth,
					atH - bottomHeight, rightWidth, bottomHeight);
			pieces[2] = new Particle(this, reg);

			// bottom left corner
			reg = new TextureRegion(atlasR, 0, atH - bottomHeight,
					leftWidth, bottomHeight);
			pieces[3] = new Particle(this, reg);

			// center
			reg = new TextureRegion(atlasR, leftWidth, topHeight, atW
					- rightWidth - leftWidth, atH - bottomHeight - topHeight);
			pieces[4] = new Particle(this, reg);

			// top side
			reg = new TextureRegion(atlasR, leftWidth, 0, atW
					- rightWidth - leftWidth, topHeight);

			pieces[5] = new Particle(this, reg);

			// bottom side
			reg = new TextureRegion(atlasR, leftWidth, atH
					- bottomHeight, atW - rightWidth - leftWidth, bottomHeight);
			pieces[6] = new Particle(this, reg);

			// left side
			reg = new TextureRegion(atlasR, 0, topHeight, leftWidth, atH
					- bottomHeight - topHeight);
			pieces[7] = new Particle(this, reg);

			// right side
			reg = new TextureRegion(atlasR, atW - rightWidth,
					topHeight, rightWidth, atH - bottomHeight - topHeight);

			pieces[8] = new Particle(this, reg);


			// Reapplies the stored size so the new pieces get their offsets and stretch at once.
			setSize(width, height);
		}
	}
	public NinePatch(String spriteName, int topHeight, int bottomHeight,
			int leftWidth, int rightWidth) {
		final SpriteAnimation patchAnim = app.core2.GameApplication.engine.getAnimation(spriteName);
		this.topHeight = topHeight;
		this.bottomHeight = bottomHeight;
		this.rightWidth = rightWidth;
		this.leftWidth = leftWidth;

		// The patch uses the image of the first part of the animation's first frame.
		atlas =  patchAnim.frames[0].parts[0].image;


		if(atlas.region == null)
			atlas.rebuildRegion();

		pieces = new Particle[9];
		buildPieces();

	}


	public final void draw(SpriteBatch sb) {
		final int newState = GameApplication.updateCount;
		// The counter moves on with each update, so pieces are rebuilt at most once per update
		// tick, plus on any draw after release.
		if(newState != lastState || dirty){
			lastState = newState;
			buildPieces();
		}

		for(Particle piece : pieces)
			piece.draw(sb, posX, posY);
	}

	/**
	 * Lets go of the pieces built from the frame's region, so the next draw builds them again from
	 * the region as it is then.
	 */
	public final void release() {
		dirty = true;
	}

	public final float getWidth() {
		return width;
	}

	public final float getHeight() {
		return height;
	}

	public final int getPosX() {
		return posX;
	}

	public final int getPosY() {
		return posY;
	}

	public final boolean contains(float x, float y) {
		float dX = Math.abs(posX - x);
		float dY = Math.abs(posY - y);
		// posX/posY is the center and the edges are excluded: with width 100 at x 200, 249 is
		// inside and 250 is not.
		return dX < width / 2 && dY < height / 2;
	}

	public final void setPositionFloat(float x, float y) {

		// The cast truncates toward zero, so -0.5 becomes 0.
		setPosition((int) x, (int) y);
	}

	public final void setPosition(int x, int y) {
		posX = x;
		posY = y;
	}

	public final void setScale(float scale) {
		for (Particle piece : pieces) {
			// Multiplies rather than sets, so two calls with 2 give four times the scale.
			piece.scaleX *= scale;
			piece.scaleY *= scale;

		}

	}

	/**
	 * Turns every piece about the center by the angle in degrees. setSize lays the offsets out
	 * again unturned, so call this after it.
	 */
	public final void setRotation(float degrees) {
		for (Particle piece : pieces) {
			piece.rotate(degrees);
		}
	}

	public final void setSize(float width, float height) {
		this.width = width;
		this.height = height;
		// Offsets are taken from the center with y pointing up. Each corner is pushed out to the
		// half size minus half its own size, so a 16-wide top-left piece in a 100-wide patch sits
		// at x -50 + 8 = -42.
		final float halfWidth = width / 2;
		final float halfHeight = height / 2;

		// top left
		pieces[0].offsetX = -halfWidth + pieces[0].width / 2.0F;
		pieces[0].offsetY = halfHeight - pieces[0].height / 2.0F;

		// top right
		pieces[1].offsetX = halfWidth - pieces[1].width / 2.0F;
		pieces[1].offsetY = halfHeight - pieces[1].height / 2.0F;

		// bottom right
		pieces[2].offsetX = halfWidth - pieces[2].width / 2.0F;
		pieces[2].offsetY = -halfHeight + pieces[2].height / 2.0F;

		// bottom left
		pieces[3].offsetX = -halfWidth + pieces[3].width / 2.0F;
		pieces[3].offsetY = -halfHeight + pieces[3].height / 2.0F;

		// center
		pieces[4].offsetX = leftWidth / 2.0F - rightWidth / 2.0F;
		// The center spans from -width/2 + leftWidth to width/2 - rightWidth, so its midpoint lies
		// half the border difference off center: left 20 and right 10 give an x offset of 5. The y
		// offset is worked out the same way from bottom and top.
		pieces[4].offsetY = -topHeight / 2.0F + bottomHeight / 2.0F;

		// Stretches the center over what the borders leave: width 100, borders of 16 and a 16-wide
		// center piece give (100 - 32) / 16 = 4.25. A width below the two borders combined makes
		// this negative.
		pieces[4].scaleX = (width - rightWidth - leftWidth) / pieces[4].width;

		pieces[4].scaleY = (height - topHeight - bottomHeight)
				/ pieces[4].height;

		// top side
		pieces[5].offsetX = leftWidth / 2.0F - rightWidth / 2.0F;
		pieces[5].offsetY = halfHeight - pieces[5].height / 2.0F;
		// The top and bottom sides stretch only in x, and the left and right sides only in y, by
		// the same ratio as the center.
		pieces[5].scaleX = (width - (rightWidth + leftWidth)) / pieces[5].width;

		// bottom side
		pieces[6].offsetX = leftWidth / 2.0F - rightWidth / 2.0F;
		pieces[6].offsetY = -halfHeight + pieces[6].height / 2.0F;
		pieces[6].scaleX = (width - (rightWidth + leftWidth)) / pieces[6].width;

		// left side
		pieces[7].offsetX = -halfWidth + pieces[7].width / 2.0F;
		pieces[7].offsetY = -topHeight / 2.0F + bottomHeight / 2.0F;
		pieces[7].scaleY = (height - (bottomHeight + topHeight))
				/ pieces[7].height;

		// right side
		pieces[8].offsetX = halfWidth - pieces[8].width / 2.0F;
		pieces[8].offsetY = -topHeight / 2.0F + bottomHeight / 2.0F;
		pieces[8].scaleY = (height - (bottomHeight + topHeight))
				/ pieces[8].height;

	}

	/**
	 * Returns one emitted particle per piece, in the pieces' index order, at the current position
	 * with the given correction.
	 */
	public final BoneParticle[] getPieceRects(float correctOffset) {
		final BoneParticle[] result = new BoneParticle[pieces.length];
		int i = 0;
		for (Particle piece : pieces) {
			result[i++] = piece.emit(correctOffset, posX, posY);
		}
		return result;
	}

	/**
	 * Builds from an already loaded frame instead of looking up a sprite; buildPieces rebuilds a
	 * null region before cutting.
	 */
	public NinePatch(TextureFrame atlas, int topHeight, int bottomHeight,
			int leftWidth, int rightWidth) {
		this.topHeight = topHeight;
		this.bottomHeight = bottomHeight;
		this.rightWidth = rightWidth;
		this.leftWidth = leftWidth;
		this.atlas = atlas;
		pieces = new Particle[9];
		buildPieces();
	}


	public final int getPieceCount() {

		return pieces.length;
	}

}
