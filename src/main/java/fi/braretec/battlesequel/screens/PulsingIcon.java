/*
 * Animated icon for MainMenu, drawn with its own alpha and angle. In pulsing mode, while inactive,
 * pulse moves up to 1 and back down to about 0.2 and alpha eases toward it; while active and
 * armed, countdown falls and the icon turns itself inactive once it drops below zero. Otherwise
 * angle changes by 45 per second, with rising choosing the direction.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;

class PulsingIcon {

    public boolean active;
    public boolean armed;
    private boolean rising;
    private Animation sprite;
    private float angle;
    float alpha;
    private float pulse;
    private boolean pulsing;
    float countdown;
    final MainMenu parent;

    public PulsingIcon(MainMenu parent, String texture , boolean rising, boolean pulsing){
        this.parent = parent;
        sprite = Library.loadAnimation(texture, true);
        this.alpha = 1;
        this.rising = rising;
        this.pulsing = pulsing;
    }

    public void draw(SpriteBatch batch) {
        batch.setColor(1, 1, 1, alpha);
        sprite.draw(0, 240, 520, 1, angle, batch);
        if (active ) {
        }
        batch.setColor(1, 1, 1, 1);
    }

    public void update(float deltaTime) {
        if (pulsing) {
            if (active) {
                if (armed) {
                    rising = false;
                    countdown -= deltaTime;
                    if (countdown < 0) active = false;
                }
            } else {
                if (rising) {
                    // At 0.5 per second, rising from 0 to 1 takes 2 seconds and falling from 1 to
                    // below 0.2 takes 1.6 seconds; the low end is not clamped.
                    pulse += deltaTime * 0.5f;
                    if (pulse >= 1) {
                        pulse = 1;
                        rising = !rising;
                    }
                } else {
                    pulse -= deltaTime * 0.5f;
                    if (pulse < 0.2f) {
                        rising = !rising;
                    }
                }
                alpha += (pulse - alpha) * deltaTime;
            }
        } else {
            if (rising) {
                angle += deltaTime * 45;
            } else {
                angle -= deltaTime * 45;
            }
        }
    }
}
