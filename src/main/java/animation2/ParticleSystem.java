/*
 * Spawns, steps and draws a capped set of particles. call runs once per frame. It advances the
 * timers by the frame delta and, once the random spawn interval has passed, reuses a dead particle
 * or takes one from a static shared pool. It then sets that particle's position, heading, speed,
 * acceleration, spin and gravity from the emitter data, steps every particle and returns dead ones
 * to their pool. update sets the emitter transform that spawning reads. call casts itself to
 * ParticleEmitter2, so the spawn path needs an instance of that subclass.
 */
package animation2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import animdata.SpriteAnimation;
import app.core2.GameApplication;
import app.core2.ObjectPool;
import geometry.VectorMath;

import java.util.Iterator;

public abstract class ParticleSystem implements ParticleEmitter {
	/**
	 * These pools are shared by every system and created lazily on first use; pooled systems use
	 * glowPool and the others use commonPool.
	 */
	private static ObjectPool<ParticleState> glowPool;
	private static ObjectPool<Particle> commonPool;
	private final Array<Particle> particles;
	private boolean additive;
	private boolean burst;
	private final boolean pooled;
	private int maxParticles;
	private SpriteAnimation region;
	private final float lifetime;
	/**
	 * spawnTimer counts time since the last spawn attempt and nextSpawn is the current random
	 * interval. elapsed is the total running time, which is compared with spawnCutoff.
	 */
	private float spawnCutoff, spawnMin, spawnRange, nextSpawn, spawnTimer, elapsed;
	private float opacity;
	protected float offsetX;
	protected float offsetY;
	protected float offsetRotation;
	protected float scaleX;
	protected float scaleY;
	
	
	public ParticleSystem(int count, SpriteAnimation region, boolean pooled, float life) {
		this.pooled = pooled;
		lifetime = life;
		// The array is unordered, so removing an element may move the last one into its slot, and
		// draw order is not stable.
		particles = new Array<Particle>(false, count);
		this.region = region;
		maxParticles = count;
		scaleX = 1.0f;
		scaleY = 1.0f;
	}
	
	@Override
	public final void draw(SpriteBatch sp) {
		if(additive){
			sp.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
			for (Particle particle : particles) {
				particle.draw(sp);
			}
			sp.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		}
		else{
			for (Particle particle : particles) {
				particle.draw(sp);
			}
		}
	}

	@Override
	public final void call() {
		float delta = Gdx.graphics.getDeltaTime();
		spawnTimer += delta;
		elapsed += delta;
		// At most one particle is spawned per call, however far spawnTimer has passed nextSpawn,
		// so a long frame does not catch up on missed spawns.
		if(spawnTimer > nextSpawn){
			Particle available = null;
			for (Particle particle : particles) {
				if(!particle.alive){
					available = particle;
					break;
				}
			}
			// A new particle is taken only when no dead one exists and the list is below
			// maxParticles. At the cap with every particle alive, available stays null and nothing
			// spawns.
			if(available == null && particles.size < maxParticles){
				if(pooled){
					if(glowPool == null){
						glowPool = new LightParticlePool();
					}
					ParticleState particle = glowPool.obtain();
					// Pooled ParticleState objects carry the system lifetime in rotation2. Every
					// new particle gets the system's opacity in lifeTime, matching what setOpacity
					// writes.
					particle.rotation2 = lifetime;
					available = particle;
				}
				else{
					if(commonPool == null){
						commonPool = new ParticlePool();
					}
					available = commonPool.obtain();
				}
				available.region = region;
				available.lifeTime = this.opacity;
				particles.add(available);
			}
			// The next interval is uniform in [spawnMin, spawnMin + spawnRange).
			nextSpawn = spawnMin + GameApplication.random.nextFloat()*spawnRange;
			// Burst systems spawn on every attempt, while the others spawn only while elapsed is
			// at most spawnCutoff.
			boolean spawn = burst ? true : elapsed > spawnCutoff ? false : true;
			if(available != null && spawn){
				available.alive = true;
				available.age = 0.0f;
				
				if((Boolean)((ParticleEmitter2)this).emitterData.spawnOnCircle.value){
					VectorMath.scratch.x = ((ParticleEmitter2)this).emitterData.spawnShape.getX() + ((ParticleEmitter2)this).offsetX;
					VectorMath.scratch.y = ((ParticleEmitter2)this).emitterData.spawnShape.getY() + ((ParticleEmitter2)this).offsetY;
					float angle = ((ParticleEmitter2)this).emitterData.spawnShape.getRotation() + ((ParticleEmitter2)this).offsetRotation;
					float random = GameApplication.random.nextFloat();
					// The angle is jittered symmetrically. With a base of 90, a spread of 60 and
					// random 0.5, it gives 90 + 30 − 30 = 90; random near 0 gives 60 and near 1
					// gives 120.
					angle = (((Float)((ParticleEmitter2)this).emitterData.randomSpawnCircleAngle.value))*random + angle - ((Float)((ParticleEmitter2)this).emitterData.randomSpawnCircleAngle.value)/2.0f;
					VectorMath.moveForward(VectorMath.scratch, angle, ((Float)((ParticleEmitter2)this).emitterData.spawnCircleRadius.value));
					float spawnX = VectorMath.scratch.x;
					float spawnY = VectorMath.scratch.y;
					available.posX = spawnX;
					available.posY = spawnY;
				}
				else{
					// Without circle spawning, the particle starts at the spawn shape position
					// plus the emitter offset, with no scale or rotation applied to the position.
					float spawnX = ((ParticleEmitter2) this).offsetX + ((ParticleEmitter2) this).emitterData.spawnShape.getX() ;
					float spawnY = ((ParticleEmitter2) this).offsetY + ((ParticleEmitter2) this).emitterData.spawnShape.getY() ;
					available.posX = spawnX;
					available.posY = spawnY;
				}
				
				if((Boolean)((ParticleEmitter2)this).emitterData.lookAt.value){
					// With lookAt, the heading points from the spawn point toward the lookAt
					// coordinates, taken relative to the emitter offset, and then the emitter
					// rotation is added.
					float angle = VectorMath.angleBetweenPoints(available.posX, available.posY, ((ParticleEmitter2)this).offsetX + ((Float)((ParticleEmitter2)this).emitterData.lookAtX.value), ((ParticleEmitter2)this).offsetY + ((Float)((ParticleEmitter2)this).emitterData.lookAtY.value));
					angle += offsetRotation;
					
					float rr = GameApplication.random.nextFloat();
					// This uses the same symmetric jitter, v*r + base − v/2, which spreads the
					// angle uniformly over [base − v/2, base + v/2).
					angle = ((Float)((ParticleEmitter2)this).emitterData.randomRot.value)*rr + angle - ((Float)((ParticleEmitter2)this).emitterData.randomRot.value)/2.0f;
					
					available.rotation = angle;
				}
				else{
					float angle = (((ParticleEmitter2)this).emitterData.spawnShape.getRotation() + offsetRotation); 
					float rr = GameApplication.random.nextFloat();
					angle = ((Float)((ParticleEmitter2)this).emitterData.randomRot.value)*rr + angle - ((Float)((ParticleEmitter2)this).emitterData.randomRot.value)/2.0f;
					available.rotation = angle;
				}
				float ssx = ((ParticleEmitter2)this).emitterData.spawnShape.getScaleX()*scaleX;
				float ssy = ((ParticleEmitter2)this).emitterData.spawnShape.getScaleY()*scaleY;
				available.scaleX = ssx;
				available.scaleY = ssy;
				
				float speed = ((Float)((ParticleEmitter2)this).emitterData.speed.value);
				float rr = GameApplication.random.nextFloat();
				speed = ((Float)((ParticleEmitter2)this).emitterData.randomSpeed.value)*rr + speed - ((Float)((ParticleEmitter2)this).emitterData.randomSpeed.value)/2.0f;
				// Velocity and acceleration both point along the particle's rotation in degrees,
				// and each magnitude is jittered like the angle.
				available.velX = MathUtils.cosDeg(available.rotation)*speed;
				available.velY = MathUtils.sinDeg(available.rotation)*speed;
				
				float acc = ((Float)((ParticleEmitter2)this).emitterData.acceleration.value);
				rr = GameApplication.random.nextFloat();
				acc = ((Float)((ParticleEmitter2)this).emitterData.randomAcc.value)*rr + acc - ((Float)((ParticleEmitter2)this).emitterData.randomAcc.value)/2.0f;
				available.accX = MathUtils.cosDeg(available.rotation)*acc;
				available.accY = MathUtils.sinDeg(available.rotation)*acc;
				
				float rotSpeed = ((Float)((ParticleEmitter2)this).emitterData.rotSpeed.value);
				rr = GameApplication.random.nextFloat();
				rotSpeed = ((Float)((ParticleEmitter2)this).emitterData.randomRotSpeed.value)*rr + rotSpeed - ((Float)((ParticleEmitter2)this).emitterData.randomRotSpeed.value)/2.0f;
				available.setAngularSpeed(rotSpeed);
				
				float gravity = ((Float)((ParticleEmitter2)this).emitterData.gravity.value);
				// A gravity target is set only for non-zero gravity, so a reused particle keeps
				// whatever target setTarget last gave it.
				if(gravity != 0.0f){
					available.setTarget(gravity, ((Float)((ParticleEmitter2)this).emitterData.gravityDirection.value));
				}
				available.velX += 0;
				available.velY += 0;
			}
			// The timer resets after every attempt, whether or not a particle was spawned.
			spawnTimer = 0.0f;
		}
		// An explicit iterator is used so particles can be removed while the list is being
		// stepped.
		Iterator<Particle> iterator = particles.iterator();
		while (iterator.hasNext()) {
			Particle particle = iterator.next();
			particle.call();
			
			if(!particle.alive){
				particle.stop();
				if(pooled){
					// Dead particles go back to their pool only while it holds fewer than 100
					// (glow) or 1000 (common) free objects; otherwise they are simply dropped.
					if(glowPool.getFreeCount() < 100){
						glowPool.release((ParticleState) particle);
					}
				}
				else{
					if(commonPool.getFreeCount() < 1000){
						commonPool.release(particle);
					}
				}
				iterator.remove();
			}
		}
	}
	
	@Override
	public final void update(float originDx, float originDy, float scaleX, float scaleY, float rot) {
		// The transform is replaced, not accumulated, and it is read only when a particle spawns.
		offsetX = originDx;
		offsetY = originDy;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		offsetRotation = rot;
	}
	
	public final void setSpawnCutoff(float duration){
		spawnCutoff = duration;
		// A cutoff below 0.01 switches to burst mode, where spawning never stops. For example, 0
		// means burst, while 2.0 spawns until 2 seconds have elapsed.
		if (spawnCutoff < 0.01f) {
			burst = true;
		} else {
			burst = false;
		}
	}
	
	public final void setSpawnRange(float min, float range){
		spawnMin = min;
		spawnRange = range;
		// The current interval is also rerolled, so the new range takes effect at the next spawn.
		nextSpawn = spawnMin + GameApplication.random.nextFloat()*spawnRange;
	}
	
	public final void setOpacity(float opacity){
		// The value is pushed into lifeTime on existing particles and stored for particles spawned
		// later.
		for (Particle particle : particles) {
			particle.lifeTime = opacity;
		}
		this.opacity = opacity;
	}
	
	public final void setAdditive(boolean additive){
		this.additive = additive;
	}
}
