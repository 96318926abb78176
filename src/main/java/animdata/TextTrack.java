/*
 * Track that draws a nine-patch built from a font TextureFrame and four padding values. Its size
 * is the transform's combined scale times the font region size, and it is placed and rotated by
 * the transform. sample returns the nine-patch's piece rectangles tinted with the parent's world
 * color, and countFrames gives their count while the track is visible.
 */
package animdata;

import app.assets.TextureFrame;
import app.scroll.NinePatch;
import fi.braretec.utils.XmlElement;

public final class TextTrack extends AbstractTrack {
	private final TextureFrame font;

	private NinePatch label;

	private int textWidth;
	private int textHeight;

	private int textX;
	private int textY;

	public TextTrack(final TextureFrame a_font, final Keyframe a_identity) {
		super(a_identity);
		this.font = a_font;
		// Must run before updateLabel, since setPadding is what creates the label.
		this.setPadding(5, 5, 5, 5);

		this.keyframes.clear();
		this.keyframes.add(new TimePoint(1, true));
	}

	@Override
	public final void update(final Keyframe a_currentFrame) {
		super.update(a_currentFrame);
		// Runs after the superclass has set the parent to the current frame, so the label follows
		// the new pose.
		this.updateLabel();
	}

	private void updateLabel() {
		// Example: a combined scale of 2 and a region width of 30 give a width of 60; fractions
		// are truncated.
		final int image_width = (int) (this.transform.getScaledX() * this.font.regionWidth);
		final int image_height = (int) (this.transform.getScaledY() * this.font.regionHeight);

		this.label.setSize(image_width, image_height);
		this.label.setPosition((int) this.transform.getX(),
				(int) this.transform.getY());
		this.label.setRotation(this.transform.getRotation());
	}

	@Override
	public final BoneParticle[] sample(final Keyframe a_currentFrame) {
		if (!this.isActiveAt(a_currentFrame.frame)) {
			return null;
		}

		//Translation process
		final Keyframe previous = this.transform.parent;
		// The parent is swapped only for this call and restored afterwards.
		this.transform.setParent(a_currentFrame);

		//Including ALL required transformations!
		this.updateLabel();

		//Read the color
		final float color = this.transform.getColor();

		this.transform.setParent(previous);
		return this.label.getPieceRects(color);
	}

	@Override
	public final void load(final XmlElement a_root) {
		super.load(a_root);

		this.textWidth = a_root.getInt("tv");
		this.textHeight = a_root.getInt("bv");

		this.textX = a_root.getInt("lv");
		this.textY = a_root.getInt("rv");

		// Rebuilds the label with the loaded padding, which replaces the one made by the
		// constructor.
		this.setPadding(this.textWidth, this.textHeight, this.textX, this.textY);
	}

	@Override
	public final Track copy(final Keyframe a_start) {
		// The constructor builds a label with default padding, which setPadding then replaces with
		// this track's values.
		final TextTrack copy = new TextTrack(this.font, a_start);

		copy.setPadding(this.textWidth, this.textHeight, this.textX,
				this.textY);

		copy.keyframes.clear();
		for (final TimePoint vf : this.keyframes) {
			copy.keyframes.add(vf.copy());
		}

		copy.transform.copyFrom(this.transform);
		return copy;
	}

	@Override
	public final int countFrames(final int a_time) {
		return this.isActiveAt(a_time) ? this.label.getPieceCount() : 0;
	}

	public final void setPadding(final int a_textWidth,
			final int a_textHeight, final int a_textX, final int a_textY) {
		// Each call makes a new label, which gets its size, position and rotation only from the
		// next updateLabel.
		this.label = new NinePatch(this.font, a_textWidth, a_textHeight,
				a_textX, a_textY);

		this.textWidth = a_textWidth;
		this.textHeight = a_textHeight;

		this.textX = a_textX;
		this.textY = a_textY;
	}
	
}
