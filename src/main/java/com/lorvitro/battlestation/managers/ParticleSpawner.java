/*
 * Spawns pooled popup particles that render as digits, and draws the visible ones. Each spawn
 * method takes a particle from the inherited items pool, places it, stores the digit index in
 * frameIndex and attaches the shared ParticleUpdater, which makes the particle drift up, fade and
 * die. drawVisible walks the same items collection and hands each on-screen particle's position,
 * colour and frameIndex to the one DigitDisplay.
 */
package com.lorvitro.battlestation.managers;

import com.lorvitro.battlestation.Battlestation;
import fi.braretec.framework.graphics.DigitDisplay;
import fi.braretec.framework.graphics.Scene;
import fi.braretec.framework.graphics.particles.Particle;
import fi.braretec.framework.graphics.particles.ParticleBehavior;
import fi.braretec.framework.graphics.particles.ParticleSystem;
import fi.braretec.utils.Cell;

import java.util.Iterator;

public class ParticleSpawner extends ParticleSystem {
    /**
     * Shared by every particle from this spawner; the updater keeps no per-particle state.
     */
    protected static ParticleBehavior particleUpdater = new ParticleUpdater();
    private final DigitDisplay particleSystem = new DigitFont(this, 10, true);

    /**
     * Sets spacing and scale, then prepares the display once for all later draws.
     */
    public ParticleSpawner() {
        particleSystem.setSpacing(20f);
        particleSystem.setScale(0.8f);
        particleSystem.prepare();
    }

    public void spawnPopup(float x, float y, int i) {
        Particle particle = items.obtain();
        particle.spawnAt(x, y);
        particle.frameIndex = i;
        particle.color.a = 1;
        particle.setUpdater(particleUpdater);
        // Besides spawning, this moves the profile's grid position on by i. The cell is packed
        // into one int, i is added, and the sum is unpacked back into gridX and gridY.
        int gamePosition = Cell.packCell(Battlestation.profile.gridX, Battlestation.profile.gridY) + i;
        Cell cell = Cell.unpackCell(gamePosition);
        Battlestation.profile.gridX = cell.gridX;
        Battlestation.profile.gridY = cell.gridY;
    }

    @Override
    protected void onStart() {

    }

    /**
     * Works like spawnPopup but leaves the profile grid alone. It clears red and blue, so only the
     * green channel of the particle colour remains.
     */
    public void spawnFadingPopup(float x, float y, int i) {
        Particle particle = items.obtain();
        particle.spawnAt(x, y);
        particle.frameIndex = i;
        particle.color.a = 1;
        particle.color.b = 0;
        particle.color.r = 0;
        particle.setUpdater(particleUpdater);
    }

    /**
     * Clears red and green, so only the blue channel of the particle colour remains.
     */
    public void spawnFlashPopup(float x, float y, int i) {
        Particle particle = items.obtain();
        particle.spawnAt(x, y);
        particle.frameIndex = i;
        particle.color.a = 1;
        particle.color.r = 0;
        particle.color.g = 0;
        particle.setUpdater(particleUpdater);
    }

    @Override
    protected boolean isPersistent() {
        return false;
    }

    @Override
    public void clearItems() {

    }

    @Override
    protected void onParticleAdded(Particle particle) {

    }

    @Override
    protected void onStop() {

    }

    @Override
    public void drawVisible(Scene scene) {
        Iterator<Particle> it = items.iterator();
        while (it.hasNext()) {
            Particle particle = it.next();
            // Off-screen particles are only skipped here; they are not removed.
            if (scene.isVisible(particle.posX, particle.posY))
                particleSystem.draw(scene, particle.posX, particle.posY, particle.color, particle.frameIndex);
        }
    }
}
