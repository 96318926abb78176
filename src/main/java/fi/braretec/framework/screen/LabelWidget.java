/*
 * A SizedWidget that shows one line of text over its ninepatch background. setText measures the
 * text with the widget's font and sizes the widget, the hit bounds and the patch from it.
 * setPadding, updateBounds and loadAnimation all rerun setText, and none of them loads an
 * animation.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.geometry.Rectangle2;
import fi.braretec.framework.graphics.Renderer;
import fi.braretec.framework.graphics.ShapeRenderer;

public class LabelWidget extends SizedWidget {
	private Color textColor;
	private float offsetX, offsetY;
	private final BitmapFont font;

	public LabelWidget(float x, float y, String bg, int padding, BitmapFont font, String text) {
		super(x, y, bg, padding);
		this.font = font;
		this.setText(text);
		textColor = new Color(Color.WHITE);
	}

	public void setTextColor(Color color) {
		this.textColor = new Color(color);
	}

	/**
	 * Sets the text this widget draws. Also sets the size of this widget
	 * to match the size of the text.
	 */
	public void setText(String text) {
		this.name = text;
		final GlyphLayout t = new GlyphLayout(this.font, this.name);
		this.width = t.width;
		this.height = t.height;
		// Bounds are centred on posX/posY, with padding added to the text size, and are then
		// scaled to the screen. For example, 100x20 text with padding 10x6 at (400,300) gives a
		// box from (345,287) of 110x26 before scaling.
		final float _w = t.width + paddingX;
		final float _h = t.height + paddingY;
		this.bounds = new Rectangle2(posX - _w / 2 - marginX / 2, posY - _h / 2 - marginY / 2, _w + marginX, _h + marginY);
		final Rectangle2 r = (Rectangle2)bounds;
		r.corner.x = Settings2.scaleWidthX(r.corner.x);
		r.corner.y = Settings2.scaleHeightY(r.corner.y);
		r.width = Settings2.scaleWidthX(r.width);
		r.height = Settings2.scaleHeightY(r.height);
		patch.setSize((int)(_w * 1f), (int)(_h * 1f));
	}

	@Override
	public void setPadding(int hori, int vert) {
		super.setPadding(hori, vert);
		setText(this.name);
	}

	@Override
	protected void updateBounds() {
		setText(this.name);
	}

	@Override
	public void loadAnimation() {
		if(!loaded) {
			loaded = true;
			updateBounds();
		}
	}

	@Override
	public void drawAt(float x, float y, SpriteBatch batch) {
		if(visible) {
			this.patch.validate();
			final float halfw = this.width / 2;
			final float halfh = this.height / 2;

			batch.setColor(tint);
			this.patch.draw(batch);

			batch.setColor(1, 1, 1, 1);
			font.setColor(textColor);
			// The text's top-left corner is placed so the text box is centred on position. offsetY
			// is added to x and offsetX to y; setTextOffset stores its arguments swapped, so its
			// first argument still moves the text horizontally.
			font.draw(batch, name, position.x - halfw + offsetY, position.y + halfh + offsetX);
			font.setColor(1, 1, 1, 1);

			if(parts != null) {
				// The sprite batch is ended while the ColoredRect parts draw with the shape
				// renderer, then begun again for the widgets drawn after this one.
				batch.end();
				final ShapeRenderer sp = Renderer.instance.shapeRenderer;
				sp.resetTransform();
					for(ColoredRect quad : parts)
						quad.draw(sp, position.x + x, position.y + y);
				sp.end();
				batch.begin();
			}
		}
	}

	public void setTextOffset(float offsetX, float offsetY) {
		this.offsetY = offsetX;
		this.offsetX = offsetY;
	}
}
