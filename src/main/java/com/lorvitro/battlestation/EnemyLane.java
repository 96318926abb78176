/*
 * Moves a group of enemies into and out of the arena along one vertical lane anchored at laneX,
 * laneY. deploy lines entities up beyond the anchor, and update slides them in, grows them to full
 * size and hands them to PlayScreen.entityManager. retreat marks an entity to be turned toward the
 * lane, pulled back, shrunk and taken off the manager. While the lane is active, update also fires
 * a fan of shots through PlayScreen.enemyManager every 0.15 s. Once both lists are empty, the
 * volley loses one shot every 0.05 s until isFinished returns true. fromTop means entities arrive
 * from above the anchor and leave upward.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.ai.ArenaBounds;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.AlienBaller;
import com.lorvitro.battlestation.entities.AlienStriker;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.graphics.Scene;
import fi.braretec.framework.math.Angles;

import java.util.Iterator;

public class EnemyLane
{
	private final Array<BattleEntity>	deployed	= new Array<BattleEntity>(20);
	private final Array<BattleEntity>	retreating	= new Array<BattleEntity>(20);

	private float				laneX;
	private float				laneY;
	private float				idleTimer;
	private float				startTimer;
	private float				fireTimer;

	private int					volleySize;

	private boolean				active;
	private boolean				finished;
	private boolean				fromTop;

	private final Side			side;

	public EnemyLane(float x, float y, Side side)
	{
		this.laneX = x;
		this.laneY = y;
		volleySize = 3;

		this.side = side;
		// An anchor in the upper half of the arena makes the lane enter from above; setFromTop can
		// override this later.
		if (y > ArenaBounds.height / 2f) fromTop = true;
	}

	public void setFromTop(boolean fromTop)
	{
		this.fromTop = fromTop;
	}

	public void retreat(BattleEntity enemy)
	{
		retreating.add(enemy);
		enemy.getMovement().setEnabled(false);
	}

	public void deploy(BattleEntity enemy)
	{
		deployed.add(enemy);
		// pos is 1-based after the add, so the first entity waits 60 units from the anchor, the
		// second 80, and so on, placed below the anchor when not fromTop.
		int pos = deployed.size;

		enemy.setScale(0.2f, 0.2f);

		float offset = 40 + pos * 20;

		if (!fromTop) offset = -offset;

		enemy.setPosition(laneX + BaseGame.random.nextFloat() * 10 - 5, laneY + offset);

		if (fromTop)
		{
			enemy.getBehavior().setVelocity(0, -40);
			enemy.setRotation(-90);
		}
		else
		{
			enemy.getBehavior().setVelocity(0, 40);
			enemy.setRotation(90);
		}

		// These checks only raise the volley size, except that a size of 2000 or more sets it to
		// 35 outright. For example, a size-600 entity passes both size checks and lifts a volley
		// of 6 to 20.
		if ((enemy instanceof AlienStriker || enemy instanceof AlienBaller) && volleySize < 6) volleySize = 6;

		if (enemy.getSize() >= 300 && volleySize < 15) volleySize = 15;
		if (enemy.getSize() >= 500 && volleySize < 20) volleySize = 20;
		if (enemy.getSize() >= 2000) volleySize = 35;
	}

	public void setVolleySize(int size)
	{
		volleySize = size;
	}

	public void update(float deltaTime)
	{
		fireTimer += deltaTime;
		// Firing is checked before the start delay, but active is only set inside the entity loops
		// below, so no volley fires until an entity has been processed.
		if (fireTimer > 0.15f && active)
		{
			fireTimer = 0;
			// fire volley
			for (int i = 0; i < volleySize; i++)
			{
				// Shots fan across x around laneX; with volleySize 6 the offsets are 3, 2, 1, 0,
				// -1, -2. vy falls in [-25, -15) and is negated for bottom lanes, so shots start
				// 25 units toward the entry side and travel away from it.
				float laneOffset = laneX + (volleySize / 2f - i);
				float vx = BaseGame.random.nextFloat() * volleySize * 4 - i * 4;
				float vy = BaseGame.random.nextFloat() * 10 - 25;
				float startY;
				if (!fromTop)
				{
					vy = -vy;
					startY = -25;
				}
				else
				{
					startY = 25;
				}

				float angle = Angles.atan2Degrees(vx, vy);

				PlayScreen.enemyManager.fire(laneOffset, startY + laneY, angle, vx, vy, side);

			}

		}

		// startTimer grows 3 per second, so nothing moves for about the first third of a second.
		if (startTimer < 1)
		{
			startTimer += deltaTime * 3;
			return;
		}

		// update enemy movement
		for (int i = 0; i < deployed.size; i++)
		{
			active = true;
			BattleEntity enemy = deployed.get(i);
			float x = enemy.getX();
			float y = enemy.getY();

			float vy;
			// Position is stepped directly toward the anchor at 40 units per second.
			if (fromTop) vy = y - 40 * deltaTime;
			else vy = y + 40 * deltaTime;

			enemy.setPosition(x, vy);

			float dy = vy - laneY;
			boolean done = false;

			// An entity counts as arrived within 10 units of the anchor on its approach side. It
			// then grows by deltaTime each frame, so going from 0.2 to 1 takes about 0.8 s.
			if (fromTop) done = dy < 10;
			else done = dy > -10;

			if (done)
			{
				float scale = enemy.getScaleX() + deltaTime;
				if (scale < 1) enemy.setScale(scale, scale);
				else if (scale > 1)
				{
					enemy.setScale(1, 1);

					// remove from lane
					deployed.removeValue(enemy, true);
					// removeValue shifts the next entity into slot i, so i is stepped back to
					// visit it.
					i--;
					enemy.setActive(true);
					enemy.setItemsVisible(true);
					enemy.repairItems();
					enemy.getMovement().setTracking(true);
					enemy.getMovement().reset();
					// Blue entities are sent 30 units past the lane, downward for a top lane.
					if (enemy.faction == Side.Blue)
					{
						float offset = 30;
						if (fromTop) offset = -offset;
						enemy.moveTo(enemy.getX(), enemy.getY() + offset);
					}
					PlayScreen.entityManager.add(enemy);
				}
			}
		}

		for (int i = 0; i < retreating.size; i++)
		{
			BattleEntity enemy = retreating.get(i);
			float vy = enemy.getY();
			// Horizontal speed is cut to 70% each frame, so sideways drift fades within a few
			// frames.
			float vx = 0.7f * enemy.getBehavior().getVelocityX();
			float offset = 15;
			if (!fromTop) offset = -offset;

			float dy = laneY - vy + offset;

			float scale = enemy.getScaleX();

			// The heading comes from getRadius() wrapped into [0, 360), so -90 becomes 270.
			float heading = enemy.getRadius() % 360;
			if (heading < 0) heading += 360;

			boolean done = false;

			float targetHeading = 90;
			if (!fromTop) targetHeading = 270;

			if (Math.abs(heading - targetHeading) < 2) done = true;
			// Once shrinking has begun, the scale is below 1, which keeps the entity in this
			// branch even if its heading drifts.
			if (scale < 1) done = true;
			if (done)
			{
				active = true;
				float cvy = enemy.getBehavior().getVy();

				float gvy = 80;

				if (!fromTop) gvy = -80;

				// Vertical speed eases toward 80, pointing away from the arena, closing the gap at
				// 2 per second; from 0 with deltaTime 0.016 the first step gives 2.56.
				float velY = cvy + (gvy - cvy) * deltaTime * 2;

				enemy.getBehavior().setVelocity(vx, velY);
				enemy.getMovement().setTracking(false);

				boolean remove = false;
				// dy includes the 15-unit offset, so for a top lane removal starts once y rises
				// above laneY - 35.
				if (fromTop) remove = dy < 50;
				else remove = dy > -50;

				if (remove)
				{
					enemy.setItemsVisible(false);
					scale -= deltaTime;
					enemy.setScale(scale, scale);

					// At the 0.2 floor the entity leaves the lane inactive, and the movement that
					// retreat disabled is turned back on.
					if (scale < 0.2f)
					{
						enemy.setScale(0.2f, 0.2f);
						// remove from lane
						retreating.removeValue(enemy, true);
						i--;
						enemy.setActive(false);
						enemy.getMovement().setEnabled(true);
						PlayScreen.entityManager.remove(enemy);
					}
				}
			}
			else
			{
				// Until the entity faces its exit heading, its vertical speed decays by 5% per
				// frame.
				vy = enemy.getBehavior().getVy();
				enemy.getBehavior().setVelocity(vx, vy * 0.95f);
			}
		}

		// With both lists empty the volley shrinks by one shot after each 0.05 s, so a volley of 6
		// finishes after six ticks, and smaller volleys keep firing meanwhile.
		if (deployed.size == 0 && retreating.size == 0)
		{
			idleTimer += deltaTime;
			if (idleTimer > 0.05f)
			{
				idleTimer = 0;
				volleySize -= 1;
				if (volleySize <= 0) finished = true;
			}
		}
		else
		{
			// Retreating entities with no health left are dropped so they no longer keep the lane
			// busy.
			Iterator<BattleEntity> iter = retreating.iterator();
			while (iter.hasNext())
			{
				BattleEntity e = iter.next();
				if (e.getHealth() <= 0) iter.remove();
			}
		}
	}

	public void draw(Scene scene)
	{
		Iterator<BattleEntity> iter = deployed.iterator();
		while (iter.hasNext())
		{
			BattleEntity enemy = iter.next();

			float dy = enemy.getY() - laneY;
			boolean render = false;
			// Only deployed entities within 20 units past the anchor are drawn, so those queued
			// farther out stay hidden; retreating entities are not drawn here.
			if (fromTop) render = dy < 20;
			else render = dy > -20;
			if (render) enemy.render(scene);
		}
	}

	public boolean isFinished()
	{
		return finished;
	}

	/**
	 * Removes the first entry identical (==) to enemy and returns false if that entity was not
	 * retreating.
	 */
	public boolean removeRetreating(BattleEntity enemy)
	{
		Iterator<BattleEntity> iter = retreating.iterator();
		while (iter.hasNext())
		{
			BattleEntity e = iter.next();
			if (e == enemy)
			{
				iter.remove();
				return true;
			}
		}
		return false;
	}

	public void setPosition(int x, int y)
	{
		laneX = x;
		laneY = y;

		int count = 1;

		Iterator<BattleEntity> iter = deployed.iterator();
		while (iter.hasNext())
		{
			BattleEntity enemy = iter.next();
			// Deployed entities are re-laid at y + 40 + count * 20, which is the spacing deploy
			// uses for a top lane, with fresh ±5 x jitter.
			enemy.setPosition(x + BaseGame.random.nextFloat() * 10 - 5, y + count * 20 + 40);
			count++;
		}
	}

	public Array<BattleEntity> getDeployed()
	{
		// Returns the lane's own array rather than a copy.
		return deployed;
	}
}
