/*
 * Runs per-update particle behaviour chosen by a fixed mode. Mode 0 lowers alpha linearly. Mode 1
 * keeps a particle at a fixed offset from a shared Vector2 and steps its alpha in two phases. Mode
 * 2 makes the particle an emitter that calls EffectManager.spawnSparks. Any other mode moves it by
 * startX and startY with the same two alpha phases. In the phased branches, locked marks the
 * second phase, and clearing alive ends the particle.
 */
package effects2;

import android.support.v4.app.Easing;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.BaseStationScreen;
import effects.Particle;
import effects.ParticleUpdater;

final class FadeUpdater implements ParticleUpdater {
    public final int mode;

    public FadeUpdater(int mode) {
        this.mode = mode;
    }

    @Override
    public final void updateParticle(float delta, Particle particle) {
        switch (this.mode) {
            case 0: {
                Color tint = particle.tint;
                // Alpha loses 3 per unit of delta; once below 0 it is clamped to 0 and the
                // particle ends, so alpha 1 ends after about 0.33.
                if ((tint.a -= delta * 3.0F) < 0.0F) {
                    tint.a = 0.0F;
                    particle.alive = false;
                }
                break;
            }
            case 1: {
                // Follows the anchor it was attached to, keeping its offset
                Vector2 anchor = particle.velocity;
                particle.x = anchor.x + particle.direction;
                particle.y = anchor.y + particle.drift;
                Color tint = particle.tint;
                float alpha = tint.a;
                // The check reads alpha from before this update's step, so the step below still
                // runs in the update that marks the particle.
                if (alpha < 0.1F && particle.locked) {
                    particle.alive = false;
                }

                if (particle.locked) {
                    float red = tint.r;
                    tint.r = Easing.stepAtSpeed(0.005F, red, delta, 1.5F, red);
                    float green = tint.g;
                    tint.g = Easing.stepAtSpeed(0.005F, green, delta, 1.5F, green);
                    float blue = tint.b;
                    tint.b = Easing.stepAtSpeed(0.5F, blue, delta, 1.5F, blue);
                    tint.a = Easing.stepAtSpeed(0.0F, alpha, delta, 1.5F, alpha);
                    return;
                }

                tint.a = Easing.stepAtSpeed(1.0F, alpha, delta, 10.0F, alpha);
                // Passing 0.8 switches to the locked phase from the next update on.
                if (tint.a > 0.8F) {
                    particle.locked = true;
                    return;
                }
                break;
            }
            case 2: {
                if ((particle.drift += delta) > 0.1F && particle.count < 5) {
                    particle.drift = 0.0F;
                    // Post-increment: the burst uses the current index and the next burst uses one
                    // more, for example 15 then 16.
                    int sparkCount = particle.index++;
                    ++particle.count;
                    EffectManager.spawnSparks(BaseStationScreen.fromSlot, particle.x, particle.y, sparkCount);
                }

                particle.x += particle.startX * delta;
                particle.y += particle.startY * delta;

                if (particle.age > 0.5F) {
                    particle.alive = false;
                    return;
                }
                break;
            }
            default: {
                particle.x += particle.startX * delta;
                particle.y += particle.startY * delta;

                Color tint = particle.tint;
                float alpha = tint.a;
                if (alpha < 0.05F && particle.locked) {
                    particle.alive = false;
                }

                if (particle.locked) {
                    float red = tint.r;
                    tint.r = Easing.stepAtSpeed(0.1F, red, delta, 2.5F, red);
                    float green = tint.g;
                    tint.g = Easing.stepAtSpeed(0.1F, green, delta, 2.5F, green);
                    float blue = tint.b;
                    tint.b = Easing.stepAtSpeed(0.0F, blue, delta, 2.5F, blue);
                    tint.a = Easing.stepAtSpeed(0.0F, alpha, delta, 1.5F, alpha);
                    return;
                }

                tint.a = Easing.stepAtSpeed(1.0F, alpha, delta, 3.0F, alpha);
                // The unlocked phase ends by age, not alpha: past 0.3 the particle locks whatever
                // alpha it reached.
                if (particle.age > 0.3F) {
                    particle.locked = true;
                }
            }
        }

    }
}
