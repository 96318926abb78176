/*
 * A SizedWidget drawn as its ninepatch background, then any ColoredRect parts, then its animation.
 * The last constructor argument becomes the name that loadAnimation uses, and setVisible2 hides
 * only the animation.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.graphics.Renderer;
import fi.braretec.framework.graphics.ShapeRenderer;

/**
 * Widget drawn as a ninepatch background with an animation on top.
 *
 */
public class PatchWidget extends SizedWidget {
	private boolean visible3;

	public PatchWidget(float x, float y, String region, int padding, String font) {
		super(x, y, region, padding);
		this.name = font;
		setLabel(name);
		visible3 = true;
	}

	@Override
	public void drawAt(float x, float y, SpriteBatch batch) {
		if(visible) {
			// The animation is loaded lazily on the first visible draw rather than at
			// construction.
			if(animation == null)
				loadAnimation();

			this.patch.validate();
			batch.setColor(tint);
			this.patch.draw(batch);
			if(parts != null) {
				batch.end();
				final ShapeRenderer sp = Renderer.instance.shapeRenderer;
				// GL_BLEND
				Gdx.gl20.glEnable(GL20.GL_BLEND);
				// Blending is on so the rects' alpha shows. The rects use the renderer's view
				// matrix and are drawn while the sprite batch is ended.
				sp.setTransform(Renderer.instance.viewMatrix);
				for(ColoredRect quad : parts)
					quad.draw(sp, position.x + x, position.y + y);
				sp.end();
				batch.begin();
			}
			if(visible3)
				animation.drawFlipped(animTime, position.x + x, position.y + y, scaleX, scaleY, rotation, batch);

			batch.setColor(1, 1, 1, 1);
		}
	}

	public void setVisible2(boolean visible) {
		visible3 = visible;
	}
}
