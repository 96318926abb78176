/*
 * Keeps BattleEntity members flying in a mirrored, staggered pattern behind a leader. Every 0.2
 * seconds, update picks the first living member as leader when the current one is missing or dead.
 * It then aims at a point 60 units from the leader, at the angle in degrees that getRadius gives.
 * moveMembers turns the formation toward that point and gives each member a slot and a speed.
 * moveMembers stores the leader position that aimAt measures from, so each aim uses the previous
 * update's position.
 */
package com.lorvitro.battlestation.entities;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import fi.braretec.framework.math.Angles;

import java.util.Iterator;

public class Formation {
	private final Array<BattleEntity> members = new Array<BattleEntity>();
	private float timer, targetAngle, angle, leaderX, leaderY;
	private BattleEntity leader;
	private final Vector2 target = new Vector2();

	public void addMember(BattleEntity entity) {
		FighterSteering steer = entity.getMovement();
		members.add(entity);
		steer.storeBaseSpeed();
	}

	public void update(float delta) {
		timer += delta;
		if (timer > 0.2f) {
			timer = 0;
			boolean pickNewLeader = leader == null || leader.getHealth() <= 0;
			if (pickNewLeader) {
				if (members.size == 0)
					return; //no members; do nothing
				// A leader is only replaced when it is null or has no health left, by the first living
				// member; with none the update stops.
				leader = null;
				for (int i = 0; i < members.size && leader == null; i++)
					if (members.get(i).getHealth() > 0) leader = members.get(i);
				if (leader == null)
					return;
				leader.getMovement().unlock();
			}
			float x = MathUtils.cosDeg(leader.getRadius()) * 60;
			float y = MathUtils.sinDeg(leader.getRadius()) * 60;
			aimAt(x + leader.getX(), y + leader.getY());
			moveMembers();
		}
	}

	/**
	 * Set points towards which the ships formation will turn
	 */
	public void aimAt(float x, float y) {
		target.x = x;
		target.y = y;
		float newAngle = Angles.angleBetween(leaderX, leaderY, x, y);
		// Shifts newAngle by whole turns to within 180 degrees of angle: with angle 350 and
		// newAngle 10, round(340 / 360) = 1 gives 370, which beats the alternative 10, so the
		// formation turns 20 degrees rather than 340.
		newAngle += Math.round((angle - newAngle) / 360f) * 360;
		float altAngle;
		if (newAngle < 0)
			altAngle = newAngle + 360;
		else
			altAngle = newAngle - 360;

		float diffNew = Math.abs(angle - newAngle);
		float diffAlt = Math.abs(angle - altAngle);

		targetAngle = diffNew < diffAlt ? newAngle : altAngle;
	}

	private float clampStep(float direction, float max) {
		if (direction > max)
			direction = max;
		else if (direction < -max)
			direction = -max;
		return direction;
	}

	/**
	 * Turns the formation towards its target and positions the members in a
	 * staggered pattern behind the leader.
	 */
	private void moveMembers() {
		Iterator<BattleEntity> it = members.iterator();
		leaderX = leader.getX();
		leaderY = leader.getY();
		float direction = 1;
		float x = target.x;
		float y = target.y;

		int spacing = 0;
		int lenght = 0;
		float cs, sn;
		// Heading moves at most 60 degrees per update, so with updates every 0.2 seconds a full
		// turn takes at least 1.2 seconds.
		angle += clampStep(targetAngle - angle, 60);
		sn = MathUtils.sinDeg(angle - 90);
		cs = MathUtils.cosDeg(angle - 90);
		while (it.hasNext()) {
			BattleEntity entity = it.next();
			if (entity.getHealth() <= 0) {
				it.remove();
				continue;
			}
			FighterSteering steer = entity.getMovement();
			int relX, relY;

			if (entity == leader) {
				relX = 0;
				relY = -20;
			} else {
				relX = lenght * 15;
				relY = -spacing * 10;
			}

			// Slots alternate sides: the first entity is mirrored, and offsets grow after each
			// mirrored one, so with the leader listed first the next two get relative (15, -10)
			// and (-15, -10).
			if (direction != 0)
				relX = -relX;
			direction = direction != 0 ? 0 : 1;

			float xWorld = x + relX * cs - relY * sn;
			float yWorld = y + relX * sn + relY * cs;
			Angles.scratch.x = entity.getX();
			Angles.scratch.y = entity.getY();
			float sqrLen = Angles.scratch.dst2(xWorld, yWorld);

			int leaderSpeed = leader.getMovement().getBaseSpeed();
			if (entity != leader) {
				steer.forceTarget(xWorld, yWorld);
				//match formation leader speed
				if (sqrLen > 120 * 120) {
					steer.restoreSpeed();
				} else if (sqrLen > 100 * 100) {
					steer.setSpeed((int) (leaderSpeed * 1.0f));
				} else if (sqrLen > 50 * 50) {
					steer.setSpeed((int) (leaderSpeed * .8f));
				} else if (sqrLen > 25 * 25) {
					steer.setSpeed((int) (leaderSpeed * 0.65f));
				} else {
					steer.setSpeed((int) (leaderSpeed * 0.5f));
				}
			} else {
				// Slow the leader down a bit
				steer.setSpeed((int) (leaderSpeed * 0.6f));
			}

			if (direction == 0) {
				lenght++;
				spacing++;
				if (spacing % 2 == 0)
					lenght = 0;
			}
		}
	}

	public void setLeader(BattleEntity carrier) {
		leader = carrier;
	}

	public void clear() {
		Iterator<BattleEntity> it = members.iterator();
		while (it.hasNext()) {
			BattleEntity e = it.next();
			e.getMovement().unlock();
			it.remove();
		}
	}
}
