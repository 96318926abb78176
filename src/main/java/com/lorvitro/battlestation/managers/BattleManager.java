/*
 * Keeps every battle entity in one fleet list per side, with Blue's fleet first, and a second
 * split into small and large entities that sets the draw order. Each frame, renderItems updates
 * entities, projectile lanes and effects and drops whatever reports itself removed or finished,
 * keeping the size lists in step. Targeting methods scan the fleets for the shooter's opponents,
 * filter them by arc, range, health or items, and pick one by closeness, size or chance. Shot
 * tracing writes its result into one shared Collider, created in init, that is overwritten on
 * every call. Several queries return reused buffers, so a result is valid only until the next call
 * that uses the same buffer.
 */
package com.lorvitro.battlestation.managers;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.EnemyLane;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.ai.TargetStrategy.ShipPriority;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.Fighter2;
import com.lorvitro.battlestation.entities.FighterSteering;
import com.lorvitro.battlestation.items.AbstractTurret;
import com.lorvitro.battlestation.items.Combatant;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.ItemStats;
import com.lorvitro.battlestation.items.Shield;
import com.lorvitro.battlestation.items.Turret;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.entity.EntityStage;
import fi.braretec.framework.graphics.Scene;
import fi.braretec.framework.graphics.ShapeRenderer;
import fi.braretec.framework.math.Angles;
import fi.braretec.framework.geometry.Circle;
import fi.braretec.framework.geometry.GridShape;
import fi.braretec.framework.geometry.Rectangle2;
import fi.braretec.framework.geometry.Shape;
import fi.braretec.framework.i.motion.Mover;
import fi.braretec.framework.storage.SecureXmlFile;
import fi.braretec.utils.FastXMLReader;
import fi.braretec.utils.XmlNode;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BattleManager extends EntityStage {
    private static final Comparator<BattleEntity> distanceComparator = new EntityRankComparator();
    /**
     * Actions waiting to be run together by runQueuedActions, each paired with its priority.
     */
    private final Array<RankedItem> pendingActions;
    private final Array<BattleEntity> opponentsBuffer;
    private final Array<BattleEntity> areaBuffer;
    /**
     * Entities smaller than 150 in size; drawn after distantEntities, so they appear on top of
     * large ones.
     */
    private final Array<BattleEntity> closeEntities;
    /**
     * Entities of size 150 or more; drawOverlay draws them before closeEntities.
     */
    private final Array<BattleEntity> distantEntities;
    private final Map<Side, Array<BattleEntity>> fleetsBySide;
    /**
     * The same fleet arrays as fleetsBySide, in a fixed order with Blue first; the scans that stop
     * at the first entity of another side rely on each fleet holding one side.
     */
    private final Array<Array<BattleEntity>> allFleets;
    /**
     * Entities kept out of the fleets but still written by saveState; filled by restoreEntity and
     * emptied by deferRemoval.
     */
    private final Array<BattleEntity> dormantEntities;
    private final Array<EnemyLane> projectiles;
    private final Array<Fighter2> effects;
    /**
     * Shared result buffer of findTargetsInArc and enemiesOf; each call to either clears it, so
     * the previous result is lost.
     */
    private final Array<BattleEntity> shieldedBuffer;
    private final Array<BattleEntity> candidatesBuffer;
    private final Array<BattleEntity> subsetBuffer;
    /**
     * Counts forEachEntity calls, so that effects are visited only on every 30th call.
     */
    private int tickCount = 0;
    /**
     * Seconds gathered by updateFormation; once past 0.5 it triggers new move orders and is reset
     * to zero.
     */
    private float pulseTimer;
    /**
     * Single result object reused by both trace methods; it stays null until init runs.
     */
    private Collider aimResult;

    public BattleManager() {
        pendingActions = new Array<>();
        closeEntities = new Array<>();
        distantEntities = new Array<>();
        effects = new Array<>();
        projectiles = new Array<>();
        dormantEntities = new Array<>();
        opponentsBuffer = new Array<>();
        areaBuffer = new Array<>();
        candidatesBuffer = new Array<>(100);
        subsetBuffer = new Array<>(100);
        shieldedBuffer = new Array<>(100);
        fleetsBySide = new HashMap<>();
        allFleets = new Array<>();
        // the blue fleet always comes first
        Array<BattleEntity> blueFleet = new Array<>(100);
        fleetsBySide.put(Side.Blue, blueFleet);
        allFleets.add(blueFleet);
        for (Side faction : Side.values()) {
            if (faction != Side.Blue) {
                Array<BattleEntity> fleet = new Array<>(100);
                fleetsBySide.put(faction, fleet);
                allFleets.add(fleet);
            }
        }
    }

    @Override
    protected void setup() {
        // Each entity is disposed before its fleet is cleared; the size lists, projectiles,
        // dormant entities and effects are then emptied too. Queued actions are not touched.
        for (Array<BattleEntity> fleet : fleetsBySide.values()) {
            for (BattleEntity entity : fleet) {
                entity.dispose();
            }
            fleet.clear();
        }
        closeEntities.clear();
        distantEntities.clear();
        projectiles.clear();
        dormantEntities.clear();
        effects.clear();
    }

    @Override
    protected void onStart() {
    }

    @Override
    protected boolean isPersistent() {
        return false;
    }

    @Override
    protected void onStop() {
    }

    public void addEntity(BattleEntity entity) {
        // Every Side gets a fleet in the constructor, so this lookup finds a list for any faction.
        Array<BattleEntity> fleet = fleetsBySide.get(entity.faction);
        fleet.add(entity);
        // This size split must be the same one used at removal, or the entity stays behind in one
        // of the size lists.
        if (entity.getSize() < 150) {
            closeEntities.add(entity);
        } else {
            distantEntities.add(entity);
        }
    }

    @Override
    public void renderItems(float delta) {
        super.renderItems(delta);
        int fleetCount = allFleets.size;
        for (int fi = 0; fi < fleetCount; fi++) {
            Array<BattleEntity> fleet = allFleets.get(fi);
            // The loop indexes the fleet directly because it removes entries as it goes; ei--
            // makes the element shifted into the freed slot get updated in this same pass.
            for (int ei = 0; ei < fleet.size; ei++) {
                BattleEntity entity = fleet.get(ei);
                entity.update(delta);
                if (entity.isRemoved()) {
                    fleet.removeValue(entity, true);
                    // The size list is chosen from the current size, matching the test in
                    // addEntity.
                    if (entity.getSize() < 150) closeEntities.removeValue(entity, true);
                    else distantEntities.removeValue(entity, true);
                    ei--;
                }
            }
        }
        // Lanes and effects are pruned through their iterators once they report finished or
        // removed after their update.
        Iterator<EnemyLane> ltIt = projectiles.iterator();
        while (ltIt.hasNext()) {
            EnemyLane lane = ltIt.next();
            lane.update(delta);
            if (lane.isFinished()) ltIt.remove();
        }
        Iterator<Fighter2> fxIt = effects.iterator();
        while (fxIt.hasNext()) {
            Fighter2 fx = fxIt.next();
            fx.update(delta);
            if (fx.isRemoved()) fxIt.remove();
        }
    }

    public void saveState() {
        XmlNode saveRoot = FastXMLReader.parse("<game/>");
        // The player entity is skipped, while dormant entities and effects are saved alongside the
        // fleets; projectile lanes are not saved.
        for (Array<BattleEntity> fleet : allFleets) {
            for (BattleEntity entity : fleet) {
                if (entity != PlayScreen.player) entity.save(saveRoot);
            }
        }
        for (BattleEntity elem : dormantEntities) {
            elem.save(saveRoot);
        }
        for (Fighter2 fx : effects) {
            fx.save(saveRoot);
        }
        // The whole tree is written under the key "game".
        SecureXmlFile.save("game", saveRoot);
    }

    public void queueAction(Action action, int priority) {
        // The action only runs when runQueuedActions is called.
        pendingActions.add(new RankedItem(action, priority));
    }

    public void runQueuedActions() {
        // The sort follows RankedItem's own ordering. The list is cleared after the pass, so each
        // queued action runs once.
        pendingActions.sort();
        for (RankedItem item : pendingActions) {
            item.action.run();
        }
        pendingActions.clear();
    }

    /**
     * Within each fleet the scan stops at the first entity whose faction differs from side, so
     * only entities of the given side are collected. An entity qualifies if its health is more
     * than 10 below its maximum, or, when nearly full, if any of its items has an armor value
     * under 80. The nearest qualifier to the turret is returned, or null if none qualify.
     */
    public BattleEntity findNearestEnemy(AbstractTurret turret, Side side) {
        BattleEntity result = null;
        candidatesBuffer.clear();
        int allCount = allFleets.size;
        for (int ai = 0; ai < allCount; ai++) {
            Array<BattleEntity> fleet = allFleets.get(ai);
            for (int ei = 0; ei < fleet.size; ei++) {
                BattleEntity enemy = fleet.get(ei);
                if (enemy.faction != side) break;
                // Example: with a maximum of 100, health 95 gives 105 >= 100, so the item test
                // decides; health 85 gives 95, so the entity is added directly.
                if (enemy.getHealth() + 10 >= enemy.getMaxHealth()) {
                    Array<Combatant> itemList = enemy.getItems();
                    for (int i2 = 0; i2 < itemList.size; ++i2) {
                        Combatant item = itemList.get(i2);
                        if (item.getArmorValue() < 80) {
                            candidatesBuffer.add(enemy);
                            break;
                        }
                    }
                } else {
                    candidatesBuffer.add(enemy);
                }
            }
        }
        int candidateCount = candidatesBuffer.size;
        if (candidateCount > 0) {
            result = candidatesBuffer.first();
            Vector2 turretPos = turret.getPosition();
            // Squared distances keep the same order as real distances and avoid a square root. On
            // equal distances the earlier candidate is kept.
            float nearestDist = turretPos.dst2(result.getPosition());
            for (int ci = 1; ci < candidateCount; ci++) {
                BattleEntity candidate = candidatesBuffer.get(ci);
                float candDist = turretPos.dst2(candidate.getPosition());
                if (candDist < nearestDist) {
                    result = candidate;
                    nearestDist = candDist;
                }
            }
        }
        return result;
    }

    public BattleEntity findTarget(BattleEntity shooter, ItemStats weapon) {
        // The returned array is the shared buffer, so the size filter below removes entries from
        // it in place.
        Array<BattleEntity> targets = findTargetsInArc(shooter.faction, weapon);
        if (targets.size == 0) return null;
        Iterator<BattleEntity> iter = targets.iterator();
        while (iter.hasNext()) {
            // Only entities under size 150 stay as targets; if none remain the result is null.
            if (iter.next().getSize() >= 150) iter.remove();
        }
        if (targets.size == 0) return null;
        return pickClosest(shooter, targets);
    }

    public BattleEntity findTargetByPriority(BattleEntity shooter, ItemStats weapon) {
        BattleEntity target = null;
        // If the weapon's priority matches none of the cases, the target stays null.
        ShipPriority priority = weapon.getStrategy().shipPriority;
        Array<BattleEntity> targets = findTargetsInArc(shooter.faction, weapon);
        if (targets.size != 0) {
            switch (priority) {
                case Closest:
                    target = pickClosest(shooter, targets);
                    break;
                case Strongest:
                    target = pickStrongest(shooter, targets);
                    break;
                case Weakest:
                    target = pickWeakest(shooter, targets);
                    break;
                case Random:
                    target = pickRandom(targets);
                    break;
            }
        }
        return target;
    }

    /**
     * Picks the smallest size among the targets, collects every target of exactly that size, and
     * returns the closest of those. Example: sizes 40, 90 and 40 leave the two size-40 entities,
     * and the nearer one wins. The targets array must not be empty.
     */
    private BattleEntity pickWeakest(BattleEntity shooter, Array<BattleEntity> targets) {
        int tCount = targets.size;
        int minSize = targets.first().getSize();
        for (int i = 1; i < tCount; ++i) {
            int size = targets.get(i).getSize();
            if (size < minSize) minSize = size;
        }
        subsetBuffer.clear();
        for (BattleEntity t : targets) {
            if (t.getSize() == minSize) subsetBuffer.add(t);
        }
        return pickClosest(shooter, subsetBuffer);
    }

    /**
     * Same scheme as pickWeakest, keeping the largest size; on equal sizes the closest to the
     * shooter wins.
     */
    private BattleEntity pickStrongest(BattleEntity shooter, Array<BattleEntity> targets) {
        int tCount = targets.size;
        int maxSize = targets.first().getSize();
        for (int i = 1; i < tCount; ++i) {
            int size = targets.get(i).getSize();
            if (size >= maxSize) maxSize = size;
        }
        subsetBuffer.clear();
        for (BattleEntity t : targets) {
            if (t.getSize() == maxSize) subsetBuffer.add(t);
        }
        return pickClosest(shooter, subsetBuffer);
    }

    private BattleEntity pickRandom(Array<BattleEntity> targets) {
        // The caller has already checked that targets is non-empty, so nextInt gets a positive
        // bound and every index is equally likely.
        return targets.get(BaseGame.random.nextInt(targets.size));
    }

    /**
     * Linear scan by squared distance from the shooter; requires a non-empty array and keeps the
     * first of equally close targets.
     */
    private BattleEntity pickClosest(BattleEntity shooter, Array<BattleEntity> targets) {
        int tCount = targets.size;
        BattleEntity closest = targets.first();
        Vector2 shooterPos = shooter.getPosition();
        float minDist = shooterPos.dst2(closest.getPosition());
        for (int i = 1; i < tCount; ++i) {
            BattleEntity candidate = targets.get(i);
            float dist = shooterPos.dst2(candidate.getPosition());
            if (dist < minDist) {
                minDist = dist;
                closest = candidate;
            }
        }
        return closest;
    }

    public void forEachEntity(EntityVisitor visitor) {
        tickCount++;
        // effects are only visited every 30th call
        if (tickCount % 30 == 0) {
            for (Fighter2 fx : effects) {
                visitor.visitEffect(fx);
            }
        }
        // Entities are visited on every call, fleet by fleet with Blue first.
        for (Array<BattleEntity> fleet : allFleets) {
            for (BattleEntity entity : fleet) {
                visitor.visitEntity(entity);
            }
        }
    }

    /**
     * Returns true when every entity steered by FighterSteering is on its side of x = 400;
     * entities with other movers are not checked, and empty fleets give true. Example: with delta
     * 0.2, pulseTimer reaches 0.6 on the third call, move orders go out, and the timer drops back
     * to 0.
     */
    public boolean updateFormation(float delta) {
        pulseTimer += delta;
        boolean inPosition = true;
        for (Array<BattleEntity> fleet : allFleets) {
            for (BattleEntity entity : fleet) {
                Mover mover = entity.getMover();
                if (mover instanceof FighterSteering) {
                    FighterSteering steering = (FighterSteering) mover;
                    // Move orders are sent only once per 0.5 seconds rather than every frame. The
                    // second argument is 250 for Blue and 650 for the other sides.
                    if (pulseTimer > 0.5F) {
                        if (entity.faction == Side.Blue) {
                            steering.moveTo(entity.getAnchor(), 250.0F);
                        } else {
                            steering.moveTo(entity.getAnchor(), 650.0F);
                        }
                    }
                    // blue ships belong left of x = 400, every other side right of it
                    if (entity.faction == Side.Blue) {
                        if (entity.getX() > 400.0F) inPosition = false;
                        continue;
                    }
                    if (entity.getX() < 400.0F) inPosition = false;
                }
            }
        }
        // The reset comes after the loop so that every entity saw the same timer value in this
        // pass.
        if (pulseTimer > 0.5F) pulseTimer = 0.0F;
        return inPosition;
    }

    /**
     * Collects opponents of side that lie within the weapon's angular spread, taken from
     * getRange2, around its angle, and whose squared distance from the weapon does not exceed
     * getDamage. Enabled entities are added directly. A disabled entity is added only while it
     * still has a living Turret or Hangar item. The result is the shared buffer.
     */
    private Array<BattleEntity> findTargetsInArc(Side side, ItemStats weapon) {
        float angle = weapon.getAngle();
        float dispersion = weapon.getRange2();
        // Java's % keeps the sign, so an angle of -30 becomes -30 and the next line turns it into
        // 330, matching the [0, 360) range of angleDifference.
        angle %= 360.0f;
        if (angle < 0.0f) angle += 360.0f;
        float originX = weapon.getPosition().x;
        float originY = weapon.getPosition().y;
        shieldedBuffer.clear();
        float range = weapon.getDamage();
        Vector2 shooterPos = weapon.getPosition();
        for (Array<BattleEntity> fleet : allFleets) {
            for (BattleEntity elem : fleet) {
                if (elem.faction != side) {
                    if (!(angleDifference(originX, originY, elem.getPosition(), angle) > dispersion) && !(elem.getPosition().dst2(shooterPos) > range)) {
                        if (elem.isEnabled()) {
                            shieldedBuffer.add(elem);
                        } else {
                            weapon.getStrategy();
                            boolean hasTurret = false;
                            boolean hasHangar = false;
                            boolean hasAlive = false;
                            for (Combatant item : elem.getItems()) {
                                if (!item.isDead()) {
                                    if (item instanceof Turret) hasTurret = true;
                                    else if (item instanceof Hangar) hasHangar = true;
                                    hasAlive = true;
                                }
                            }
                            // Turret and hangar flags are set only by living items, so any entity
                            // that passes this test also has hasAlive set.
                            if (!hasTurret && !hasHangar) continue;
                            if (hasAlive) shieldedBuffer.add(elem);
                        }
                    }
                } else {
                    // a fleet holds a single side, so the rest of it can be skipped
                    break;
                }
            }
        }
        return shieldedBuffer;
    }

    /**
     * Like the opponent scan in findTargetsInArc but without filters, and it fills the same shared
     * buffer.
     */
    private Array<BattleEntity> enemiesOf(Side side) {
        shieldedBuffer.clear();
        for (Array<BattleEntity> fleet : allFleets) {
            for (BattleEntity elem : fleet) {
                if (elem.faction != side) shieldedBuffer.add(elem);
                else break;
            }
        }
        return shieldedBuffer;
    }

    /**
     * Fills the shared aimResult for a shot from the origin along angle over range and tests one
     * target against targetBounds. The Collider fields carry line data rather than their usual
     * meaning: startAngle and endAngle hold the direction dx and dy, thickness holds the line's
     * constant term, maxLength its length, and speed the perpendicular angle. A target beyond the
     * range slack, or farther than 50 units and more than 10 degrees off the aim, leaves the
     * result empty with visible false.
     */
    public Collider traceShot(float originX, float originY, float angle, int range, BattleEntity shooter, BattleEntity target, Shape targetBounds) {
        aimResult.visible = false;
        aimResult.target = null;
        aimResult.originX = originX;
        aimResult.originY = originY;
        Angles.scratch.x = originX;
        Angles.scratch.y = originY;
        float endX = MathUtils.cosDeg(angle) * range + originX;
        float endY = MathUtils.sinDeg(angle) * range + originY;
        float dx = endX - originX;
        float dy = endY - originY;
        float beamLen = (float) Math.sqrt(dx * dx + dy * dy);
        // Example: origin (0,0), angle 0, range 100 gives end (100,0), so dx = 100, dy = 0,
        // thickness = 0 and maxLength = 100.
        aimResult.startAngle = dx;
        aimResult.endAngle = dy;
        aimResult.thickness = endX * originY + endY * -originX;
        aimResult.maxLength = beamLen;
        // Large starting value; any real squared distance that is found replaces it.
        aimResult.minLength = 1.0E7f;
        aimResult.speed = 90.0f + angle;
        // With no target the line data is still filled in for the caller.
        if (target == null) return aimResult;
        angle %= 360.0f;
        if (angle < 0.0f) angle += 360.0f;
        // Example: range 100 allows squared distances up to 10500, about 102.5 units.
        float maxRangeSq = range * range + 500;
        float targetDistSq = target.getPosition().dst2(originX, originY);
        if (targetDistSq > maxRangeSq) return aimResult;
        // Within 50 units (squared 2500) the angle check is skipped, so very close targets can be
        // hit from any direction.
        if (targetDistSq > 2500.0f && angleDifference(originX, originY, target.getPosition(), angle) > 10.0f) return aimResult;
        intersectShape(targetBounds, target, aimResult, 2.0f);
        return aimResult;
    }

    /**
     * Sets up the line as traceShot does, then tests every opponent of the shooter. For each
     * opponent, shields that are not low are tried first with no tolerance. If none of them takes
     * the result, the hull is tried for the Hull priority or an entity without items, and
     * otherwise its living items until one takes the result. The closest target by squared
     * distance from the origin ends up in aimResult.
     */
    public Collider traceShotAtPriority(float originX, float originY, float angle, int range, BattleEntity shooter, AttackPriority priority) {
        Array<BattleEntity> targets = enemiesOf(shooter.faction);
        aimResult.visible = false;
        aimResult.target = null;
        aimResult.originX = originX;
        aimResult.originY = originY;
        Angles.scratch.x = originX;
        Angles.scratch.y = originY;
        float endX = MathUtils.cosDeg(angle) * range + originX;
        float endY = MathUtils.sinDeg(angle) * range + originY;
        float dx = endX - originX;
        float dy = endY - originY;
        float beamLen = (float) Math.sqrt(dx * dx + dy * dy);
        aimResult.startAngle = dx;
        aimResult.endAngle = dy;
        aimResult.thickness = endX * originY + endY * -originX;
        aimResult.maxLength = beamLen;
        aimResult.minLength = 1.0E7f;
        aimResult.speed = 90.0f + angle;
        angle %= 360.0f;
        if (angle < 0.0f) angle += 360.0f;
        float maxRangeSq = range * range + 500;
        for (BattleEntity target : targets) {
            float targetDistSq = target.getPosition().dst2(originX, originY);
            if (targetDistSq > maxRangeSq) continue;
            if (targetDistSq > 2500.0f && angleDifference(originX, originY, target.getPosition(), angle) > 10.0f) continue;
            boolean hasShields = false;
            Array<Shield> shieldList = target.getShields();
            if (shieldList != null) {
                hasShields = shieldList.size > 0;
            }
            Array<Combatant> itemList = target.getItems();
            boolean hasItems = itemList.size != 0;
            boolean hitShield = false;
            if (hasShields) {
                for (Shield shield : shieldList) {
                    // intersectShape returns true only when the shape takes over the result as the
                    // new closest, so a shield that is in line but behind an earlier hit does not
                    // count as hit.
                    if (!shield.isLow() && intersectShape(shield.getBounds(), target, aimResult, 0.0f)) {
                        hitShield = true;
                        break;
                    }
                }
            }
            if (!hitShield) {
                if (priority == AttackPriority.Hull || !hasItems) {
                    intersectShape(target.getBody(), target, aimResult, 2.0f);
                } else {
                    for (Combatant item : itemList) {
                        if (!item.isDead() && intersectShape(item.getCollider(), target, aimResult, 2.0f)) break;
                    }
                }
            }
        }
        return aimResult;
    }

    /**
     * Rectangles use half their width and circles their radius as the half-extent, and other
     * non-grid types use 30. Grid shapes recurse into their parts and stop at the first part that
     * takes over the result. Tolerance shrinks the half-extent, so with 2.0 a circle of radius 30
     * must lie within 28 units of the line.
     */
    private boolean intersectShape(Shape shape, BattleEntity target, Collider result, float tolerance) {
        float halfExtent = 30.0f;
        if (shape.type == 0)
            halfExtent = ((Rectangle2) shape).width / 2.0f;
        else if (shape.type == 1)
            halfExtent = ((Circle) shape).radius;
        else if (shape.type == 2) {
            boolean hit = false;
            for (Shape sub : ((GridShape) shape).getShapes()) {
                if (intersectShape(sub, target, result, tolerance)) {
                    hit = true;
                    break;
                }
            }
            return hit;
        }
        float shapeX = shape.getX();
        float shapeY = shape.getY();
        float laserDirX = result.endAngle;
        float laserDirY = result.startAngle;
        // signed distance of the shape's centre from the shot line
        float cross = laserDirX * shapeX - laserDirY * shapeY + result.thickness;
        float normalizedDist = cross / result.maxLength;
        float effectiveRadius = halfExtent - tolerance;
        boolean inRange = Math.abs(normalizedDist) < effectiveRadius;
        boolean newClosest = false;
        if (inRange) {
            if (result.target == null) {
                result.target = target;
                // Closeness is measured from the target entity's position to the shot origin held
                // in Angles.scratch, not from the hit shape.
                result.minLength = target.getPosition().dst2(Angles.scratch);
                newClosest = true;
            } else {
                float newDist = target.getPosition().dst2(Angles.scratch);
                if (result.minLength > newDist) {
                    result.target = target;
                    result.minLength = newDist;
                    newClosest = true;
                }
            }
        }
        if (newClosest) {
            aimResult.visible = true;
            float startAngle = result.speed;
            aimResult.radius1 = effectiveRadius;
            aimResult.radius2 = normalizedDist;
            // The hit point is the shape centre moved back onto the line along the perpendicular
            // angle; for the example above, (50,20) plus cos 90 and sin 90 times -20 gives (50,0).
            aimResult.targetX = shapeX + MathUtils.cosDeg(startAngle) * normalizedDist;
            aimResult.targetY = MathUtils.sinDeg(startAngle) * normalizedDist + shapeY;
        }
        return newClosest;
    }

    /**
     * Only the fleet membership changes; the entity's own faction field is not touched here.
     */
    public void moveBetweenSides(BattleEntity entity, Side from, Side to) {
        Array<BattleEntity> oldFleet = fleetsBySide.get(from);
        Array<BattleEntity> newFleet = fleetsBySide.get(to);
        oldFleet.removeValue(entity, true);
        newFleet.add(entity);
    }

    /**
     * Returns the smallest angle between the direction to target and directionDeg, in 0 to 180.
     * directionDeg must already be in [0, 360). Example: 350 and 10 differ by 340, so 20 is
     * returned.
     */
    private float angleDifference(float originX, float originY, Vector2 target, float directionDeg) {
        float deg = Angles.angleBetween(originX, originY, target.x, target.y) % 360.0f;
        if (deg < 0.0f) deg += 360.0f;
        float diff = Math.abs(deg - directionDeg);
        return Math.min(diff, 360.0f - diff);
    }

    public Array<BattleEntity> entitiesNear(float x, float y) {
        areaBuffer.clear();
        for (Array<BattleEntity> fleet : allFleets) {
            for (BattleEntity elem : fleet) {
                // A point inside the body matches; otherwise the entity's position must be within
                // 20 units, since the squared distance is compared with 400.
                if (elem.getBody().containsPoint(x, y)) {
                    areaBuffer.add(elem);
                } else if (elem.getPosition().dst2(x, y) < 400.0f) {
                    areaBuffer.add(elem);
                }
            }
        }
        return areaBuffer;
    }

    /**
     * Opponents strictly larger than 150 in size, in a new array, so an entity of exactly 150 is
     * left out.
     */
    public Array<BattleEntity> largeOpponents(Side side) {
        Array<BattleEntity> result = new Array<>();
        for (Array<BattleEntity> fleet : allFleets) {
            for (BattleEntity elem : fleet) {
                if (elem.faction != side) {
                    if (elem.getSize() <= 150) continue;
                    result.add(elem);
                } else break;
            }
        }
        return result;
    }

    /**
     * Same scan without the size filter, into a reused buffer that the next call overwrites.
     */
    public Array<BattleEntity> opponentsOf(Side side) {
        opponentsBuffer.clear();
        for (Array<BattleEntity> fleet : allFleets) {
            for (BattleEntity elem : fleet) {
                if (elem.faction != side) {
                    opponentsBuffer.add(elem);
                } else break;
            }
        }
        return opponentsBuffer;
    }

    /**
     * Collects entities of the given side into a new array; each fleet's scan stops at its first
     * entity of another side.
     */
    public Array<BattleEntity> alliesOf(Side side) {
        Array<BattleEntity> result = new Array<>();
        for (Array<BattleEntity> fleet : allFleets) {
            for (BattleEntity elem : fleet) {
                if (elem.faction == side) result.add(elem);
                else break;
            }
        }
        return result;
    }

    public Array<BattleEntity> fleetOf(Side side) {
        // Returns the live fleet array itself, so changes made by the caller change the fleet.
        return fleetsBySide.get(side);
    }

    /**
     * Returns the first Hangar with a matching id across all fleets and their items, or null when
     * none matches.
     */
    public Hangar findHangar(int hangarId) {
        for (Array<BattleEntity> fleet : allFleets) {
            for (BattleEntity entity : fleet) {
                if (entity.getItems().size > 0) {
                    for (Combatant item : entity.getItems()) {
                        if (item instanceof Hangar) {
                            Hangar hangar = (Hangar) item;
                            if (hangar.getHangarId() == hangarId) return hangar;
                        }
                    }
                }
            }
        }
        return null;
    }

    public void removeFromLanes(BattleEntity entity) {
        for (EnemyLane lane : projectiles) {
            // Stops at the first lane that reports it removed the entity.
            if (lane.removeRetreating(entity)) break;
        }
    }

    /**
     * The new lane is updated and drawn each frame until it reports finished.
     */
    public EnemyLane spawnProjectile(float x, float y, Side side) {
        EnemyLane lane = new EnemyLane(x, y, side);
        projectiles.add(lane);
        return lane;
    }

    /**
     * Compares by identity and removes only the first match; the labeled break ends the scan
     * across all fleets. The size list is chosen from the current size, as in addEntity.
     */
    public void removeEntity(BattleEntity entity) {
        outer:
        for (Array<BattleEntity> fleet : allFleets) {
            Iterator<BattleEntity> iter = fleet.iterator();
            while (iter.hasNext()) {
                if (iter.next() == entity) {
                    iter.remove();
                    if (entity.getSize() < 150) closeEntities.removeValue(entity, true);
                    else distantEntities.removeValue(entity, true);
                    break outer;
                }
            }
        }
    }

    public void deferRemoval(BattleEntity entity) {
        // Takes the entity out of the dormant list, so saveState no longer writes it.
        dormantEntities.removeValue(entity, true);
    }

    public void restoreEntity(BattleEntity entity) {
        // Adds the entity to the dormant list once, comparing by identity.
        if (!dormantEntities.contains(entity, true)) dormantEntities.add(entity);
    }

    public void addEffect(Fighter2 effect) {
        effects.add(effect);
    }

    /**
     * The getters return the manager's live arrays, not copies.
     */
    public Array<Fighter2> getEffects() {
        return effects;
    }

    public Array<BattleEntity> getDormantEntities() {
        return dormantEntities;
    }

    public Array<EnemyLane> getProjectiles() {
        return projectiles;
    }

    @Override
    protected void drawOverlay(Scene stage) {
        // Order sets layering: effects at the bottom, then large entities, then small ones, then
        // projectile lanes on top.
        for (Fighter2 fx : effects) fx.draw(stage);
        for (BattleEntity elem : distantEntities) elem.draw(stage);
        for (BattleEntity elem : closeEntities) elem.draw(stage);
        for (EnemyLane carrier : projectiles) carrier.draw(stage);
    }

    @Override
    protected void drawShapes(ShapeRenderer renderer) {
        // One begin/end pair surrounds the shapes of every entity, so drawShapes on an entity must
        // not begin or end the renderer itself.
        renderer.begin();
        for (Array<BattleEntity> fleet : allFleets) {
            for (BattleEntity elem : fleet) elem.drawShapes(renderer);
        }
        renderer.end();
    }

    @Override
    public void init() {
        // Must run before either trace method is called, since both write into aimResult.
        aimResult = new Collider();
    }
}
