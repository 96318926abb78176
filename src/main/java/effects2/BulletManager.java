/*
 * Spawns, moves and resolves hits for pooled projectiles of five kinds. start() loads sprite sizes
 * and links per-side sprites, and it must run before any spawn method. Each spawn method takes a
 * Bullet from the pool, sets its motion updater and cost, and plays a sound. update(delta)
 * advances each live bullet and re-centres its bounds, while hitTargets and hitPlayer walk the
 * same live set to apply damage or focus the camera. Dead bullets are removed through the pooled
 * iterator.
 */
package effects2;

import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.GameSound;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.entities.FighterPilot;
import com.lorvitro.battlestation.entities.Ship;
import effects2.Bullet.BulletType;

import animdata.SpriteAnimation;
import app.core2.GameApplication;
import app.core2.PooledIterator;
import app.geom.Rectangle;
import scene.Actor;
import battle.units.Combatant;
import battle.units.ShieldGenerator;
import effects.Particle;
import effects.ParticleSystem;
import effects.ParticleUpdater;
import effects.PositionedBounds;

import java.util.EnumMap;

/** Projectile (particle) system manager for ships.
 * 
 *
 */
public final class BulletManager extends ParticleSystem {

    // bullet graphics
    protected SpriteAnimation bolt1Anim, bolt2Anim;
    protected SpriteAnimation plasmaAnim; //
    protected SpriteAnimation missileAnim;
    protected SpriteAnimation ballAnim1, ballAnim2, ballAnim3;
    protected SpriteAnimation projectileAnim;
    /**
     * The bolt and orb sprite of each side, linked in start(); the spawn methods pick by the
     * shooter's side.
     */
    private final EnumMap<Side, SpriteAnimation> boltAnims = new EnumMap<>(Side.class);
    /**
     * EnumMap.get returns null for any side not put here, so a spawn before start(), or for an
     * unlinked side, gets a null region.
     */
    private final EnumMap<Side, SpriteAnimation> ballerAnims = new EnumMap<>(Side.class);

    /**
     * Each pair is filled in start() and handed to setPosition by the matching spawn method.
     */
    protected float boltWidth, boltHeight;
    protected float plasmaWidth, plasmaHeight;
    protected float missileWidth, missileHeight;
    protected float ballWidth, ballHeight;
    protected float projectileWidth, projectileHeight;

    // effects
    protected static ParticleUpdater orbMotion = new DecayMotion(0);
    /**
     * These updaters are static and shared by every bullet. The int argument picks the branch: 0
     * gives orb or bolt timed fading, and 1 gives plasma scaling or missile homing.
     */
    protected static ParticleUpdater homingMotion = new HomingMotion(0);
    protected static ParticleUpdater plasmaMotion = new DecayMotion(1);
    protected static ParticleUpdater missileMotion = new HomingMotion(1);

    public BulletManager() {
        // BulletPool supplies new Bullet objects, so every pooled Particle can be cast to Bullet
        // in the methods below.
        super(new BulletPool());
    }

    @Override
    protected final void initialize() {
        // nothing
    }

    @Override
    protected final void dispose() {
        // nothing
    }

    @Override
    protected final void update() {
        // nothing
    }

    @Override
    public final void update(final float delta) {
        // The pooled iterator is reset with iterator() before each walk, so only bullets obtained
        // and not yet removed are visited.
        final PooledIterator<Particle> iter = pooled;
        iter.iterator();
        while (iter.hasNext()) {
            final Particle p = iter.next();
            p.update(delta);
            // remove from active collection,
            // returns to pool
            if (!p.alive) {
                // A bullet killed by its updater, by going out of bounds or by a hit is dropped
                // here before its bounds are touched.
                iter.remove();
                continue;
            }

            // keep the collision rectangle
            // centred on the particle
            final PositionedBounds part = (PositionedBounds) p;
            final Rectangle pBounds = part.getBounds();
            // The bounds store the bottom-left corner, so half the size is subtracted. For
            // example, width 10 at x 50 gives position.x 45.
            pBounds.position.x = part.x - (pBounds.width / 2.0f);
            pBounds.position.y = part.y - (pBounds.height / 2.0f);
        }
    }

    /**
     * 
     * @param team
     */
    public final void spawnOrb(final float sX, final float sY,
            final float degrees, final float vX, final float vY,
            final int damage, final float velocity,
            final Side team, final TargetStrategy.AttackPriority targetPriority) {
        final Bullet p = (Bullet) pooled.obtain();

        // The sprite size is passed to setPosition. vX and vY become startX and startY, the
        // per-second velocity that LinearMotion adds each update.
        p.resetAll(sX, sY, 0.7f, 0.7f, degrees);
        p.setRegion(ballerAnims.get(team));
        p.setPosition(ballWidth, ballHeight);
        p.startX = vX;
        p.startY = vY;
        // The velocity argument is stored as the fade timer. orbMotion subtracts 130 per second
        // and kills the orb below 20, so a value of 100 lives about 0.62 s.
        p.lifetime = velocity;
        p.setUpdater(orbMotion);
        // index is read by hitTargets as the remaining cost of the hit.
        p.index = damage;
        p.owner = team;
        p.targetInfo.attackPriority = targetPriority;
        p.bulletType = BulletType.Orb;

        GameSound.Orb.play();
    }

    /**
     * 
     * @param cost
     */
    public final void spawnBolt(float sX, float sY, float degrees, float vX, float vY,
            int cost, float velocity, Side team, TargetStrategy.AttackPriority targetPriority) {
        final Bullet p = (Bullet) pooled.obtain();

        p.resetAll(sX, sY, 1.0f, 1.0f, degrees);
        p.setRegion(boltAnims.get(team));
        p.setPosition(boltWidth, boltHeight);
        p.startX = vX;
        p.startY = vY;
        // homingMotion in mode 0 subtracts 150 per second from this timer. A value of 100 fades
        // out after about 0.53 s.
        p.lifetime = velocity;
        p.setUpdater(homingMotion);
        p.index = cost;
        p.owner = team;
        p.targetInfo.attackPriority = targetPriority;
        p.bulletType = BulletType.Bolt;

        GameSound.Bolter.play();
    }

    /**
     * 
     * @param team
     */
    public final void spawnMissile(final float sX, final float sY, final float degrees, final float vX,
            final float vY, final int damage, final int shipGuid, final Side team, TargetStrategy.AttackPriority targetPriority,
            Ship shooter) {
        final Bullet p = (Bullet) pooled.obtain();

        p.resetAll(sX, sY, 0.0f, 0.0f, degrees);
        p.setRegion(missileAnim);
        p.setPosition(missileWidth, missileHeight);
        p.startX = vX;
        p.startY = vY;
        // For missiles, lifetime is the trail timer and restarts after 0.1 s, so the lifespan
        // comes from count instead.
        p.lifetime = 0.0f;
        // count drops by one each update, and the missile dies once it goes below zero. Damage 100
        // gives count 55, so it ends on the 56th update.
        p.count = (int) (damage * 0.55f);
        p.setUpdater(missileMotion);
        p.shooter = shooter;
        // The ship guid is stored in index, and hitTargets reads index as the hit cost.
        p.index = shipGuid;
        p.owner = team;
        p.targetInfo.attackPriority = targetPriority;
        p.bulletType = BulletType.Missile;

        GameSound.Missile.play();
    }

    /**
     * 
     * @param team
     */
    public final void spawnPlasma(final float sX, final float sY, final float degrees, final float vX,
            final float vY, final int shipGuid, final Side team, TargetStrategy.AttackPriority targetPriority) {
        final Bullet p = (Bullet) pooled.obtain();

        p.resetAll(sX, sY, 0.0f, 0.0f, degrees);
        p.setRegion(plasmaAnim);
        p.setPosition(plasmaWidth, plasmaHeight);
        p.startX = vX;
        p.startY = vY;
        // plasmaMotion has no timer, so plasma ends only by leaving the LinearMotion bounds or by
        // hitting something. For that reason lifetime is not set here.
        p.setUpdater(plasmaMotion);
        p.index = shipGuid;
        p.owner = team;
        p.targetInfo.attackPriority = targetPriority;
        p.bulletType = BulletType.Plasma;

        GameSound.plasma.play();
    }

    /** Spawns a projectile (normal bullet).
     * 
     * @param sX x position
     * @param sY y position
     * @param degrees direction of flight
     * @param vX x velocity
     * @param vY y velocity
     * @param damage cost
     * @param velocity
     * @param team
     * @param targetPriority
     */
    public final void spawnProjectile(final float sX, final float sY,
            final float degrees, final float vX,
            final float vY,
            final int damage, final float velocity,
            final Side team, final TargetStrategy.AttackPriority targetPriority) {
        final Bullet p = (Bullet) pooled.obtain();

        p.resetAll(sX, sY, 1.0f, 1.0f, degrees);
        p.setRegion(projectileAnim);
        p.setPosition(projectileWidth, projectileHeight);
        p.startX = vX;
        p.startY = vY;
        p.lifetime = velocity;
        p.setUpdater(homingMotion);
        p.index = damage;
        p.owner = team;
        p.targetInfo.attackPriority = targetPriority;
        p.bulletType = BulletType.Projectile;

        GameSound.Projectile.play();
    }

    /** Test hostile projectiles against the player ship position and
     * notify the player of each hit.
     * 
     * @param player
     */
    public final void hitPlayer(FighterPilot player) {
        // Hostile bullets only trigger focusCamera here. None are damaged or removed.
        final PooledIterator<Particle> iter = pooled;
        iter.iterator();
        while (iter.hasNext()) {
            final Particle p = iter.next();
            final Bullet b = (Bullet) p;

            // skip if not from enemy
            if (b.owner == player.side) {
                continue;
            }

            // notify player of inbound bullet from collision
            // rectangle so we are consistant with hitTargets
            if (player.overlaps(b.initialBounds)) {
                player.focusCamera();
            }
        }
    }

    /** Test friendly projectiles against opposing ships, reducing
     * shield strength or hull hit points.
     * 
     * @param ship
     */
    public final void hitTargets(final Actor ship) {
        final PooledIterator<Particle> iter = pooled;
        iter.iterator();
        while (iter.hasNext()) {
            final Bullet p = (Bullet) iter.next();

            // skip if same team as shooter, or if bullet
            // bounding box does not collide with ship
            if (!ship.overlaps(p.initialBounds) || p.owner == ((Ship) ship).faction) {
                // skip
            } else {
                final Ship s = (Ship) ship;
                // The cost starts at the bullet's index, and each shield that is not depleted may
                // lower it.
                int cost = p.index;
                // check shields first
                final Array<ShieldGenerator> shields = s.getWeapons();
                if (shields != null) {
                    // Shields are tried in list order, and each absorb returns the cost still
                    // left. For example, 30 becomes 10 after the first shield and 0 after the
                    // second, which ends the loop.
                    for (final ShieldGenerator shield : shields) {
                        if (!shield.isDepleted()) {
                            // attempt to absorb shot, update
                            // the remaining cost of the hit
                            cost = shield.absorb(p.x, p.y, cost);
                        }

                        // offset used up, exit
                        if (cost <= 0) {
                            break;
                        }
                    }
                }

                // cleanup, destroy or pass below
                p.index = cost;

                // if no damage is remaining die
                if (cost <= 0) {
                    p.alive = false;
                } else {
                    boolean stopDamage = false;

                    // let hardpoints get in the way
                    // and take damage first
                    if (p.targetInfo.attackPriority != TargetStrategy.AttackPriority.Hull
                            && s.getHardpoints().size > 0) {
                        // check for collisions
                        for (final Combatant hp : s.getHardpoints()) {
                            // Hardpoints that report active are skipped.
                            if (hp.isActive()) {
                                continue;
                            }

                            // target is in range, apply some cost
                            if (hp.getController().contains(p.x, p.y)) {
                                // The hardpoint whose controller shape contains the bullet takes
                                // the whole remaining cost, and the bullet dies after one hit.
                                hp.setCost(cost);
                                // remove bullet
                                p.alive = false;
                                spawnImpact(p, p.owner);
                                stopDamage = true;
                                break;
                            }

                            // a remaining hardpoint keeps the hull from being hit
                            stopDamage = true;
                        }
                    }

                    // check against ship bounds shape
                    if (!stopDamage && s.isCollidable()) {
                        // The hull test uses the point (p.x, p.y) inside the ship's shape, not the
                        // bounds rectangle used above.
                        if (s.getShape().contains(p.x, p.y)) {
                            p.alive = false;
                            spawnImpact(p, p.owner);
                            // cost
                            ship.applyDamage(cost);

                            if (p.bulletType == BulletType.Missile
                                    || p.bulletType == BulletType.Plasma) {
                                s.getCrew();
                            }
                        }
                    }
                }
            }

            // remove dead bullet from list
            if (!p.alive) {
                // Removal happens here for every bullet killed above, including those killed only
                // by shields.
                iter.remove();
            }
        }
    }

    @Override
    protected final void free(Particle newObj) {
        final Particle p = newObj;
    }

    @Override
    public final void start() {
        bolt1Anim = GameApplication.engine.getAnimation("bolt1");
        bolt2Anim = GameApplication.engine.getAnimation("bolt2");
        boltWidth = bolt1Anim.getWidth();
        // Each kind's size is read from the first animation of its group, so bolt2 and the ball2
        // and ball3 sprites use the sizes of bolt1 and ball1.
        boltHeight = bolt1Anim.getWidth();

        plasmaAnim = GameApplication.engine.getAnimation("plasma");
        plasmaWidth = plasmaAnim.getWidth();
        plasmaHeight = plasmaAnim.getWidth();

        missileAnim = GameApplication.engine.getAnimation("missile");
        missileWidth = missileAnim.getWidth();
        missileHeight = missileAnim.getWidth();

        ballAnim1 = GameApplication.engine.getAnimation("ball1");
        ballAnim2 = GameApplication.engine.getAnimation("ball2");
        ballAnim3 = GameApplication.engine.getAnimation("ball3");
        ballWidth = ballAnim1.getWidth();
        ballHeight = ballAnim1.getWidth();

        projectileAnim = GameApplication.engine.getAnimation("projectile1");
        projectileWidth = projectileAnim.getWidth();
        projectileHeight = projectileAnim.getWidth();

        // link bullet graphics
        boltAnims.put(Side.Blue, bolt1Anim);
        ballerAnims.put(Side.Blue, ballAnim1);
        boltAnims.put(Side.Red, bolt2Anim);
        ballerAnims.put(Side.Red, ballAnim2);
        boltAnims.put(Side.Race1, bolt2Anim);
        ballerAnims.put(Side.Race1, ballAnim2);
        boltAnims.put(Side.Race2, bolt2Anim);
        ballerAnims.put(Side.Race2, ballAnim2);
        boltAnims.put(Side.Race3, bolt2Anim);
        ballerAnims.put(Side.Race3, ballAnim3);
        boltAnims.put(Side.Race4, bolt2Anim);
        ballerAnims.put(Side.Race4, ballAnim2);
    }

    /**
     * The effect depends on bullet type: an explosion for missiles, a flare for plasma, and
     * otherwise a bolt impact coloured by the given side.
     */
    private void spawnImpact(Bullet b, Side side) {
        if (b.bulletType == BulletType.Missile) {
            BaseStationScreen.fromSlot.spawnExplosion(b.x, b.y, 12);
        } else if (b.bulletType == BulletType.Plasma) {
            BaseStationScreen.fromSlot.spawnFlare(b.x, b.y);
        } else {
            BaseStationScreen.fromSlot.spawnBolt(b.x, b.y, side);
        }
    }
}
