/*
 * Spawns the game's visual effects into the inherited particle pool. Each spawn method obtains
 * particles from items, places them, picks a texture loaded in load(), sets colour and velocity,
 * and attaches an updater that then drives the particle every frame. Some effects chain: explosion
 * and ember particles call spawnSmokeBurst through PlayScreen.projectileManager while they live.
 * load() must run before any spawn method, because those methods read the textures it fills.
 * activeCount is shared with ParticleBoundsUpdater to cap live flares.
 */
package com.lorvitro.battlestation.managers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.GameSound;
import com.lorvitro.battlestation.ai.Side;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.graphics.particles.Particle;
import fi.braretec.framework.graphics.particles.ParticleSystem;
import fi.braretec.framework.graphics.particles.ParticleUpdater;

public class EffectsManager extends ParticleSystem {
	/**
	 * These updaters are static and shared by every instance; none of them keeps state of its own,
	 * so one object serves all particles.
	 */
	private static ParticleUpdater shieldHit = new ShieldBoltUpdater();
	private static ParticleUpdater shockwave = new AfterburnerUpdater();
	private static ParticleUpdater explosionFlash = new ExplosionChainUpdater();
	private static ParticleUpdater smokePuff = new MissileTrailUpdater();
	private static ParticleUpdater sparkUpdater = new SparkFadeUpdater();
	private static ParticleUpdater glowUpdater = new EmberUpdater();
	private static ParticleUpdater flareUpdater = new FlareUpdater();
	private static ParticleUpdater trailUpdater = new StreakUpdater();
	private static ParticleUpdater fadeTrailUpdater = new GlowFadeUpdater();
	private static ParticleUpdater baseFadeUpdater = new BaseFadeUpdater();
	private Animation boltEffect;
	private Animation afterburnerEffect;
	private Animation smokeEffect;
	private Animation shieldEffect;
	private Animation[] asteroidEffects;
	private Animation[] rockEffects;
	/**
	 * This updater is per instance because it must decrement this manager's activeCount when a
	 * flare leaves the screen.
	 */
	private ParticleUpdater boundsUpdater = new ParticleBoundsUpdater(this); 
	private Color defaultColor = Side.makeColor(10, 206, 255, 255);
	/**
	 * Count of live flares: spawnFlare raises it, ParticleBoundsUpdater lowers it when a flare
	 * leaves, and load and reset zero it.
	 */
	int activeCount;

	@Override
	public void load() {
		boltEffect = Library.loadAnimation("effect1", false);
		afterburnerEffect = Library.loadAnimation("effect2", false);
		smokeEffect = Library.loadAnimation("effect3", false);
		shieldEffect = Library.loadAnimation("shield", false);
		// spawnDebris picks rockEffects with nextInt(3), so that array must keep three entries;
		// spawnFlare indexes asteroidEffects by its length.
		asteroidEffects = new Animation[3];
		asteroidEffects[0] = Library.loadAnimation("asteroid1", false);
		asteroidEffects[1] = Library.loadAnimation("asteroid2", false);
		asteroidEffects[2] = Library.loadAnimation("asteroid3", false);
		rockEffects = new Animation[3];
		rockEffects[0] = Library.loadAnimation("r1", false);
		rockEffects[1] = Library.loadAnimation("r2", false);
		rockEffects[2] = Library.loadAnimation("r3", false);
		activeCount = 0;
	}

	@Override
	public void reset() {
		super.reset();
		// The count is zeroed along with the inherited reset so that spawnFlare's cap starts from
		// zero.
		activeCount = 0;
	}
	
	@Override
	protected void onStart() {
	}

	@Override
	protected void onStop() {
	}

	@Override
	protected void onRemove(Particle p) {
	}

	@Override
	protected boolean isPersistent() {
		return false;
	}

	/**
	 * Drops one rock fragment within ±5 of (x, y), tinted green and faded out by baseFadeUpdater.
	 */
	public void spawnDebris(float x, float y) {
		Particle p = items.obtain();
		p.spawnAt(x + BaseGame.random.nextFloat()*10f - 5f, y + BaseGame.random.nextFloat()*10f - 5f);
		int i = BaseGame.random.nextInt(3);
		p.setTexture(rockEffects[i]);
		p.color.r = 0.4f;
		p.color.g = 1.0f;
		p.color.b = 0.4f;
		p.setUpdater(baseFadeUpdater);
	}
	
	/**
	 * A single flash in the side's bolt colour; its alpha sets how long baseFadeUpdater keeps it,
	 * so alpha 0.6 lasts 0.2 seconds.
	 */
	public void spawnBoltFlash(float x, float y, Side s) {
		Particle p = items.obtain();
		p.spawnMoving(x, y, 2.5f, 2.5f, 0);
		p.setTexture(boltEffect);
		p.setUpdater(baseFadeUpdater);
		Color c = s.bolt;
		p.color.r = c.r;
		p.color.g = c.g;
		p.color.b = c.b;
		p.color.a = c.a;
	}

	/**
	 * (dx, dy) becomes the velocity. StreakUpdater decays it toward zero while fading alpha by 1
	 * per second and growing the scale.
	 */
	public void spawnAfterburner(float x, float y, float angle, float dx, float dy, Side s) {
		Particle p = items.obtain();
		p.spawnMoving(x, y, 0f, 0, angle);
		p.setTexture(afterburnerEffect);
		p.setUpdater(trailUpdater);
		p.x = dx;
		p.y = dy;
		Color c = s.afterburner;
		p.color.r = c.r;
		p.color.g = c.g;
		p.color.b = c.b;
		p.color.a = c.a;
	}

	/**
	 * Same as spawnAfterburner but driven by GlowFadeUpdater, which fades faster (1.5 per second),
	 * grows more slowly and whitens the colour.
	 */
	public void spawnFadeAfterburner(float x, float y, float angle, float dx, float dy, Side s) {
		Particle p = items.obtain();
		p.spawnMoving(x, y, 0f, 0, angle);
		p.setTexture(afterburnerEffect);
		p.setUpdater(fadeTrailUpdater);
		p.x = dx;
		p.y = dy;
		Color c = s.afterburner;
		p.color.r = c.r;
		p.color.g = c.g;
		p.color.b = c.b;
		p.color.a = c.a;
	}

	/**
	 * Spawns parts particles around (x, y), with radius = parts + 5 bounding the random velocity.
	 * For example, parts 10 gives velocities in [-7.5, 7.5) per axis and position jitter of ±5.
	 */
	void spawnSmokeBurst(float x, float y, int parts, boolean pan) {
		float radius = parts + 5;
		float halfRadius = radius * 0.5f;
		for (int i = 0; i < parts; i++) {
			Particle p = items.obtain();
			// The value passed to spawnMoving is parts / 30 plus up to ±0.25; this is float
			// division, so 10 parts gives about 0.33.
			float speedX = parts / 30.0f + BaseGame.random.nextFloat()*0.5f - 0.25f;
			float speedY = parts / 30.0f + BaseGame.random.nextFloat()*0.5f - 0.25f;
			p.spawnMoving(x + BaseGame.random.nextFloat()*parts - parts / 2.0f,
					y + BaseGame.random.nextFloat()*parts - parts / 2.0f, speedX, speedY, BaseGame.random.nextFloat()*360.0f);
			p.x = BaseGame.random.nextFloat()*radius - halfRadius;
			p.y = BaseGame.random.nextFloat()*radius - halfRadius;
			p.setTexture(smokeEffect);
			// Starting inactive at alpha 0 makes SparkFadeUpdater fade the puff in before fading
			// it out.
			p.active = false;
			p.setUpdater(sparkUpdater);
			// About 40% of puffs are black and the rest yellowish.
			if (BaseGame.random.nextFloat() < 0.4f) {
				p.color.r = 0.0f;
				p.color.g = 0.0f;
				p.color.b = 0.0f;
			} else {
				p.color.r = 0.8f + BaseGame.random.nextFloat()*0.2f;
				p.color.g = 0.8f + BaseGame.random.nextFloat()*0.2f;
				p.color.b = 0.0f;
			}
			p.color.a = 0.0f;
		}
		// The flag only decides the sound; the updaters that call this method pass false, so their
		// repeated bursts stay silent.
		if (pan) GameSound.Explosion.play();
	}

	/**
	 * Places one particle whose frameIndex seeds the smoke-burst sizes that ExplosionChainUpdater
	 * spawns. A frame above 25 also adds 0 to 2 ember clusters and a 6-point ring, and is then
	 * clamped to 25.
	 */
	public void spawnExplosion(float x, float y, int frame) {
		if (frame > 25) {
			int i = BaseGame.random.nextInt(3);
			for (int j = 0; j < i; j++) {
				spawnEmbers(x, y, frame);
			}
			spawnRing(x, y, 6, 15, 0.7f);
			frame = 25;
		}
		Particle e = items.obtain();
		e.spawnAt(x, y);
		// frameIndex becomes the first burst's part count and rises by one each tick. Frame 20
		// gives bursts of 15, 16, 17 and so on, at most five, and fewer if age passes 0.5 first. A
		// frame of 5 or less starts at zero or fewer parts, which spawn nothing.
		e.frameIndex = frame - 5;
		e.variant = 0;
		e.setTexture(smokeEffect);
		// lifetime and variant are the tick timer and tick count that ExplosionChainUpdater reads,
		// so they must start at zero here.
		e.lifetime = 0;
		e.setUpdater(explosionFlash);
		e.color.a = 0;
		GameSound.Explosion.play();
	}

	/**
	 * Places the points evenly on a circle and sends each outward at five times its offset, so a
	 * ring of radius 15 expands at 75 units per second. A points value of zero or less spawns
	 * nothing.
	 */
	public void spawnRing(float x, float y, int points, float radius, float speed) {
		float angle = 0;
		for (int i = 0; i < points; i++) {
			// This is integer division: 7 points step 51 degrees each, covering 357 degrees, and
			// the first angle is one step rather than zero.
			angle += 360 / points;
			Particle p = items.obtain();
			float offsetX = MathUtils.cosDeg(angle) * radius;
			float offsetY = MathUtils.sinDeg(angle) * radius;
			p.spawnMoving(x + offsetX, y + offsetY, speed, speed, angle - 90);
			p.x = offsetX * 5f;
			p.y = offsetY * 5f;
			p.setTexture(shieldEffect);
			// Each particle starts inactive and black at alpha 0, so AfterburnerUpdater fades it
			// in toward near-white first.
			p.active = false;
			p.setUpdater(shockwave);
			p.variant = 0;
			p.lifetime = 0;
			p.color.r = 0f;
			p.color.g = 0f;
			p.color.b = 0f;
			p.color.a = 0f;
		}

	}

	/**
	 * Combines a 7-point ring, six explosions at frame 20 within ±20, and four ember clusters
	 * within ±15; every spawnExplosion call also plays the explosion sound.
	 */
	public void spawnBigExplosion(float x, float y, int frame) {
		spawnRing(x, y, 7, 25, 1f);
		for (int i = 0; i < 6; i++) {
			spawnExplosion(x + BaseGame.random.nextFloat()*40f - 20f, y + BaseGame.random.nextFloat()*40f - 20f, 20);
		}
		for (int i = 0; i < 4; i++) {
			spawnEmbers(x + BaseGame.random.nextFloat()*30f - 15f, y + BaseGame.random.nextFloat()*30f - 15f, frame);
		}
	}

	/**
	 * Throws one particle in a random direction, with radius = frame + 60. For example, frame 20
	 * gives radius 80: a velocity of cos and sin times 80, plus jitter in [-40, 40) per axis.
	 */
	public void spawnEmbers(float x, float y, int frame) {
		float radius = frame + 60;
		float halfRadius = radius * 0.5f;
		float angle = BaseGame.random.nextFloat()*360f;
		float vx = MathUtils.cosDeg(angle) * radius - halfRadius;
		float vy = MathUtils.sinDeg(angle) * radius - halfRadius;
		Particle p = items.obtain();
		p.spawnAt(x, y);
		p.x = vx + BaseGame.random.nextFloat()*radius;
		p.y = BaseGame.random.nextFloat()*radius + vy;
		// MissileTrailUpdater uses z and rotationSpeed as x and y acceleration, each in
		// [-halfRadius, halfRadius).
		p.z = BaseGame.random.nextFloat()*radius - halfRadius;
		p.rotationSpeed = radius * BaseGame.random.nextFloat() - halfRadius;
		p.setTexture(smokeEffect);
		p.lifetime = 0;
		p.setUpdater(smokePuff);
		// At alpha 0 the ember itself stays transparent; only the smoke bursts it drops every 0.07
		// seconds show.
		p.color.a = 0;
	}

	/**
	 * Ten red sparks within ±5 of (x, y); the integer 10/2 makes the offset rand*10 - 5.
	 */
	public void spawnSparks(float x, float y, Side s) {
		float radius = 30;
		float halfRadius = radius * 0.5f;
		for (int i = 0; i < 10; i++) {
			Particle p = items.obtain();
			float speed = 0 + BaseGame.random.nextFloat();
			p.spawnMoving(x + BaseGame.random.nextFloat()* 10-10/2,
					y + BaseGame.random.nextFloat()* 10-10/2, speed, speed, BaseGame.random.nextFloat()*360f);
			p.x = BaseGame.random.nextFloat()*radius - halfRadius;
			p.y = BaseGame.random.nextFloat()*radius - halfRadius;
			p.setTexture(smokeEffect);
			// Starting active at alpha 1 skips SparkFadeUpdater's fade-in, so these sparks start
			// fading out at once.
			p.active = true;
			p.setUpdater(sparkUpdater);
			p.color.r = 0.8f + BaseGame.random.nextFloat()*0.2f;
			p.color.g = 0.0f;
			p.color.b = 0.0f;
			p.color.a = 1.0f;
		}
	}

	/**
	 * One grey or black puff with velocity (dx, dy) plus up to ±25 per axis, faded in and out by
	 * EmberUpdater.
	 */
	public void spawnGlow(float x, float y, float dx, float dy, float scale, Side s) {
		Particle p = items.obtain();
		p.spawnMoving(x, y, 0.2f, 0.2f, BaseGame.random.nextFloat()*360);
		p.x = BaseGame.random.nextFloat()*50 - 25 + dx;
		p.y = BaseGame.random.nextFloat()*50 - 25 + dy;
		p.setTexture(shieldEffect);
		p.active = false;
		p.setUpdater(glowUpdater);
		if (BaseGame.random.nextBoolean()) {
			p.color.r = 0.3f;
			p.color.g = 0.3f;
			p.color.b = 0.3f;
		} else {
			p.color.r = 0.0f;
			p.color.g = 0.0f;
			p.color.b = 0.0f;
		}
		p.color.a = 1.0f;
	}

	public void spawnBoltSparks(float x, float y, int parts, Side withColor) {
		float radius = parts + 20;
		float halfRadius = radius * 0.5f;
		for (int i = 0; i < parts; i++) {
			Particle p = items.obtain();
			// parts / 20 is integer division, so the value is in [0, 1) for under 20 parts and [1,
			// 2) for 20 to 39.
			float speed = parts / 20 + BaseGame.random.nextFloat();
			p.spawnMoving(x + BaseGame.random.nextFloat()* parts-parts/2.0f,
					y + BaseGame.random.nextFloat()* parts-parts/2.0f, speed, speed, BaseGame.random.nextFloat()*360f);
			p.x = BaseGame.random.nextFloat()*radius - halfRadius;
			p.y = BaseGame.random.nextFloat()*radius - halfRadius;
			p.setTexture(smokeEffect);
			p.active = false;
			p.setUpdater(sparkUpdater);
			// About 20% of sparks are highlights, yellow for Side.Red and white otherwise; the
			// rest take the side's bolt colour.
			if (BaseGame.random.nextFloat() < 0.2f) {
				if (withColor == Side.Red) {
					p.color.r = 0.8f + BaseGame.random.nextFloat()*0.2f;
					p.color.g = 0.8f + BaseGame.random.nextFloat()*0.2f;
					p.color.b = 0.0f;
				} else {
					p.color.r = 0.8f + BaseGame.random.nextFloat()*0.2f;
					p.color.g = 0.8f + BaseGame.random.nextFloat()*0.2f;
					p.color.b = 0.8f + BaseGame.random.nextFloat()*0.2f;
				}
			} else {
				p.color.r = withColor.bolt.r;
				p.color.g = withColor.bolt.g;
				p.color.b = withColor.bolt.b;
			}
			p.color.a = 0.0f;
		}
	}

	/**
	 * Like spawnBoltSparks, but every spark is yellow whatever the side; 20% get a randomised pale
	 * shade.
	 */
	public void spawnDimSparks(float x, float y, int parts, Side withColor) {
		float radius = parts + 20;
		float halfRadius = radius * 0.5f;
		for (int i = 0; i < parts; i++) {
			Particle p = items.obtain();
			float speed = parts / 20 + BaseGame.random.nextFloat();
			p.spawnMoving(x + BaseGame.random.nextFloat()* parts-parts/2.0f,
					y + BaseGame.random.nextFloat()* parts-parts/2.0f, speed, speed, BaseGame.random.nextFloat()*360f);
			p.x = BaseGame.random.nextFloat()*radius - halfRadius;
			p.y = BaseGame.random.nextFloat()*radius - halfRadius;
			p.setTexture(smokeEffect);
			p.active = false;
			p.setUpdater(sparkUpdater);
			if (BaseGame.random.nextFloat() < 0.2f) {
				p.color.r = 0.8f + BaseGame.random.nextFloat()*0.2f;
				p.color.g = 0.8f + BaseGame.random.nextFloat()*0.2f;
				p.color.b = 0.0f;
			} else {
				p.color.r = 1.0f;
				p.color.g = 1.0f;
				p.color.b = 0.0f;
			}
			p.color.a = 0.0f;
		}
	}

	/**
	 * Returns a particle pinned to target. The offset from target to (x, y) is stored, x in
	 * offsetX and y in lifetime. ShieldBoltUpdater adds it to target's position each frame, so the
	 * hit follows a moving target.
	 */
	public Particle spawnShieldHit(float x, float y, float speed, float scale, Vector2 target) {
		Particle p = items.obtain();
		p.spawnMoving(x, y, scale, scale, speed);
		p.active = false;
		p.setUpdater(shieldHit);
		p.setTexture(shieldEffect);
		p.offsetX = x - target.x;
		p.lifetime = y - target.y;
		p.color.r = defaultColor.r;
		p.color.g = defaultColor.g;
		p.color.b = defaultColor.b;
		// Starts inactive at alpha 0, so ShieldBoltUpdater fades it in quickly before fading it
		// toward blue.
		p.color.a = 0.0f;
		p.setTarget(target);
		GameSound.HitShield.play();
		return p;
	}

	public void spawnFlare(float x, float y, float u, float v, float scale, float angle) {
		// At most 11 flares are admitted, because the check allows counts 0 through 10. At
		// activeCount 10 one more spawns and the count becomes 11; after that, calls do nothing
		// until a flare leaves the bounds.
		if (activeCount <= 10) {
			activeCount++;
			Particle p = items.obtain();
			p.spawnMoving(x, y, scale, scale, angle);
			p.x = u;
			p.y = v;
			// z is the rotation speed that ParticleBoundsUpdater applies, in [-10, 10).
			p.z = BaseGame.random.nextFloat()*20f - 10f;
			p.setUpdater(boundsUpdater);
			int i = BaseGame.random.nextInt(asteroidEffects.length);
			p.setTexture(asteroidEffects[i]);
			// Alpha is the scale capped at 1, so smaller flares are fainter.
			float color = scale > 1.0f ? 1.0f : scale;
			p.color.a = color;
		}
	}
}
