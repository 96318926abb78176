/*
 * A sprite that counts elapsed frame time in the inherited alpha field and stops drawing once that
 * total exceeds its animation's duration.
 */
package animation2;

import animdata.SpriteAnimation;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public final class TimedSprite extends BaseActor {
    private float duration;
    private boolean finished;

    @Override
    public final void draw(SpriteBatch batch) {
        if (this.finished) {
            return;
        }

        super.draw(batch);
    }

    @Override
    public final void call() {
        // Once set, finished never clears; with duration 1.0 and frames of about 0.016 seconds, it
        // trips after roughly 63 calls.
        if ((this.alpha += Gdx.graphics.getDeltaTime()) > this.duration) {
            this.finished = true;
        }

    }

    public TimedSprite(SpriteAnimation animation, TransformSet transform, ColorField colorField, BlendProperties blend) {
        super(animation, transform, colorField, blend);
        this.duration = animation.getDuration();
    }
}
