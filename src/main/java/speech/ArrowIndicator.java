/*
 * Draws an animated arrow whose scale pulses. update advances the animation time and swings a
 * pulse value between about -0.2 and +0.2, and draw adds that value to the base scale.
 */
package speech;

import animdata.SpriteAnimation;
import app.core2.GameApplication;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public final class ArrowIndicator {
  private float stateTime;
  private final SpriteAnimation arrowTexture;

  private boolean pulseUp;
  private float pulse;

  private float posX, posY;
  private float scale;
  private float offset;
  private boolean visible;
  
  public ArrowIndicator() {
      arrowTexture = GameApplication.engine.getAnimation("arrow1");
      scale = 1;
      visible = true;
  }

  public final void setPosition(float x, float y) {
    this.posX = x;
    this.posY = y;
  }

  public final void update(float delta) {

	if(!this.visible) return;
	  
    stateTime += delta;
    // The direction flips once the pulse passes 0.2 either way, so at scale 1 the drawn scale runs
    // from about 0.8 to 1.2; setSmall's 0.4 gives about 0.2 to 0.6.
    if(pulseUp) {
      pulse += delta;
      if(pulse > 0.2f) {
        pulseUp = !pulseUp;
      }
    }
    else {
      pulse -= delta;
      if(pulse < -0.2f) {
        pulseUp = !pulseUp;
      }
    }
  }

  public final void draw(SpriteBatch batch) {
    arrowTexture.drawWithScale(stateTime, posX, posY, scale + pulse, offset, batch);
  }

  public final void setOffset(float offset) {
    this.offset = offset;
  }

	public final void setSmall() {
		scale = 0.4f;
		
	}

	public final void show() {
		this.visible = true;
		
	}
	
}
