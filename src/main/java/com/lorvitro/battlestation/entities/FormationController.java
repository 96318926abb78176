/*
 * Keeps a group of ships flying in formation behind a leader. Every 0.2 seconds update places a
 * formation point 60 units ahead of the leader and turns the formation heading toward it by at
 * most 60 degrees. Each living ship then gets a slot rotated to that heading, each follower is
 * aimed at its slot, and shots are scaled by distance. Ships join through addShip, dead ones are
 * dropped during update, and clear releases them all.
 */
package com.lorvitro.battlestation.entities;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import app.combat.TurretAim;
import geometry.VectorMath;

import java.util.Iterator;

public final class FormationController {
    /**
     * List order decides slots: ships are taken in pairs, and each pair shares a column and row.
     */
    private final Array<Ship> ships = new Array<>();
    /**
     * heading is the formation's own heading in degrees and is not wrapped to 0..360. originX and
     * originY hold the leader's position from the previous update.
     */
    private float heading, targetAngle, originX, originY;
    private float timer;
    private Ship leader;
    private final Vector2 target = new Vector2();

    public final void addShip(Ship ship) {
        TurretAim steering = ship.steering;
        ships.add(ship);
        steering.setMaxShots();
    }

    public final void clear() {
        Iterator<Ship> iterator = ships.iterator();
        while (iterator.hasNext()) {
            Ship ship = iterator.next();
            ship.steering.unlock();
            iterator.remove();
        }

    }

    public final void update(float delta) {
        timer += delta;
        if (timer > 0.2F) {
            timer = 0.0F;
            // A dead or unset leader is replaced by the first living ship; with no living ships
            // left the update stops.
            if (leader == null || leader.getHealth() <= 0) {
                if (ships.size == 0) {
                    return;
                }

                leader = null;
                for (int i = 0; i < ships.size; i++) {
                    if (ships.get(i).getHealth() > 0) {
                        leader = ships.get(i);
                        break;
                    }
                }
                if (leader == null) {
                    return;
                }
                leader.steering.unlock();
            }

            float distance = 60.0F;
            float offsetX = MathUtils.cosDeg(leader.getHeading()) * distance;
            float offsetY = MathUtils.sinDeg(leader.getHeading()) * distance;
            float targetX = leader.getX() + offsetX;
            float targetY = leader.getY() + offsetY;
            this.target.x = targetX;
            this.target.y = targetY;
            // Direction of travel is measured from the leader's last recorded position to the new
            // formation point.
            float angle = VectorMath.angleBetweenPoints(this.originX, this.originY, targetX, targetY);
            // Shifts angle by whole turns to lie within 180 of heading: with heading 350 and angle
            // 10, (350 - 10) / 360 rounds to 1, giving 370.
            angle += Math.round((this.heading - angle) / 360f) * 360;
            float wrappedAngle;
            if (angle < 0.0F) {
                wrappedAngle = 360.0F + angle;
            } else {
                wrappedAngle = angle - 360.0F;
            }

            // The nearer of angle and its copy one turn away wins. For 370 the copy is 10, and 370
            // is 20 from 350 against 340, so targetAngle is 370.
            this.targetAngle = Math.abs(this.heading - angle) < Math.abs(this.heading - wrappedAngle) ? angle : wrappedAngle;
            ships.iterator();
            this.originX = this.leader.getX();
            this.originY = this.leader.getY();
            float formationX = this.target.x;
            float formationY = this.target.y;
            float oldHeading = this.heading;
            float turn = this.targetAngle - oldHeading;
            float clampedTurn;
            // One update turns by at most 60 degrees, so a 180 degree reversal takes three
            // updates.
            if (turn > 60.0F) {
                clampedTurn = 60.0F;
            } else if (turn < -60.0F) {
                clampedTurn = -60.0F;
            } else {
                clampedTurn = turn;
            }

            this.heading = oldHeading + clampedTurn;
            // Rotating by heading - 90 maps slot +y onto the heading, so a negative slotY sits
            // behind the formation point. At heading 90 slots are added unrotated.
            float sin = MathUtils.sinDeg(this.heading - 90.0F);
            float cos = MathUtils.cosDeg(this.heading - 90.0F);
            Iterator<Ship> iterator = ships.iterator();
            Ship ship;
            int column = 0;
            int row = 0;
            boolean mirror = true;

            while (iterator.hasNext()) {
                ship = iterator.next();
                if (ship.getHealth() <= 0) {
                    iterator.remove();
                } else {
                    TurretAim steering = ship.steering;
                    int slotX;
                    int slotY;
                    // The leader always gets slot (0, -20) but still takes its turn in the mirror
                    // pairing.
                    if (ship == this.leader) {
                        slotX = 0;
                        slotY = -20;
                    } else {
                        slotX = column * 15;
                        slotY = -row * 10;
                    }

                    if (mirror) {
                        slotX = -slotX;
                    }

                    mirror = !mirror;
                    float destX = (float) slotX * cos - (float) slotY * sin + formationX;
                    float destY = (float) slotY * cos + (float) slotX * sin + formationY;
                    VectorMath.scratch.x = ship.getX();
                    VectorMath.scratch.y = ship.getY();
                    float distanceSq = VectorMath.scratch.dst2(destX, destY);
                    int leaderShots = this.leader.steering.getMaxShots();
                    if (ship != this.leader) {
                        steering.aimAt(destX, destY);
                        // The thresholds 14400, 10000, 2500 and 625 equal 120², 100², 50² and 25².
                        // Followers farther out get a larger share of the leader's shots; past the
                        // first threshold they take back their own (addShip stored it) to catch up.
                        if (distanceSq > 14400.0F) {
                            steering.reloadShots();
                        } else if (distanceSq > 10000.0F) {
                            steering.setShots((int) ((float) leaderShots * 1.0F));
                        } else if (distanceSq > 2500.0F) {
                            steering.setShots((int) ((float) leaderShots * 0.8F));
                        } else if (distanceSq > 625.0F) {
                            steering.setShots((int) ((float) leaderShots * 0.65F));
                        } else {
                            steering.setShots((int) ((float) leaderShots * 0.5F));
                        }
                    } else {
                        // The leader is held to 60% of its max shots on each update. Followers
                        // more than 25 units from their slots get 65% to 100% of that same max.
                        steering.setShots((int) ((float) leaderShots * 0.6F));
                    }

                    // Column and row advance after each pair, and column resets to 0 on even rows.
                    // With no leader among them, ships get (0,0), (15,-10), (-15,-10), (0,-20),
                    // (0,-20), (15,-30), (-15,-30) before rotation.
                    if (!mirror) {
                        ++column;
                        ++row;
                        if (row % 2 == 0) {
                            column = 0;
                        }
                    }
                }
            }
        }

    }

    /**
     * If the ship set here dies, the next update replaces it with the first living ship in the
     * list.
     */
    public final void setLeader(Ship leader) {
        this.leader = leader;
    }
}
