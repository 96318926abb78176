/*
 * Creates short-lived pooled particles for visual effects. Each spawn method takes a Particle from
 * the inherited pool and sets its position, scale, rotation, velocity (startX, startY) and tint.
 * It picks a sprite loaded by start and attaches a shared ParticleUpdater that moves, fades and
 * ends the particle on each update. start must run before any spawn call. Explosion and smoke
 * particles are emitters whose updaters call back into spawnSparks. activeCount limits live
 * asteroid particles and is shared with MoveUpdater, which lowers it.
 */
package effects2;

import android.support.v4.app.RandomMath;

import animdata.SpriteAnimation;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.GameSound;
import com.lorvitro.battlestation.ai.Side;
import app.core2.GameApplication;
import effects.Particle;
import effects.ParticleSystem;
import effects.ParticleUpdater;

public final class EffectManager extends ParticleSystem {
    /**
     * These updaters are shared by every particle of every manager. The mode number picks a branch
     * in FadeUpdater or FlashUpdater; for example, fadeUpdater is FadeUpdater mode 3, which runs
     * its default branch.
     */
    private static ParticleUpdater shieldUpdater = new FadeUpdater(1);
    private static ParticleUpdater flashUpdater = new FlashUpdater(1);
    private static ParticleUpdater sparkUpdater = new FadeUpdater(2);
    private static ParticleUpdater smokeUpdater = new FlashUpdater(2);
    private static ParticleUpdater fadeUpdater = new FadeUpdater(3);
    private static ParticleUpdater dustUpdater = new FlashUpdater(3);
    private static ParticleUpdater glowUpdater = new FlashUpdater(4);
    private static ParticleUpdater shrinkUpdater = new FlashUpdater(0);
    private static ParticleUpdater trailUpdater = new FadeUpdater(0);
    /**
     * Counts live asteroids. spawnAsteroid increments it, MoveUpdater decrements it when an
     * asteroid leaves the x range, and start and releaseAll set it to 0. It is package-private so
     * MoveUpdater can write it.
     */
    int activeCount;
    /**
     * Unlike the static updaters, this one is per instance because it holds this manager in order
     * to decrement its activeCount.
     */
    private ParticleUpdater moveUpdater = new MoveUpdater(this);
    private Color shieldColor = Side.makeColor(10, 206, 255, 255);
    private SpriteAnimation glowSprite;
    private SpriteAnimation afterburnerSprite;
    private SpriteAnimation sparkSprite;
    private SpriteAnimation shieldSprite;
    private SpriteAnimation[] asteroidSprites;
    private SpriteAnimation[] debrisSprites;

    /**
     * Static, with the manager passed explicitly, because FadeUpdater and FlashUpdater call it
     * with BaseStationScreen.fromSlot from their emitter particles. count sets the number of
     * particles, their velocity spread and their size; zero or negative spawns nothing.
     */
    static void spawnSparks(EffectManager manager, float x, float y, int count) {
        // The velocity range grows with count. Count 10 gives spread 15, so startX and startY fall
        // in [-7.5, 7.5).
        float spread = (float) (count + 5);
        float halfSpread = spread * 0.5F;

        for (int index = 0; index < count; ++index) {
            Particle particle = manager.pooled.obtain();
            float size = (float) count;
            // Scale is count / 30 plus or minus 0.25; for example, count 15 gives 0.25 to 0.75 on
            // each axis.
            float baseScale = size / 30.0F;
            RandomXS128 random = GameApplication.random;
            float scaleX = random.nextFloat() * 0.5F + baseScale - 0.25F;
            float scaleY = random.nextFloat() * 0.5F + baseScale - 0.25F;
            float offsetX = RandomMath.range(random, size, x);
            float halfSize = size / 2.0F;
            // y lands in [y − count/2, y + count/2), and the rotation is random in [0, 360).
            particle.resetState(offsetX - halfSize, random.nextFloat() * size + y - halfSize, scaleX, scaleY, random.nextFloat() * 360.0F);
            particle.startX = random.nextFloat() * spread - halfSpread;
            particle.startY = random.nextFloat() * spread - halfSpread;
            particle.setRegion(manager.sparkSprite);
            particle.locked = false;
            particle.setUpdater(fadeUpdater);

            // About 40% of sparks are black; the rest get random red and green with no blue.
            if (random.nextFloat() < 0.4F) {
                Color tint = particle.tint;
                tint.r = 0.0F;
                tint.g = 0.0F;
                tint.b = 0.0F;
            } else {
                particle.tint.r = RandomMath.range(random, 0.2F, 0.8F);
                particle.tint.g = RandomMath.range(random, 0.2F, 0.8F);
                particle.tint.b = 0.0F;
            }

            // Starts at alpha 0 and unlocked. FadeUpdater's default branch steps alpha with 1.0
            // until age passes 0.3, then locks, steps it with 0.0, and ends the spark once alpha
            // is below 0.05.
            particle.tint.a = 0.0F;
        }

    }

    /**
     * Places count particles around (x, y) at the given radius, each moving outward at five times
     * its offset and rotated 90° less than its angle. The step is integer 360 / count, so count
     * must be positive (0 throws ArithmeticException); count 7 steps 51° and the last particle
     * sits at 357°.
     */
    public final void spawnRing(float x, float y, int count, float radius, float scale) {
        float angle = 0.0F;

        for (int index = 0; index < count; ++index) {
            // angle is advanced before use, so the first particle sits at one step rather than at
            // 0°.
            angle += (float) (360 / count);
            Particle particle = this.pooled.obtain();
            float offsetX = MathUtils.cosDeg(angle) * radius;
            float offsetY = MathUtils.sinDeg(angle) * radius;
            particle.resetAll(x + offsetX, y + offsetY, scale, scale, angle - 90.0F);
            // Radius 15 gives each particle an outward speed of 75, which FlashUpdater mode 1
            // applies as startX and startY times delta.
            particle.startX = offsetX * 5.0F;
            particle.startY = offsetY * 5.0F;
            particle.setRegion(this.shieldSprite);
            particle.locked = false;
            particle.setUpdater(flashUpdater);
            // count and drift are reset because FlashUpdater mode 1 uses drift as a timer and
            // count as a tick counter.
            particle.count = 0;
            particle.drift = 0.0F;
            Color tint = particle.tint;
            tint.r = 0.0F;
            tint.g = 0.0F;
            tint.b = 0.0F;
            tint.a = 0.0F;
        }

    }

    @Override
    public final void releaseAll() {
        super.releaseAll();
        // Reset alongside super.releaseAll so the asteroid cap in spawnAsteroid starts from 0
        // again.
        this.activeCount = 0;
    }

    @Override
    protected final void initialize() {
    }

    @Override
    protected final void dispose() {
    }

    @Override
    protected final void update() {
    }

    @Override
    protected final void free(Particle object) {
        Particle particle = object;
    }

    /**
     * Must run before any spawn method, since they all read sprites loaded here; spawnAsteroid
     * even needs asteroidSprites for its length.
     */
    @Override
    public final void start() {
        this.glowSprite = GameApplication.engine.getAnimation("effect1");
        this.afterburnerSprite = GameApplication.engine.getAnimation("effect2");
        this.sparkSprite = GameApplication.engine.getAnimation("effect3");
        this.shieldSprite = GameApplication.engine.getAnimation("shield");
        this.asteroidSprites = new SpriteAnimation[3];
        this.asteroidSprites[0] = GameApplication.engine.getAnimation("asteroid1");
        this.asteroidSprites[1] = GameApplication.engine.getAnimation("asteroid2");
        this.asteroidSprites[2] = GameApplication.engine.getAnimation("asteroid3");
        this.debrisSprites = new SpriteAnimation[3];
        this.debrisSprites[0] = GameApplication.engine.getAnimation("r1");
        this.debrisSprites[1] = GameApplication.engine.getAnimation("r2");
        this.debrisSprites[2] = GameApplication.engine.getAnimation("r3");
        // Also clears the asteroid count, so asteroids can spawn again after a restart.
        this.activeCount = 0;
    }

    public final void spawnAsteroid(float x, float y, float velocityX, float velocityY, float scale, float rotation) {
        // Caps the number of live asteroids
        if (this.activeCount > 10) {
            return;
        }

        // With the check above, activeCount reaches at most 11: a call at 10 passes and increments
        // it to 11, and the next call returns.
        ++this.activeCount;
        Particle particle = this.pooled.obtain();
        particle.resetState(x, y, scale, scale, rotation);
        particle.startX = velocityX;
        particle.startY = velocityY;
        RandomXS128 random = GameApplication.random;
        // MoveUpdater adds lifetime times delta to rotation, so here it acts as a spin rate
        // between -10 and 10.
        particle.lifetime = random.nextFloat() * 20.0F - 10.0F;
        particle.setUpdater(this.moveUpdater);
        int spriteIndex = random.nextInt(this.asteroidSprites.length);
        particle.setRegion(this.asteroidSprites[spriteIndex]);

        // The clamp only affects the alpha below, because scale was already passed to resetState;
        // scale 1.6 keeps that value for resetState but gets alpha 1.
        if (scale > 1.0F) {
            scale = 1.0F;
        }

        particle.tint.a = scale;
    }

    /**
     * Creates one particle at scale 2.5 tinted with the side's bolt colour. FadeUpdater mode 0
     * removes 3 alpha per unit of delta, so an alpha of 1 is gone after about 0.33.
     */
    public final void spawnBolt(float x, float y, Side side) {
        Particle particle = this.pooled.obtain();
        particle.resetAll(x, y, 2.5F, 2.5F, 0.0F);
        particle.setRegion(this.glowSprite);
        particle.setUpdater(trailUpdater);
        Color bolt = side.bolt;
        Color tint = particle.tint;
        tint.r = bolt.r;
        tint.g = bolt.g;
        tint.b = bolt.b;
        tint.a = bolt.a;
    }

    /**
     * Sizes above 25 add zero to two smoke emitters and a six-particle ring of radius 15, then are
     * clamped to 25. Every call plays the explosion sound.
     */
    public final void spawnExplosion(float x, float y, int size) {
        if (size > 25) {
            int smokeCount = GameApplication.random.nextInt(3);

            for (int index = 0; index < smokeCount; ++index) {
                this.spawnSmoke(x, y, size);
            }

            this.spawnRing(x, y, 6, 15.0F, 0.7F);
            size = 25;
        }

        // This particle is an emitter. FadeUpdater mode 2 calls spawnSparks whenever its drift
        // timer passes 0.1, at most five times, with index sparks growing by one per burst, and
        // ends it past age 0.5. Size 20 gives bursts of 15, 16, 17 and so on; size 5 or less gives
        // index 0 or below, so no sparks.
        Particle particle = this.pooled.obtain();
        particle.resetAt(x, y);
        particle.index = size - 5;
        particle.count = 0;
        particle.setRegion(this.sparkSprite);
        particle.drift = 0.0F;
        particle.setUpdater(sparkUpdater);
        // Mode 2 never changes the tint, so the emitter keeps alpha 0 for its whole life.
        particle.tint.a = 0.0F;
        GameSound.Explosion.play();
    }

    /**
     * Creates an emitter driven by FlashUpdater mode 2. Each time its timer passes 0.07 it spawns
     * 10 sparks at its position, giving about seven bursts before age 0.5 ends it.
     */
    public final void spawnSmoke(float x, float y, int size) {
        // spread grows with size: size 35 gives 95, with halfSpread 47.5.
        float spread = (float) (size + 60);
        float halfSpread = 0.5F * spread;
        RandomXS128 random = GameApplication.random;
        float angle = random.nextFloat() * 360.0F;
        // The random angle puts the base velocity on a circle of radius spread, shifted by
        // −halfSpread on both axes, and startX then adds up to spread more. With spread 95, baseX
        // lies in [-142.5, 47.5].
        float baseX = MathUtils.cosDeg(angle) * spread - halfSpread;
        float baseY = MathUtils.sinDeg(angle) * spread - halfSpread;
        Particle particle = this.pooled.obtain();
        particle.resetAt(x, y);
        particle.startX = random.nextFloat() * spread + baseX;
        particle.startY = RandomMath.range(random, spread, baseY);
        // lifetime and speed are not times here. FlashUpdater mode 2 adds them to startX and
        // startY each update as accelerations, each in [-halfSpread, halfSpread).
        particle.lifetime = random.nextFloat() * spread - halfSpread;
        particle.speed = random.nextFloat() * spread - halfSpread;
        particle.setRegion(this.sparkSprite);
        particle.drift = 0.0F;
        particle.setUpdater(smokeUpdater);
        particle.tint.a = 0.0F;
    }

    /**
     * Starts at scale 0 with the side's afterburner tint. FlashUpdater mode 4 grows scale by 4 per
     * unit of delta, lowers alpha by delta, and ends the particle when alpha drops below 0, so an
     * alpha of 1 lasts about one unit of delta.
     */
    public final void spawnAfterburner(float x, float y, float rotation, float velocityX, float velocityY, Side side) {
        Particle particle = this.pooled.obtain();
        particle.resetAll(x, y, 0.0F, 0.0F, rotation);
        particle.setRegion(this.afterburnerSprite);
        particle.setUpdater(glowUpdater);
        particle.startX = velocityX;
        particle.startY = velocityY;
        Color afterburner = side.afterburner;
        Color tint = particle.tint;
        tint.r = afterburner.r;
        tint.g = afterburner.g;
        tint.b = afterburner.b;
        tint.a = afterburner.a;
    }

    /**
     * Works like spawnSparks but with a wider spread (count + 20) and a colour based on side.
     * baseScale uses integer division: count 19 gives 0 and count 45 gives 2, so scale is random
     * in [base, base + 1).
     */
    public final void spawnShipSparks(float x, float y, int count, Side side) {
        float spread = (float) (count + 20);
        float halfSpread = 0.5F * spread;

        for (int index = 0; index < count; ++index) {
            Particle particle = this.pooled.obtain();
            float baseScale = (float) (count / 20);
            RandomXS128 random = GameApplication.random;
            float scale = random.nextFloat() + baseScale;
            float offsetX = random.nextFloat();
            float size = (float) count;
            float halfSize = size / 2.0F;
            particle.resetState(offsetX * size + x - halfSize, random.nextFloat() * size + y - halfSize, scale, scale, random.nextFloat() * 360.0F);
            particle.startX = random.nextFloat() * spread - halfSpread;
            particle.startY = random.nextFloat() * spread - halfSpread;
            particle.setRegion(this.sparkSprite);
            particle.locked = false;
            particle.setUpdater(fadeUpdater);

            // About 20% get a random colour, with no blue for the Red side and random blue
            // otherwise; the rest copy the side's bolt RGB.
            if (random.nextFloat() < 0.2F) {
                if (side == Side.Red) {
                    particle.tint.r = RandomMath.range(random, 0.2F, 0.8F);
                    particle.tint.g = RandomMath.range(random, 0.2F, 0.8F);
                    particle.tint.b = 0.0F;
                } else {
                    particle.tint.r = RandomMath.range(random, 0.2F, 0.8F);
                    particle.tint.g = RandomMath.range(random, 0.2F, 0.8F);
                    particle.tint.b = RandomMath.range(random, 0.2F, 0.8F);
                }
            } else {
                Color tint = particle.tint;
                Color bolt = side.bolt;
                tint.r = bolt.r;
                tint.g = bolt.g;
                tint.b = bolt.b;
            }

            particle.tint.a = 0.0F;
        }

    }

    /**
     * Combines a seven-particle ring of radius 25, six size-20 explosions within ±20 of (x, y),
     * and four size-35 smoke emitters within ±15. Size 20 stays under the 25 threshold, so the
     * explosions add no more rings or smoke, but each call still plays the explosion sound.
     */
    public final void spawnBigExplosion(float x, float y) {
        this.spawnRing(x, y, 7, 25.0F, 1.0F);

        int index;
        for (index = 0; index < 6; ++index) {
            RandomXS128 random = GameApplication.random;
            this.spawnExplosion(random.nextFloat() * 40.0F - 20.0F + x, random.nextFloat() * 40.0F - 20.0F + y, 20);
        }

        for (index = 0; index < 4; ++index) {
            RandomXS128 random = GameApplication.random;
            this.spawnSmoke(random.nextFloat() * 30.0F - 15.0F + x, random.nextFloat() * 30.0F - 15.0F + y, 35);
        }

    }

    /**
     * Set up like spawnAfterburner, except it uses resetState in place of resetAll and
     * FlashUpdater mode 0. There alpha falls 1.5 per unit of delta, scale grows 1.4 per unit of
     * delta, and each colour channel is stepped with 1.0.
     */
    public final void spawnThrust(float x, float y, float rotation, float velocityX, float velocityY, Side side) {
        Particle particle = this.pooled.obtain();
        particle.resetState(x, y, 0.0F, 0.0F, rotation);
        particle.setRegion(this.afterburnerSprite);
        particle.setUpdater(shrinkUpdater);
        particle.startX = velocityX;
        particle.startY = velocityY;
        Color afterburner = side.afterburner;
        Color tint = particle.tint;
        tint.r = afterburner.r;
        tint.g = afterburner.g;
        tint.b = afterburner.b;
        tint.a = afterburner.a;
    }

    /**
     * Creates ten red particles inside a 10×10 box with scale in [0, 1) and velocity within ±15.
     * locked starts true with alpha 1, so FadeUpdater's default branch skips its unlocked phase
     * and goes straight to stepping alpha with 0.0, ending each below 0.05.
     */
    public final void spawnGlow(float x, float y) {
        float spread = 30.0F;
        float halfSpread = 0.5F * spread;

        for (int index = 0; index < 10; ++index) {
            Particle particle = this.pooled.obtain();
            RandomXS128 random = GameApplication.random;
            float scale = random.nextFloat();
            float offsetX = random.nextFloat();
            float size = 10.0F;
            float halfSize = size / 2.0F;
            particle.resetState(offsetX * size + x - halfSize, random.nextFloat() * size + y - halfSize, scale, scale, random.nextFloat() * 360.0F);
            particle.startX = random.nextFloat() * spread - halfSpread;
            particle.startY = random.nextFloat() * spread - halfSpread;
            particle.setRegion(this.sparkSprite);
            particle.locked = true;
            particle.setUpdater(fadeUpdater);
            particle.tint.r = RandomMath.range(random, 0.2F, 0.8F);
            particle.tint.g = 0.0F;
            particle.tint.b = 0.0F;
            particle.tint.a = 1.0F;
        }

    }

    /**
     * Creates five particles inside a 5×5 box moving at up to ±12.5. About 80% are yellow (red 1,
     * green 1) and the rest get random red and green. They start at alpha 0 and unlocked, so they
     * run the unlocked phase first.
     */
    public final void spawnFlare(float x, float y) {
        float spread = 25.0F;
        float halfSpread = 0.5F * spread;

        for (int index = 0; index < 5; ++index) {
            Particle particle = this.pooled.obtain();
            RandomXS128 random = GameApplication.random;
            float scale = random.nextFloat();
            float offsetX = random.nextFloat();
            float size = 5.0F;
            float halfSize = size / 2.0F;
            particle.resetState(offsetX * size + x - halfSize, random.nextFloat() * size + y - halfSize, scale, scale, random.nextFloat() * 360.0F);
            particle.startX = random.nextFloat() * spread - halfSpread;
            particle.startY = random.nextFloat() * spread - halfSpread;
            particle.setRegion(this.sparkSprite);
            particle.locked = false;
            particle.setUpdater(fadeUpdater);

            if (random.nextFloat() < 0.2F) {
                particle.tint.r = RandomMath.range(random, 0.2F, 0.8F);
                particle.tint.g = RandomMath.range(random, 0.2F, 0.8F);
                particle.tint.b = 0.0F;
            } else {
                particle.tint.r = 1.0F;
                particle.tint.g = 1.0F;
                particle.tint.b = 0.0F;
            }

            particle.tint.a = 0.0F;
        }

    }

    /**
     * Creates one particle within ±5 of (x, y), using one of three debris sprites and a
     * green-heavy tint. FadeUpdater mode 0 never moves it; it lowers alpha by 3 per unit of delta
     * and ends it at 0.
     */
    public final void spawnDebris(float x, float y) {
        Particle particle = this.pooled.obtain();
        RandomXS128 random = GameApplication.random;
        float debrisX = random.nextFloat() * 10.0F + x - 5.0F;
        float debrisY = random.nextFloat() * 10.0F + y - 5.0F;
        particle.resetAt(debrisX, debrisY);
        // nextInt(3) matches the three entries loaded in start.
        int spriteIndex = random.nextInt(3);
        particle.setRegion(this.debrisSprites[spriteIndex]);
        particle.tint.r = 0.4F;
        particle.tint.g = 1.0F;
        particle.tint.b = 0.4F;
        particle.setUpdater(trailUpdater);
    }

    /**
     * Ties a particle to anchor. The offset from anchor is kept in direction and drift, and
     * FadeUpdater mode 1 re-places the particle at anchor plus that offset on each update, so it
     * follows later changes to the same Vector2. The particle is returned so the caller can keep
     * it.
     */
    public final Particle spawnShieldHit(float x, float y, float rotation, float scale, Vector2 anchor) {
        Particle particle = this.pooled.obtain();
        particle.resetAll(x, y, scale, scale, rotation);
        particle.locked = false;
        particle.setUpdater(shieldUpdater);
        particle.setRegion(this.shieldSprite);
        particle.direction = x - anchor.x;
        particle.drift = y - anchor.y;
        Color tint = particle.tint;
        Color shieldColor = this.shieldColor;
        tint.r = shieldColor.r;
        tint.g = shieldColor.g;
        tint.b = shieldColor.b;
        // Starts at alpha 0 and unlocked. Mode 1 steps alpha with 1.0 until it exceeds 0.8, then
        // locks, steps it with 0.0, and ends it below 0.1.
        tint.a = 0.0F;
        // Stores the reference rather than a copy, which is what lets the particle follow the
        // anchor.
        particle.velocity = anchor;
        GameSound.HitShield.play();
        return particle;
    }

    /**
     * Creates a 0.2-scale particle moving at the given velocity plus up to ±25 jitter, grey 0.3 or
     * black, at alpha 1. FlashUpdater mode 3 locks it once age passes 0.3 and ends it once alpha
     * is under 0.1.
     */
    public final void spawnDust(float x, float y, float velocityX, float velocityY) {
        Particle particle = this.pooled.obtain();
        RandomXS128 random = GameApplication.random;
        particle.resetState(x, y, 0.2F, 0.2F, random.nextFloat() * 360.0F);
        particle.startX = random.nextFloat() * 50.0F - 25.0F + velocityX;
        particle.startY = random.nextFloat() * 50.0F - 25.0F + velocityY;
        particle.setRegion(this.shieldSprite);
        particle.locked = false;
        particle.setUpdater(dustUpdater);

        float shade;
        if (random.nextBoolean()) {
            shade = 0.3F;
        } else {
            shade = 0.0F;
        }

        particle.tint.r = shade;
        particle.tint.g = shade;
        particle.tint.b = shade;
        particle.tint.a = 1.0F;
    }
}
