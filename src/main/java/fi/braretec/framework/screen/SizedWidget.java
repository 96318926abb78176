/*
 * Base for widgets drawn over a NinePatchWidget background. It keeps posX/posY and the patch
 * offset in step with the Widget position. It builds hit bounds centred on that position and
 * scales them to the screen through Settings2. loadAnimation loads the named animation once and
 * then sizes the widget.
 */
package fi.braretec.framework.screen;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.geometry.Rectangle2;

/**
 * Widget drawn with a ninepatch background, sized either explicitly or
 * from its content.
 *
 */
public abstract class SizedWidget extends Widget {
	protected int marginY = 0, marginX = 0;
	protected int paddingY, paddingX;
	protected float posX, posY, width, height;
	protected final NinePatchWidget patch;

	public SizedWidget(float x, float y, String patchName, int padding) {
		super(x, y, null);
		posX = x;
		posY = y;
		setPressDuration(0.3f);
		// The single padding value sets all four border sizes of the ninepatch; it does not set
		// paddingX or paddingY.
		patch = new NinePatchWidget(patchName, padding, padding, padding, padding);
		patch.setOffset((int)x, (int)y);
	}

	@Override
	protected void updateBounds() {
		if(bounds != null)
			return;

		// Only when both sizes are 1 or below does the widget fall back to 50x50; a 0x30 widget
		// keeps its zero width.
		if(width <= 1 && height <= 1) {
			width = 50; height = 50;
		}
		setSize(width, height);
	}

	/**
	 * Sets the horizontal and vertical padding of this widget.
	 */
	public void setPadding(int hori, int vert) {
		this.paddingY = vert;
		this.paddingX = hori;
	}

	/**
	 * Loads the animation named by this widget, unless the name is "null".
	 */
	@Override
	public void loadAnimation() {
		if(!loaded) {
			if(!"null".equals(name))
				animation = Library.loadAnimation(name, true);
			loaded = true;
			updateBounds();
		}
	}

	@Override
	public void reset() {
		super.reset();
		// markLoaded makes the patch rebuild its slices on its next draw.
		this.patch.markLoaded();
	}

	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
		this.posX = x;
		this.posY = y;
		patch.setOffset((int)x, (int)y);
	}

	public void setSize(float _width, float _height) {
		this.width = _width;
		this.height = _height;
		patch.setSize((int)_width, (int)_height);

		// The bounds use posX/posY as they were before setPosition below resyncs them with the
		// Widget position.
		this.bounds = new Rectangle2(posX - _width / 2 - marginX / 2, posY - _height / 2 - marginY / 2, _width + marginX, _height + marginY);
		final Rectangle2 r = (Rectangle2)bounds;
		setPosition(position.x, position.y);
		r.corner.x = Settings2.scaleWidthX(r.corner.x);
		r.corner.y = Settings2.scaleHeightY(r.corner.y);
		r.width = Settings2.scaleWidthX(r.width);
		r.height = Settings2.scaleHeightY(r.height);
	}
}
