/*
 * Draws one sprite animation with a color tint and a transform taken from base values captured at
 * construction. Position, scale and rotation are recomputed from those bases on each update, while
 * the animation time is held here and advanced only by subclasses.
 */
package animation2;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import animdata.Frame;
import animdata.SpriteAnimation;

public class AnimationNode implements Drawable, Updatable {
	protected final SpriteAnimation animation;
	protected float time;
	protected float x,y, rotation, scaleX, scaleY;
	protected float baseX, baseY, baseRotation, baseScaleX, baseScaleY;
	protected float alpha, color;
	protected boolean flip;
	public AnimationNode(SpriteAnimation animation, TransformSet set, ColorField col) {
		this.animation = animation;
		// Looping is switched off on the animation object that was passed in, so the change
		// applies wherever that object is used.
		animation.setLooping(false);
		x = this.baseX = set.getX();
		y = this.baseY = set.getY();
		scaleX = this.baseScaleX = set.getScaleX();
		scaleY = this.baseScaleY = set.getScaleY();
		rotation = this.baseRotation = set.getRotation();
		color = col.getColorBits();
	}
	
	@Override
	public void draw(SpriteBatch batch) {
        if (flip) {
            // The tint applies only to this animation, and the batch is reset to white afterwards
            // so later draws are not tinted.
            batch.setPackedColor(color);
            animation.drawFull(time, x, y, scaleX, scaleY, rotation, batch);
            batch.setPackedColor(Frame.whiteBits);
        } else {
                batch.setPackedColor(color);
                animation.drawFull(time, x, y, scaleX, scaleY, rotation, batch);
                batch.setPackedColor(Frame.whiteBits);
           
        }
	}

	@Override
	public final void update(float x, float y, float scaleX, float scaleY, float rotation) {
		// Offsets add to the base position and rotation, and factors multiply the base scales.
		// Base x 10 with update x 5 gives 15, and base scale 2 with factor 0.5 gives 1. Repeated
		// calls do not accumulate.
		this.x = baseX + x;
		this.y = baseY + y;
		this.scaleX = baseScaleX * scaleX;
		this.scaleY = baseScaleY * scaleY;
		this.rotation = baseRotation + rotation;
	}


}
