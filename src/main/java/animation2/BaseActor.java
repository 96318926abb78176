/*
 * An emitter sprite whose call adds the frame's delta time from Gdx.graphics to the inherited
 * alpha field, once per call.
 */
package animation2;

import animdata.SpriteAnimation;
import com.badlogic.gdx.Gdx;

public class BaseActor extends GridEffect implements Emitter {
    @Override
    public void call() {
        this.alpha += Gdx.graphics.getDeltaTime();
    }

    public BaseActor(SpriteAnimation animation, TransformSet transform, ColorField colorField, BlendProperties blend) {
        super(animation, transform, colorField, blend);
    }
}
