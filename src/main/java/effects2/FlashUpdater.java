/*
 * Runs a second set of per-update particle behaviours selected by a fixed mode. Modes 0 and 4
 * lower alpha linearly while growing the particle and passing its velocity through Easing.step.
 * Modes 1 and 3 move it and switch from an unlocked to a locked alpha phase once age passes 0.3.
 * Mode 2 is an emitter that accelerates and calls EffectManager.spawnSparks. Every branch ends the
 * particle by clearing alive.
 */
package effects2;

import android.support.v4.app.Easing;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.RandomXS128;
import com.lorvitro.battlestation.BaseStationScreen;
import app.core2.GameApplication;
import effects.Particle;
import effects.ParticleUpdater;

final class FlashUpdater implements ParticleUpdater {
    public final int mode;

    public FlashUpdater(int mode) {
        this.mode = mode;
    }

    @Override
    public final void updateParticle(float delta, Particle particle) {
        switch (this.mode) {
            case 0: {
                Color tint = particle.tint;
                // Alpha falls 1.5 per unit of delta, so alpha 1 lasts about 0.67. The early return
                // skips movement in the update where the particle ends.
                if ((tint.a -= delta * 1.5F) < 0.0F) {
                    tint.a = 0.0F;
                    particle.alive = false;
                    return;
                }

                float startX = particle.startX;
                // The stepped velocity is written back into startX, so each update starts from the
                // previous update's result.
                float velocityX = particle.startX = Easing.step(0.0F, startX, delta, startX);
                float startY = particle.startY;
                float velocityY = particle.startY = Easing.step(0.0F, startY, delta, startY);
                particle.x += velocityX * delta;
                particle.y += velocityY * delta;
                float growth = delta * 1.4F;
                particle.scaleX += growth;
                particle.scaleY += growth;
                float red = tint.r;
                tint.r = Easing.stepAtSpeed(1.0F, red, delta, 1.5F, red);
                float green = tint.g;
                tint.g = Easing.stepAtSpeed(1.0F, green, delta, 1.5F, green);
                float blue = tint.b;
                tint.b = Easing.stepAtSpeed(1.0F, blue, delta, 1.5F, blue);
                return;
            }
            case 1: {
                if ((particle.drift += delta) > 0.1F && particle.count < 4) {
                    particle.drift = 0.0F;
                    ++particle.count;
                    RandomXS128 random = GameApplication.random;
                    random.nextFloat();
                    random.nextFloat();
                }

                particle.x += particle.startX * delta;
                particle.y += particle.startY * delta;
                // scaleX takes the new scaleY, so both axes grow by delta and any earlier
                // difference between them is lost.
                particle.scaleX = particle.scaleY += delta;

                Color tint = particle.tint;
                float alpha = tint.a;
                // This check runs before the step below, so a locked particle under 0.05 still
                // gets one more colour step.
                if (alpha < 0.05F && particle.locked) {
                    particle.alive = false;
                }

                if (particle.locked) {
                    float red = tint.r;
                    tint.r = Easing.stepAtSpeed(0.25F, red, delta, 3.5F, red);
                    float green = tint.g;
                    tint.g = Easing.stepAtSpeed(0.25F, green, delta, 3.5F, green);
                    float blue = tint.b;
                    tint.b = Easing.stepAtSpeed(0.05F, blue, delta, 3.5F, blue);
                    tint.a = Easing.stepAtSpeed(0.0F, alpha, delta, 3.5F, alpha);
                } else {
                    tint.a = Easing.stepAtSpeed(1.0F, alpha, delta, 3.0F, alpha);
                    float red = tint.r;
                    tint.r = Easing.stepAtSpeed(0.85F, red, delta, 3.5F, red);
                    float green = tint.g;
                    tint.g = Easing.stepAtSpeed(0.85F, green, delta, 3.5F, green);
                    float blue = tint.b;
                    tint.b = Easing.stepAtSpeed(0.85F, blue, delta, 3.5F, blue);

                    // The unlocked phase lasts until age 0.3, however far alpha has moved.
                    if (particle.age > 0.3F) {
                        particle.locked = true;
                    }
                }
                break;
            }
            case 2: {
                // Emits a burst of 10 sparks whenever drift passes 0.07. Resetting drift to 0
                // drops any overshoot, so bursts are slightly more than 0.07 apart.
                if ((particle.drift += delta) > 0.07F) {
                    particle.drift = 0.0F;
                    EffectManager.spawnSparks(BaseStationScreen.fromSlot, particle.x, particle.y, 10);
                }

                // lifetime and speed act as accelerations here; spawnSmoke sets them in
                // [-halfSpread, halfSpread).
                particle.startX += particle.lifetime * delta;
                particle.startY += particle.speed * delta;
                particle.x += particle.startX * delta;
                particle.y += particle.startY * delta;

                // The emitter ends at age 0.5 regardless of alpha, which allows roughly seven
                // bursts.
                if (particle.age > 0.5F) {
                    particle.alive = false;
                    return;
                }
                break;
            }
            case 3: {
                particle.x += particle.startX * delta;
                particle.y += particle.startY * delta;

                Color tint = particle.tint;
                float alpha = tint.a;
                // Mode 3 serves spawnDust: after locking it ends below 0.1 alpha, a higher floor
                // than mode 1's 0.05.
                if (alpha < 0.1F && particle.locked) {
                    particle.alive = false;
                }

                if (particle.locked) {
                    float red = tint.r;
                    tint.r = Easing.stepAtSpeed(0.05F, red, delta, 1.5F, red);
                    float green = tint.g;
                    tint.g = Easing.stepAtSpeed(0.05F, green, delta, 1.5F, green);
                    float blue = tint.b;
                    tint.b = Easing.stepAtSpeed(0.05F, blue, delta, 1.5F, blue);
                    tint.a = Easing.stepAtSpeed(0.0F, alpha, delta, 4.5F, alpha);
                } else {
                    tint.a = Easing.stepAtSpeed(1.0F, alpha, delta, 4.0F, alpha);

                    if (particle.age > 0.3F) {
                        particle.locked = true;
                    }
                }
                break;
            }
            case 4: {
                Color tint = particle.tint;
                // Alpha falls by delta, so an afterburner alpha of 1 lasts one unit of delta,
                // while scale grows 4 per unit of delta.
                if ((tint.a -= delta) < 0.0F) {
                    tint.a = 0.0F;
                    particle.alive = false;
                } else {
                    float startX = particle.startX;
                    float velocityX = particle.startX = Easing.step(0.0F, startX, delta, startX);
                    float startY = particle.startY;
                    float velocityY = particle.startY = Easing.step(0.0F, startY, delta, startY);
                    particle.x += velocityX * delta;
                    particle.y += velocityY * delta;

                    float growth = delta * 4.0F;
                    particle.scaleX += growth;
                    particle.scaleY += growth;
                }
                break;
            }
            default:
                particle.y += 15.0F * delta;
                particle.tint.a -= delta * 0.4F;
                if (particle.age > 2.0F) {
                    particle.alive = false;
                    return;
                }
        }
    }
}
