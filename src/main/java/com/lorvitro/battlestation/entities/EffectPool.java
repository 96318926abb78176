/*
 * Fixed ring of ten particles used for the beam effect. emit takes the next slot in turn, while
 * update and draw touch only live particles. The pool is also each particle's updater: it fades,
 * slows, grows and whitens the particle until its alpha runs out.
 */
package com.lorvitro.battlestation.entities;

import com.badlogic.gdx.graphics.Color;
import com.lorvitro.battlestation.ai.Side;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.graphics.Scene;
import fi.braretec.framework.graphics.particles.Particle;
import fi.braretec.framework.graphics.particles.ParticleUpdater;

public class EffectPool implements ParticleUpdater {
  private int particleIndex;
  private boolean suppressed;
  private Animation texture;
  /**
   * Ring buffer, so the eleventh emit reuses slot 0 even if that particle is still alive.
   */
  private final Particle[] particles;

  public EffectPool() {
    texture = Library.loadAnimation("effect2", false);
    particles = new Particle[10];
    for (int i = 0; i < particles.length; i++) {
      particles[i] = new Particle();
    }
  }

  public void setSuppressed(boolean suppressed) {
    this.suppressed = suppressed;
  }

  public void update(float delta) {
    for (int i = 0; i < particles.length; i++) {
      if (particles[i].alive) {
        particles[i].update(delta);
      }
    }
  }

  public void draw(Scene g) {
    for (int i = 0; i < particles.length; i++) {
      Particle particle = particles[i];
      if (particle.alive) {
        particle.draw(g);
      }
    }
  }

  /**
   * The third argument goes to spawnMoving, and the fourth and fifth become the starting X and Y
   * velocity. Colour starts as the faction's afterburner colour. Nothing is emitted while
   * suppressed.
   */
  public void emit(float x, float y, float radius, float rotation, float size, Side faction) {
    if (suppressed) {
      return;
    }
    Particle particle = particles[particleIndex % particles.length];
    particleIndex++;
    particle.spawnMoving(x, y, 0.0f, 0.0f, radius);
    particle.setTexture(texture);
    particle.setUpdater(this);
    particle.velocityX = rotation;
    particle.velocityY = size;
    Color hue = faction.afterburner;
    particle.color.r = hue.r;
    particle.color.g = hue.g;
    particle.color.b = hue.b;
    particle.color.a = hue.a;
  }

  @Override
  public void update(float delta, Particle particle) {
    // Alpha falls by 1.5 per second, so a particle starting at alpha 1 lives about 0.67 s. At 0 it
    // is marked dead, and update and draw skip it from then on.
    particle.color.a -= delta * 1.5f;
    if (particle.color.a < 0) {
      particle.color.a = 0;
      particle.alive = false;
      return;
    }
    // Each step removes the fraction delta of the velocity, so velocity 10 with delta 0.1 becomes
    // 9.
    particle.velocityX = particle.velocityX + (0.0f - particle.velocityX) * delta;
    particle.velocityY = particle.velocityY + (0.0f - particle.velocityY) * delta;
    particle.posX += particle.velocityX * delta;
    particle.posY += particle.velocityY * delta;
    particle.scaleX += 3 * delta;
    particle.scaleY += 3 * delta;
    // Colour moves toward white at the same 1.5 rate as the fade.
    particle.color.r += (1 - particle.color.r) * delta * 1.5f;
    particle.color.g += (1 - particle.color.g) * delta * 1.5f;
    particle.color.b += (1 - particle.color.b) * delta * 1.5f;
  }
}
