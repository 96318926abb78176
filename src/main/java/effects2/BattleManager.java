/*
 * Keeps every ship of a battle in one list per side, plus near and far draw lists split at level
 * 150, the shots, the effects and the ships waiting outside the fight, and drives their update,
 * drawing and saving. Targeting queries scan the side lists, skip whole lists that belong to the
 * asking side, and choose ships by distance, level or chance. Aim queries turn an origin, angle
 * and distance into a line stored in the one shared aimResult and record the nearest shape that
 * line crosses. onCreate must run before any aim query. inRange, scratchNear and scratchShips are
 * reused, so each call overwrites what the previous call returned.
 */
package effects2;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.Lane;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.ai.TargetStrategy.ShipPriority;
import com.lorvitro.battlestation.entities.FighterPilot;
import com.lorvitro.battlestation.entities.Ship;

import battle.units.AimingTurret;
import battle.units.Combatant;
import battle.units.HangarBase;
import battle.units.ShieldGenerator;
import battle.units.ShipStats;
import battle.units.TurretBase2;
import app.core2.GameApplication;
import fi.braretec.framework.graphics.ShapeRenderer;
import fi.braretec.utils.Config;
import fi.braretec.utils.XmlElement;
import app.display.ScreenView;
import scene.Actor;
import scene.LayeredScene;
import app.geom.Circle;
import app.geom.CompoundShape;
import app.geom.Rectangle;
import app.geom.Shape;

import java.util.HashMap;
import java.util.Iterator;

import static geometry.VectorMath.angleBetweenPoints;
import static geometry.VectorMath.scratch;

public final class BattleManager extends LayeredScene {

    /**
     * Ships below level 150, drawn after farShips; addShip, removeShip and update keep it in step
     * with the side lists.
     */
    private final Array<Ship> nearShips = new Array<>();
    /**
     * Ships of level 150 and above, drawn before nearShips.
     */
    private final Array<Ship> farShips = new Array<>();
    private final Array<FighterPilot> effects = new Array<>();
    private final Array<Lane> shots = new Array<>();
    /**
     * Callbacks queued by scheduleAction, run and emptied by clearPendingActions.
     */
    private final Array<DepthOrder> pendingActions = new Array<>();
    /**
     * Ships outside the side lists that serialize still saves; addExtra keeps each one here at
     * most once.
     */
    private final Array<Ship> extras = new Array<>();
    private final Array<Ship> scratchShips = new Array<>();
    private final Array<Ship> scratchNear = new Array<>();

    /**
     * Reused result buffers: findDamagedTarget fills weakCandidates, findTargetByPriority fills
     * tiedCandidates, and collectTargets and sweepTargets both clear and refill inRange.
     */
    private final Array<Ship> weakCandidates = new Array<>(true, 100);
    private final Array<Ship> tiedCandidates = new Array<>(true, 100);
    private final Array<Ship> inRange = new Array<>(true, 100);

    /**
     * Maps each Side to its ship list; allSideLists holds the same list objects, so lookups by
     * side and ordered scans share storage.
     */
    private final HashMap sideLists = new HashMap<>();
    private final Array<Array<Ship>> allSideLists = new Array<>();

    /**
     * Single aim record reused by sweepTargets and aimAt, created in onCreate.
     */
    private CircleBody aimResult;
    /**
     * Counts acceptVisitor calls to pace the effect pass.
     */
    private int frameCounter;

    public BattleManager() {
        super();
        // Blue's list is added first, so it leads allSideLists; the other sides follow in enum
        // order.
        Side colorFilter = Side.Blue;
        Array blueShips = new Array(true, 100);
        this.sideLists.put(colorFilter, blueShips);
        this.allSideLists.add(blueShips);

        for (Side side : Side.values()) {
            if (side != colorFilter) {
                Array shipList = new Array(true, 100);
                this.sideLists.put(side, shipList);
                this.allSideLists.add(shipList);
            }
        }

    }

    /**
     * Gathers ships of other sides within the strategy's arc and range into inRange and returns
     * that shared array. Heading is normalised to [0, 360) first, so -30 becomes 330 and 725
     * becomes 5, as angleDiff expects.
     */
    private Array<Ship> collectTargets(Side teamColor, ShipStats strategy) {
        float heading = strategy.getHeading() % 360.0F;
        if (heading < 0.0F) {
            heading += 360.0F;
        }

        float arc = strategy.getAimTolerance();
        float originX = strategy.getPosition().x;
        float originY = strategy.getPosition().y;
        this.inRange.clear();
        // Squared range, compared against dst2 so no square root is needed.
        float targetRange = strategy.getRangeSq();
        Vector2 origin = strategy.getPosition();

        // Lists are filled by side in addShip and changeSide, so the first ship of the asking side
        // marks the list as that side's and the rest of it is skipped.
        for (Array shipList : allSideLists) {
            Iterator shipIterator = shipList.iterator();

            while (shipIterator.hasNext()) {
                Ship ship = (Ship) shipIterator.next();
                if (ship.faction == teamColor) {
                    break;
                }

                // arc is allowed on each side of the heading. Example: heading 350 and arc 30 keep
                // a ship at bearing 10, since angleDiff gives 20.
                if (this.angleDiff(originX, originY, ship.getPosition(), heading) > arc
                        || ship.getPosition().dst2(origin) > targetRange) {
                    continue;
                }

                // an unpowered ship only counts while a turret or hangar still works
                if (!ship.isPowered()) {
                    strategy.getAi();
                    boolean hasTurret = false;
                    boolean hasHangar = false;
                    boolean hasLiveModule = false;
                    // Modules whose isActive() is false are counted; the ship stays a candidate
                    // only if at least one of them is a TurretBase2 or HangarBase.
                    Iterator moduleIterator = ship.getModules().iterator();

                    while (moduleIterator.hasNext()) {
                        Combatant mod = (Combatant) moduleIterator.next();
                        if (!mod.isActive()) {
                            hasLiveModule = true;
                            if (mod instanceof TurretBase2) {
                                hasTurret = true;
                            } else if (mod instanceof HangarBase) {
                                hasHangar = true;
                            }
                        }
                    }

                    if (!hasTurret && !hasHangar || !hasLiveModule) {
                        continue;
                    }
                }

                // The caller must use this shared buffer before the next collectTargets or
                // sweepTargets call refills it.
                this.inRange.add(ship);
            }
        }

        return this.inRange;
    }

    /**
     * Linear scan by squared distance. ships must not be empty, since first() fails on an empty
     * Array; on equal distances the earlier entry wins because the test is strict.
     */
    private Ship nearestTo(Ship origin, Array<Ship> ships) {
        int count = ships.size;
        Ship bestShip = ships.first();
        Vector2 originPos = origin.getPosition();
        float bestDist = originPos.dst2(bestShip.getPosition());

        for (int i = 1; i < count; ++i) {
            Ship ship = ships.get(i);
            float dist = originPos.dst2(ship.getPosition());
            if (dist < bestDist) {
                bestShip = ship;
                bestDist = dist;
            }
        }

        return bestShip;
    }

    /**
     * Tests one hitbox against the line held in aimResult and, on a hit nearer the origin than the
     * best so far, makes the ship the owner and records where the line crosses. Compound shapes
     * recurse into their parts and report the first part hit. halfWidth narrows the tolerance:
     * shields pass 0, hulls and modules pass 2.
     */
    private boolean intersectsAim(Shape hitbox, Ship ship, CircleBody aimResult, float halfWidth) {
        boolean hit = false;
        float halfSize;
        // Rectangles use half their width, circles their radius, and any other type a fixed 30.
        if (hitbox.type == 0) {
            halfSize = ((Rectangle) hitbox).width / 2.0F;
        } else if (hitbox.type == 1) {
            halfSize = ((Circle) hitbox).radius;
        } else if (hitbox.type == 2) {
            Iterator partIterator = ((CompoundShape) hitbox).getShapes().iterator();

            while (partIterator.hasNext()) {
                Shape part = (Shape) partIterator.next();
                if (this.intersectsAim(part, ship, aimResult, halfWidth)) {
                    return true;
                }
            }

            return false;
        } else {
            halfSize = 30.0F;
        }

        float wx = hitbox.getX();
        float wy = hitbox.getY();
        // signed distance of the shape centre from the aim line
        float distToAimPoint = ((aimResult.rotation * wx - aimResult.scale * wy + aimResult.lifetime) / aimResult.age);
        // A circle of radius 20 tested with halfWidth 2 accepts an absolute distance below 18, so
        // the -10 above is a hit.
        float halfWidthAtSlice = halfSize - halfWidth;
        if (Math.abs(distToAimPoint) < halfWidthAtSlice) {
            // The first hit sets the owner; later hits replace it only when their ship is strictly
            // nearer, by squared distance, to the origin held in scratch. prevAge carries that
            // squared distance across calls.
            if (aimResult.owner == null) {
                aimResult.owner = ship;
                aimResult.prevAge = ship.getPosition().dst2(scratch);
                hit = true;
            } else {
                float dist = ship.getPosition().dst2(scratch);
                if (aimResult.prevAge > dist) {
                    aimResult.owner = ship;
                    aimResult.prevAge = dist;
                    hit = true;
                }
            }
        }

        // otherX and otherY step from the centre along the normal (angle + 90) by the signed
        // distance, landing on the line: in the example, normal 90 gives (50, 10 - 10) = (50, 0).
        if (hit) {
            this.aimResult.active = true;
            float normalAngle = aimResult.alpha;
            this.aimResult.radius = halfWidthAtSlice;
            this.aimResult.otherRadius = distToAimPoint;
            this.aimResult.otherX = MathUtils.cosDeg(normalAngle) * distToAimPoint + wx;
            this.aimResult.otherY = MathUtils.sinDeg(normalAngle) * distToAimPoint + wy;
        }

        return hit;
    }

    /**
     * Result lies in [0, 180]; heading must already be normalised, as every caller does.
     */
    private float angleDiff(float originX, float originY, Vector2 target, float heading) {
        float angle = angleBetweenPoints(originX, originY, target.x, target.y) % 360.0F;
        if (angle < 0.0F) {
            angle += 360.0F;
        }

        // The bearing is folded into [0, 360) like the heading; heading 350 and bearing 10 give
        // 340, reported as 20.
        float diff = Math.abs(angle - heading);
        return diff > 180.0F ? 360.0F - diff : diff;
    }

    /**
     * Returns the ship of the given side nearest the turret that is more than 10 below its maximum
     * health or has a module under 80 health, or null when none qualifies. Example: with maximum
     * 100, health 89 qualifies and health 90 does not unless a module is weak.
     */
    public final Ship findDamagedTarget(AimingTurret turret, Side color) {
        this.weakCandidates.clear();

        int i;
        for (i = 0; i < this.allSideLists.size; ++i) {
            Array ships = (Array) this.allSideLists.get(i);

            for (int j = 0; j < ships.size; ++j) {
                Ship ship = (Ship) ships.get(j);
                // The lists are per side, so the first ship of another side skips the rest of that
                // list.
                if (ship.faction != color) {
                    break;
                }

                if (ship.getHealth() + 10 < ship.getMaxHealth()) {
                    this.weakCandidates.add(ship);
                } else {
                    Array modules = ship.getModules();

                    for (int k = 0; k < modules.size; ++k) {
                        // One weak module is enough; the break keeps the ship from being added
                        // twice.
                        if (((Combatant) modules.get(k)).getHealth() < 80) {
                            this.weakCandidates.add(ship);
                            break;
                        }
                    }
                }
            }
        }

        if (this.weakCandidates.size > 0) {
            // i is reused as the candidate count; on equal distances the earlier candidate is
            // kept.
            i = this.weakCandidates.size;
            Ship nearest = this.weakCandidates.first();
            Vector2 origin = turret.getPosition();
            float bestDist = origin.dst2(nearest.getPosition());

            for (int j = 1; j < i; ++j) {
                Ship candidate = this.weakCandidates.get(j);
                float dist = origin.dst2(candidate.getPosition());
                if (dist < bestDist) {
                    nearest = candidate;
                    bestDist = dist;
                }
            }

            return nearest;
        } else {
            return null;
        }
    }

    /**
     * Nearest in-arc, in-range enemy below level 150, or null; the removal edits the shared
     * inRange buffer in place.
     */
    public final Ship findTarget(Ship source, ShipStats strategy) {
        Array targets = this.collectTargets(source.faction, strategy);
        if (targets.size == 0) {
            return null;
        } else {
            Iterator targetIterator = targets.iterator();

            while (targetIterator.hasNext()) {
                Ship ship = (Ship) targetIterator.next();
                if (ship.getLevel() >= 150) {
                    targetIterator.remove();
                }
            }

            return targets.size == 0 ? null : this.nearestTo(source, targets);
        }
    }

    /**
     * Chooses among collectTargets results by the AI's ship priority ordinal: 0 nearest, 1 highest
     * level, 2 lowest level, 3 random; any other ordinal gives null. Unlike findTarget, ships of
     * level 150 and above stay eligible.
     */
    public final Ship findTargetByPriority(Ship source, ShipStats strategy) {
        ShipPriority priority = strategy.getAi().shipPriority;
        Array candidates = this.collectTargets(source.faction, strategy);
        if (candidates.size == 0) {
            return null;
        } else {
            Ship best;
            switch (priority.ordinal()) {
                case 0:
                    best = this.nearestTo(source, candidates);
                    break;
                // Ties at the top level go to the nearest: levels 3, 5, 5 keep both level-5 ships
                // and nearestTo picks between them.
                case 1:
                    int n = candidates.size;
                    int maxLevel = ((Ship) candidates.first()).getLevel();

                    for (int i = 1; i < n; ++i) {
                        int level = ((Ship) candidates.get(i)).getLevel();
                        if (level >= maxLevel) {
                            maxLevel = level;
                        }
                    }

                    this.tiedCandidates.clear();
                    Iterator maxIterator = candidates.iterator();

                    while (maxIterator.hasNext()) {
                        Ship ship = (Ship) maxIterator.next();
                        if (ship.getLevel() == maxLevel) {
                            this.tiedCandidates.add(ship);
                        }
                    }

                    best = this.nearestTo(source, this.tiedCandidates);
                    break;
                // Same as the previous case, with the lowest level.
                case 2:
                    int n2 = candidates.size;
                    int minLevel = ((Ship) candidates.first()).getLevel();

                    for (int i = 1; i < n2; ++i) {
                        int level = ((Ship) candidates.get(i)).getLevel();
                        if (level < minLevel) {
                            minLevel = level;
                        }
                    }

                    this.tiedCandidates.clear();
                    Iterator minIterator = candidates.iterator();

                    while (minIterator.hasNext()) {
                        Ship ship = (Ship) minIterator.next();
                        if (ship.getLevel() == minLevel) {
                            this.tiedCandidates.add(ship);
                        }
                    }

                    best = this.nearestTo(source, this.tiedCandidates);
                    break;
                case 3:
                    // nextInt(size) yields 0 to size - 1, and size is above zero here.
                    best = (Ship) candidates.get(GameApplication.random.nextInt(candidates.size));
                    break;
                default:
                    best = null;
            }

            return best;
        }
    }

    /**
     * Runs each queued callback once, in DepthOrder's natural sort order, then empties the queue.
     */
    public final void clearPendingActions() {
        this.pendingActions.sort();
        Iterator actionIterator = this.pendingActions.iterator();

        while (actionIterator.hasNext()) {
            DepthOrder action = (DepthOrder) actionIterator.next();
            action.target.run();
        }

        this.pendingActions.clear();
    }

    /**
     * The lane is updated and rendered until it reports finished; the caller gets it back.
     */
    public final Lane addShot(float startX, float startY, Side side) {
        Lane lane = new Lane(startX, startY, side);
        this.shots.add(lane);
        return lane;
    }

    /**
     * Casts a line from the origin at angle for distance across every ship not of the attacker's
     * side and returns aimResult, with owner the crossed ship nearest the origin and active true,
     * or owner null and active false when nothing is crossed. A working shield on the line takes
     * the hit for its ship; otherwise modules are tested unless priority is Hull, and only then
     * the hull.
     */
    public final CircleBody sweepTargets(float originX, float originY, float angle, int distance, Ship attacker, AttackPriority priority) {
        Side faction = attacker.faction;
        this.inRange.clear();

        for (Array shipList : allSideLists) {
            Iterator shipIterator = shipList.iterator();

            while (shipIterator.hasNext()) {
                Ship ship = (Ship) shipIterator.next();
                // Same per-side list skip as collectTargets; no arc or range test yet.
                if (ship.faction == faction) {
                    break;
                }

                this.inRange.add(ship);
            }
        }

        Array candidates = this.inRange;
        CircleBody aim = this.aimResult;
        // Reset first so a result from an earlier aim query cannot carry into this one.
        this.aimResult.active = false;
        aim.owner = null;
        aim.x = originX;
        aim.y = originY;
        // scratch holds the origin; intersectsAim measures owner distances from it.
        Vector2 origin = scratch;
        origin.x = originX;
        scratch.y = originY;
        float cos = MathUtils.cosDeg(angle);
        float length = (float) distance;
        float endX = cos * length + originX;
        float endY = MathUtils.sinDeg(angle) * length + originY;
        float deltaX = endX - originX;
        float deltaY = endY - originY;
        // These coefficients describe the unbounded line through origin and end point;
        // intersectsAim turns them into a signed distance per shape.
        float aimLen = (float) Math.sqrt((double) (deltaY * deltaY + deltaX * deltaX));
        this.aimResult.scale = deltaX;
        this.aimResult.rotation = deltaY;
        this.aimResult.lifetime = endX * originY - originX * endY;
        this.aimResult.age = aimLen;
        // The first hit replaces this starting value regardless, because owner is null.
        this.aimResult.prevAge = 1.0E7F;
        aim.alpha = angle + 90.0F;
        float heading = angle % 360.0F;
        if (heading < 0.0F) {
            heading += 360.0F;
        }

        // Squared reach with slack: distance 100 allows a squared distance up to 10500, about 102
        // units.
        float havok = distance * distance + 500;
        Iterator candidateIterator = candidates.iterator();

        while (candidateIterator.hasNext()) {
            Ship ship = (Ship) candidateIterator.next();
            float distSq = ship.getPosition().dst2(originX, originY);
            // Within 50 units (2500 squared) a ship is tested at any bearing; farther out it must
            // lie within 10 degrees of the heading.
            if (distSq > havok || distSq > 2500.0F && this.angleDiff(originX, originY, ship.getPosition(), heading) > 10.0F) {
                continue;
            }

            // Entries of getWeapons() are handled as ShieldGenerator; a null or empty array means
            // no shield test.
            Array shields = ship.getWeapons();
            boolean hasShields = shields != null;
            hasShields = hasShields && shields.size > 0;
            Array shipModules = ship.getModules();
            boolean hasModules = shipModules.size != 0;
            boolean hitShield = false;
            if (hasShields) {
                Iterator shieldIterator = shields.iterator();

                while (shieldIterator.hasNext()) {
                    ShieldGenerator shield = (ShieldGenerator) shieldIterator.next();
                    // Shield rings are tested with no narrowing, so their full radius counts.
                    if (!shield.isDepleted() && this.intersectsAim(shield.getRing(), ship, this.aimResult, 0.0F)) {
                        hitShield = true;
                        break;
                    }
                }
            }

            // a working shield in the line of fire covers the rest of the ship
            if (hitShield) {
                continue;
            }

            // A ship with modules, under any priority but Hull, can be hit only through the
            // controller shape of a module whose isActive() is false; the first such hit ends the
            // loop, and its hull is never tested.
            if (priority != AttackPriority.Hull && hasModules) {
                Iterator moduleIterator = shipModules.iterator();

                while (moduleIterator.hasNext()) {
                    Combatant mod = (Combatant) moduleIterator.next();
                    if (!mod.isActive() && this.intersectsAim(mod.getController(), ship, this.aimResult, 2.0F)) {
                        break;
                    }
                }

                continue;
            }

            // Hull test for Hull priority or ships without modules; the outcome lives in
            // aimResult, so the return value is not needed.
            this.intersectsAim(ship.getShape(), ship, this.aimResult, 2.0F);
        }

        return this.aimResult;
    }

    /**
     * Builds the same aim line as sweepTargets but tests only aimShape on behalf of target. A null
     * target returns the line with no owner; otherwise the same reach and 10-degree checks come
     * before the single intersectsAim call.
     */
    public final CircleBody aimAt(float originX, float originY, float angle, int distance, Ship target, Shape aimShape) {
        CircleBody aim = this.aimResult;
        this.aimResult.active = false;
        aim.owner = null;
        aim.x = originX;
        aim.y = originY;
        scratch.x = originX;
        scratch.y = originY;
        float cos = MathUtils.cosDeg(angle);
        float sin = MathUtils.sinDeg(angle);
        float distF = (float) distance;
        float endX = cos * distF + originX;
        float endY = sin * distF + originY;

        float dx = endX - originX;
        float dy = endY - originY;

        float len = (float) Math.sqrt(dy * dy + dx * dx);

        aimResult.scale = dx;
        aimResult.rotation = dy;
        aimResult.lifetime = endX * originY - originX * endY;
        aimResult.age = len;
        aimResult.prevAge = 1.0E7F;
        aim.alpha = 90.0F + angle;
        if (target == null) return aim;


        float heading = angle % 360.0F;
        if (heading < 0.0F) {
            heading += 360.0F;
        }

        float havok = distance * distance + 500;
        float distSq = target.getPosition().dst2(originX, originY);

        if (distSq > havok) {
            return this.aimResult;
        }

        if (distSq > 2500.0F && this.angleDiff(originX, originY, target.getPosition(), heading) > 10.0F) {
            return this.aimResult;
        }

        this.intersectsAim(aimShape, target, this.aimResult, 2.0F);
        return this.aimResult;
    }

    /**
     * Removes the first side-list entry identical to ship, drops it from the draw list its current
     * level selects, and stops; a ship not found changes nothing.
     */
    public final void removeShip(Ship ship) {
        Iterator listIterator = this.allSideLists.iterator();

        while (listIterator.hasNext()) {
            Array side = (Array) listIterator.next();
            Iterator shipIterator = side.iterator();

            while (shipIterator.hasNext()) {
                Ship other = (Ship) shipIterator.next();
                if (other == ship) {
                    shipIterator.remove();
                    if (ship.getLevel() < 150) {
                        nearShips.removeValue(ship, true);
                    } else {
                        farShips.removeValue(ship, true);
                    }
                    return;
                }
            }
        }

    }

    /**
     * Collects the state of every side-list ship except BaseStationScreen.currentStation, then
     * every extra and effect, into a fresh game element, and hands that element to a GameStartTask
     * run in the background.
     */
    public final void serialize() {
        XmlElement root = Config.parseString("<game/>");

        Iterator iterator = this.allSideLists.iterator();

        while (iterator.hasNext()) {
            Array side = (Array) iterator.next();
            Iterator shipIterator = side.iterator();

            while (shipIterator.hasNext()) {
                Ship ship = (Ship) shipIterator.next();
                if (ship != BaseStationScreen.currentStation) {
                    ship.saveState(root);
                }
            }
        }

        iterator = this.extras.iterator();

        while (iterator.hasNext()) {
            Ship extra = (Ship) iterator.next();
            extra.saveState(root);
        }

        iterator = this.effects.iterator();

        while (iterator.hasNext()) {
            FighterPilot effect = (FighterPilot) iterator.next();
            effect.saveState(root);
        }

        GameApplication.runInBackground(new GameStartTask(root));
    }

    /**
     * Moves the ship by identity from oldSide's list to newSide's; ship.faction is not read, so
     * the caller supplies both sides. Every Side has a list from the constructor.
     */
    public final void changeSide(Ship ship, Side oldSide, Side newSide) {
        ((Array) this.sideLists.get(oldSide)).removeValue(ship, true);
        ((Array) this.sideLists.get(newSide)).add(ship);
    }

    /**
     * Advances the base scene, then every ship, shot and effect; dead ships leave their side and
     * draw lists, and finished shots and effects leave theirs.
     */
    @Override
    public final void update(float dt) {
        super.update(dt);

        for (int i = 0; i < this.allSideLists.size; ++i) {
            Array currentList = (Array) this.allSideLists.get(i);

            for (int j = 0; j < currentList.size; ++j) {
                Ship ship = (Ship) currentList.get(j);
                ship.update(dt);
                if (ship.isDead()) {
                    currentList.removeValue(ship, true);
                    // removeValue shifts later ships down, so j steps back to visit the ship now
                    // at this index.
                    --j;
                    if (ship.getLevel() < 150) {
                        this.nearShips.removeValue(ship, true);
                    } else {
                        this.farShips.removeValue(ship, true);
                    }
                }
            }
        }

        Iterator iterator = this.shots.iterator();

        while (iterator.hasNext()) {
            Lane lane = (Lane) iterator.next();
            lane.update(dt);
            if (lane.isFinished()) {
                iterator.remove();
            }
        }

        iterator = this.effects.iterator();

        while (iterator.hasNext()) {
            FighterPilot effect = (FighterPilot) iterator.next();
            effect.update(dt);
            if (effect.isDone()) {
                iterator.remove();
            }
        }

    }

    /**
     * Empties every ship, shot, extra and effect list; pendingActions and aimResult are left as
     * they are.
     */
    @Override
    protected final void resetEntities() {
        Iterator listIterator = this.sideLists.values().iterator();

        while (listIterator.hasNext()) {
            Array shipList = (Array) listIterator.next();
            Iterator shipIterator = shipList.iterator();

            while (shipIterator.hasNext()) {
                Ship ship = (Ship) shipIterator.next();
                // only checks the entry against null
                ship.getClass();
            }

            shipList.clear();
        }

        this.nearShips.clear();
        this.farShips.clear();
        this.shots.clear();
        this.extras.clear();
        this.effects.clear();
    }

    /**
     * Draws effects first, then far ships, near ships and shots, so level-150-and-above ships come
     * before the lower-level ones.
     */
    @Override
    protected final void renderLayers(ScreenView sv) {
        Iterator iterator = this.effects.iterator();

        while (iterator.hasNext()) {
            FighterPilot effect = (FighterPilot) iterator.next();
            effect.draw(sv);
        }

        iterator = this.farShips.iterator();

        while (iterator.hasNext()) {
            Ship ship = (Ship) iterator.next();
            ship.draw(sv);
        }

        iterator = this.nearShips.iterator();

        while (iterator.hasNext()) {
            Ship nearShip = (Ship) iterator.next();
            nearShip.draw(sv);
        }

        iterator = this.shots.iterator();

        while (iterator.hasNext()) {
            Lane lane = (Lane) iterator.next();
            lane.renderEntities(sv);
        }

    }

    /**
     * Draws each ship's modules with a reset transform, then calls end() on the renderer.
     */
    @Override
    protected final void draw(ShapeRenderer sr) {
        sr.resetTransform();
        Iterator listIterator = this.allSideLists.iterator();

        while (listIterator.hasNext()) {
            Array side = (Array) listIterator.next();
            Iterator shipIterator = side.iterator();

            while (shipIterator.hasNext()) {
                Ship ship = (Ship) shipIterator.next();
                ship.drawModules(sr);
            }
        }

        sr.end();
    }

    @Override
    protected final void onStart() {
    }

    @Override
    protected final void onStop() {
    }

    @Override
    protected final void onPause() {
    }

    /**
     * aimResult exists only after this runs; sweepTargets, aimAt and intersectsAim all dereference
     * it.
     */
    @Override
    public final void onCreate() {
        this.aimResult = new CircleBody();
    }

    /**
     * The callback and its damage value run at the next clearPendingActions.
     */
    public final void scheduleAction(Callback action, int damagePerAttack) {
        DepthOrder order = new DepthOrder(action, damagePerAttack);
        this.pendingActions.add(order);
    }

    /**
     * Below level 150 goes to nearShips, 150 and above to farShips; removeShip and update read the
     * level again to choose the list. No duplicate check is made.
     */
    public final void addShip(Ship ship) {
        ((Array) this.sideLists.get(ship.faction)).add(ship);
        if (ship.getLevel() < 150) {
            this.nearShips.add(ship);
        } else {
            this.farShips.add(ship);
        }

    }

    /**
     * Identity check keeps each ship in extras at most once.
     */
    public final void addExtra(Ship ship) {
        if (!this.extras.contains(ship, true)) {
            this.extras.add(ship);
        }

    }

    public final void addEffect(FighterPilot effect) {
        this.effects.add(effect);
    }

    /**
     * Every ship goes to hitTargets on each call; effects go to hitPlayer only when the call count
     * is a multiple of 30, so on the 30th, 60th and so on.
     */
    public final void acceptVisitor(BulletManager visitor) {
        ++this.frameCounter;
        Iterator iterator;
        if (this.frameCounter % 30 == 0) {
            iterator = this.effects.iterator();

            while (iterator.hasNext()) {
                FighterPilot effect = (FighterPilot) iterator.next();
                visitor.hitPlayer(effect);
            }
        }

        iterator = this.allSideLists.iterator();

        while (iterator.hasNext()) {
            Array side = (Array) iterator.next();
            Iterator shipIterator = side.iterator();

            while (shipIterator.hasNext()) {
                Ship ship = (Ship) shipIterator.next();
                visitor.hitTargets(ship);
            }
        }

    }

    /**
     * Collects ships whose shape contains the point or whose position lies within 20 units (400
     * squared); the else-if adds each ship once. The result is the shared scratchNear, refilled on
     * each call.
     */
    public final Array<Ship> findNear(float x, float y) {
        this.scratchNear.clear();
        Iterator listIterator = this.allSideLists.iterator();

        while (listIterator.hasNext()) {
            Array shipList = (Array) listIterator.next();
            Iterator shipIterator = shipList.iterator();

            while (shipIterator.hasNext()) {
                Actor actor = (Actor) shipIterator.next();
                if (actor.getShape().contains(x, y)) {
                    ((Array) this.scratchNear).add(actor);
                } else if (actor.getPosition().dst2(x, y) < 400.0F) {
                    ((Array) this.scratchNear).add(actor);
                }
            }
        }

        return this.scratchNear;
    }

    /**
     * First HangarBase with the given id, scanning sides in allSideLists order and each ship's
     * modules in order; null when none matches.
     */
    public final HangarBase findModuleById(int moduleId) {
        Iterator listIterator = this.allSideLists.iterator();

        while (listIterator.hasNext()) {
            Array sideShips = (Array) listIterator.next();
            Iterator shipIterator = sideShips.iterator();

            while (shipIterator.hasNext()) {
                Ship ship = (Ship) shipIterator.next();
                if (ship.getModules().size > 0) {
                    Iterator moduleIterator = ship.getModules().iterator();

                    while (moduleIterator.hasNext()) {
                        Combatant mod = (Combatant) moduleIterator.next();
                        if (mod instanceof HangarBase) {
                            HangarBase hangar = (HangarBase) mod;
                            if (hangar.getId() == moduleId) {
                                return hangar;
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Ships of every side but Blue, in the reused scratchShips array.
     */
    public final Array getEnemyShips() {
        Side colorFilter = Side.Blue;
        this.scratchShips.clear();
        Iterator listIterator = this.allSideLists.iterator();

        while (listIterator.hasNext()) {
            Array shipList = (Array) listIterator.next();
            Iterator shipIterator = shipList.iterator();

            while (shipIterator.hasNext()) {
                Ship object = (Ship) shipIterator.next();
                if (object.faction == colorFilter) {
                    break;
                }

                this.scratchShips.add(object);
            }
        }

        return this.scratchShips;
    }

    /**
     * Ships of other sides with level strictly above 150, in a new array; a level-150 ship, though
     * drawn with farShips, is not included.
     */
    public final Array<Ship> getOpposingLargeShips(Side teamColor) {
        Array result = new Array();
        Iterator listIterator = this.allSideLists.iterator();

        while (listIterator.hasNext()) {
            Array shipList = (Array) listIterator.next();
            Iterator shipIterator = shipList.iterator();

            while (shipIterator.hasNext()) {
                Ship object = (Ship) shipIterator.next();
                if (object.faction == teamColor) {
                    break;
                }

                if (object.getLevel() > 150) {
                    result.add(object);
                }
            }
        }

        return result;
    }

    /**
     * Ships of teamColor in a new array; a list is read only while its ships match and stops at
     * the first that does not.
     */
    public final Array<Ship> getSideShips(Side teamColor) {
        Array results = new Array();
        Iterator listIterator = this.allSideLists.iterator();

        while (listIterator.hasNext()) {
            Array shipList = (Array) listIterator.next();
            Iterator shipIterator = shipList.iterator();

            while (shipIterator.hasNext()) {
                Ship ship = (Ship) shipIterator.next();
                if (ship.faction != teamColor) {
                    break;
                }

                results.add(ship);
            }
        }

        return results;
    }

    /**
     * Returns the live list, not a copy; changes by the caller change the scene.
     */
    public final Array<Lane> getShots() {
        return this.shots;
    }

    /**
     * The same list the scene updates and draws from.
     */
    public final Array<Ship> getShips(Side teamColor) {
        return (Array) this.sideLists.get(teamColor);
    }

    public final Array<FighterPilot> getEffects() {
        return this.effects;
    }

    public final Array<Ship> getExtras() {
        return this.extras;
    }

    public final void removeExtra(Ship extra) {
        this.extras.removeValue(extra, true);
    }

    /**
     * A ship that has jumped out of the battle (Ship.setEnabled(false)) leaves the side and draw
     * lists and waits among the extras, where the save, the reinforcement count and its deploy
     * button find it.
     */
    public final void remove(Ship ship) {
        this.removeShip(ship);
        this.addExtra(ship);
    }

    /**
     * A ship deployed again (Ship.fireAt) leaves the extras; its lane hands it back to addShip
     * when it comes out, so it is listed once.
     */
    public final void onDeploy(Ship ship) {
        this.removeExtra(ship);
    }

}
