/*
 * Runs a fixed pool of ten particles reused in turn. spawn sets up the next slot at a point with a
 * start velocity and the side's afterburner colour, and registers this object as that particle's
 * updater. update and draw touch only live particles. updateParticle fades, moves and grows a
 * particle and eases its colour, marking it dead once alpha falls below zero.
 */
package app.combat;

import android.support.v4.app.Easing;

import com.badlogic.gdx.graphics.Color;
import com.lorvitro.battlestation.ai.Side;

import animdata.SpriteAnimation;

import app.core2.GameApplication;
import app.display.ScreenView;

import effects.Particle;
import effects.ParticleUpdater;

public final class ParticleSystem implements ParticleUpdater {

    private boolean stopped;
    private int nextIndex;
    /**
     * Fetched when the system is built, so GameApplication.engine must already be set.
     */
    private SpriteAnimation sprite=GameApplication.engine.getAnimation("effect2");
    private final Particle[] particles;

    public ParticleSystem() {
        particles=new Particle[10];
        for (int i=0; i < particles.length; i++) {
            particles[i]=new Particle();
        }
    }

    @Override
    public final void updateParticle(float delta, Particle part) {
        Color color=part.tint;
        // Alpha falls 1.5 per unit of delta: a full alpha of 1 loses 0.15 per step of 0.1 and is
        // gone after a total delta of about 0.67.
        color.a=color.a - 1.5f * delta;

        float dim=0f;
        if (color.a < dim) {
            color.a=dim;
            part.alive=false;
        } else {
            float abc=0f;
            part.startX=Easing.step(abc, part.startX, delta, part.startX);
            part.startY=Easing.step(abc, part.startY, delta, part.startY);
            part.x+=part.startX * delta;
            part.y+=part.startY * delta;

            float scale=3f;
            // Both scales grow 3 per unit of delta, so a step of 0.1 adds 0.3.
            part.scaleX+=scale * delta;
            part.scaleY+=scale * delta;

            // Damp towards pure white
            abc=1f;
            float speed=1.5f;
            color.r=Easing.stepAtSpeed(abc, color.r, delta, speed, color.r);
            color.g=Easing.stepAtSpeed(abc, color.g, delta, speed, color.g);
            color.b=Easing.stepAtSpeed(abc, color.b, delta, speed, color.b);
        }
    }

    public final void spawn(float x, float y, float time, float hvx, float hvy, Side side) {
        // After stop, live particles still update and draw until they fade.
        if (stopped) return;

        // Slots are reused in order whether or not they are alive, so the eleventh spawn restarts
        // slot 0.
        final Particle part=particles[nextIndex % (particles.length)];
        nextIndex++;

        part.resetAll(x, y, 0f, 0f, time);
        part.setRegion(sprite);
        part.setUpdater(this);

        part.startX=hvx;
        part.startY=hvy;

        // Components are copied because updateParticle changes tint in place, which would
        // otherwise alter the side's colour.
        Color color=side.afterburner;
        part.tint.r=color.r;
        part.tint.g=color.g;
        part.tint.b=color.b;
        part.tint.a=color.a;
    }

    public final void draw(ScreenView screen) {
        // Render all particles.
        for (int i=0; i < particles.length; i++) {
            if (particles[i].alive) particles[i].draw(screen);
        }
    }

    public final void update(float delta) {
        for (int i=0; i < particles.length; i++) {
            if (particles[i].alive) particles[i].update(delta);
        }
    }

    /**
     * Stop feeding particles in particle system.
     * */
    public final void stop() {
        this.stopped = true;
    }

}
