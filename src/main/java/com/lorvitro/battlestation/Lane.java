/*
 * Moves ships through a lane mouth at laneX, laneY. Queued ships slide to the mouth, grow to full
 * size, and are released into battle and stationData. Retired ships turn toward the lane, are
 * steered in, shrink, and are unregistered. upward mirrors every offset for both lists, and once
 * both lists are empty, capacity counts down until isFinished turns true.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.utils.Array;
import app.core2.GameApplication;
import app.display.ScreenView;
import app.util.AppHelper;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.AlienBaller;
import com.lorvitro.battlestation.entities.AlienStriker;
import com.lorvitro.battlestation.entities.Ship;
import geometry.VectorMath;

import java.util.Iterator;

public final class Lane {

	private final Array<Ship> advancing, returning;
	private final Side side;
	private boolean finished, upward, anyActive;
	private int capacity;
	private float returnTimer, advanceTimer, spawnTimer, laneX, laneY;

	public Lane(float x, float y, Side side) {
		advancing = new Array<>(true, 20);
		returning = new Array<>(true, 20);
		laneX = x;
		laneY = y;
		capacity = 3;
		this.side = side;
		// A lane whose y exceeds half of designWidth starts upward; setUpward can change this
		// later.
		if (y > AppHelper.designWidth / 2f) this.upward = true;
	}

	public final void addEntity(Ship entity) {

		advancing.add(entity);
		// Using the size after adding, the first ship sits 60 units from laneY and each later one
		// 20 units further out, negated for downward lanes, with up to 5 units of random x jitter.
		int i = advancing.size;
		entity.setOrigin(0.2f, 0.2f);
		float y = i * 20 + 40;
		if (!upward) y = -y;
		entity.setPosition(laneX + GameApplication.random.nextFloat() * 10 - 5, laneY + y);
		if (upward) {
			entity.getSteering().setPoint(0, -40);
			entity.setRotation(-90);
		} else {
			entity.getSteering().setPoint(0, 40);
			entity.setRotation(90);
		}
		// Capacity also sets the particle count per burst and the wind-down length. It rises to 6
		// for these alien types, 15 from level 300, 20 from 500 and 35 from 2000.
		if ((entity instanceof AlienStriker || entity instanceof AlienBaller) && capacity < 6) {
			capacity = 6;
		}
		if (entity.getLevel() >= 300 && capacity < 15) {
			capacity = 15;
		}
		if (entity.getLevel() >= 500 && capacity < 20) {
			capacity = 20;
		}
		if (entity.getLevel() >= 2000) {
			capacity = 35;
		}

	}

	public final void renderEntities(ScreenView view) {
		for (Ship ship : advancing) {
			float val = (ship.getY() - laneY);
			boolean visible = upward ? val < 20 : val > -20;
			if (visible) ship.draw(view);
		}
	}

	public final void retire(Ship entity) {
		returning.add(entity);
		// Firing stays off while the ship heads home; update turns it back on once the ship has
		// shrunk away.
		entity.getSteering().setFireEnabled(false);
	}

	/**
	 * Restacks queued ships above a fixed lane point, the first at y 1160 and each next one 20
	 * units higher, leaving upward unchanged.
	 */
	public final void resetPositions() {
		laneX = 240;
		laneY = 1100;
		int i = 1;
		for (Ship advancing1 : advancing) {
			advancing1.setPosition(laneX + GameApplication.random.nextFloat() * 10 - 5, i++ * 20 + 1100 + 40);
		}
	}

	public final void update(float delta) {

		// launch particles at the lane mouth while ships are moving through it
		if ((spawnTimer += delta) > 0.15f) {
			if (anyActive) {
				spawnTimer = 0;
				for (int k = 0; k < capacity; k++) {
					float offset = 25;
					// With capacity 6, the burst's x runs from laneX+3 down to laneX-2.
					float xx = laneX + ((float) capacity / 2 - k);
					float dx = GameApplication.random.nextFloat() * capacity * 4 - k * 4;
					float y = GameApplication.random.nextFloat() * 10 - 25;
					if (!upward) {
						y = -y;
						offset = -25;
					}
					float rotation = VectorMath.angleOf(dx, y);
					BaseStationScreen.toSlot.spawnAfterburner(xx, laneY + offset, rotation, dx, y, side);
				}
			}
		}

		// advanceTimer grows three times as fast as real time, so for roughly the first third of a
		// second nothing moves and returning ships are not processed.
		if (advanceTimer < 1) {
			advanceTimer += delta * 3;
			return;
		} else {

			for (int i = 0; i < advancing.size; i++) {

				anyActive = true;
				Ship entity = advancing.get(i);
				float x = entity.getX();
				float y = entity.getY();
				if (upward) {
					y -= 40 * delta;
				} else {
					y += 40 * delta;
				}

				entity.setPosition(x, y);
				float valueY = y - laneY;
				boolean inended = upward ? valueY < 10 : valueY > -10;
				if (inended) {
					// Within 10 units of the mouth the ship grows by delta each frame; once it
					// passes 1 it is released into battle.
					float scale = entity.scaleX + delta;
					if (scale < 1) {
						entity.setOrigin(scale, scale);
					} else if (scale > 1) {
						entity.setOrigin(1f, 1f);
						advancing.removeValue(entity, true);
						i--;
						entity.setEnabled(true);
						entity.setHullVisible(true);
						entity.tickModules();
						entity.getSteering().setTracking(true);
						entity.getSteering().start();
						if (entity.faction == Side.Blue) {
							float pushY = 30;
							if (upward) pushY = -pushY;
							entity.moveTo(entity.getX(), entity.getY() + pushY);
						}
						BaseStationScreen.stationData.addShip(entity);
					}
				}
			}
		}

		for (int i = 0; i < returning.size; i++) {
			Ship entity = returning.get(i);
			float y = entity.getY();
			float x = entity.getSteering().getX() * 0.7f;
			float valueY = 15;
			if (!upward) valueY = -valueY;
			float endInY = laneY - y + valueY;
			float scale = entity.scaleX;
			// Rotation is folded into 0 to 360, so -90 becomes 270, and must be within 2 degrees
			// of 90 upward or 270 downward; a ship that is already shrinking keeps going.
			float angle = entity.getRotation() % 360;
			if (angle < 0) angle += 360;
			float targetAngle = upward ? 90 : 270;
			boolean started = Math.abs(angle - targetAngle) < 2;
			if (scale < 1) started = true;
			if (started) {
				anyActive = true;
				float vy = entity.getSteering().getY();
				float bot = 80;
				if (!upward) bot = -bot;
				vy = android.support.v4.app.Easing.stepAtSpeed(bot, vy, delta, 2f, vy);
				entity.getSteering().setPoint(x, vy);
				entity.getSteering().setTracking(false);
				boolean inended = upward ? endInY < 50 : endInY > -50;
				if (inended) {

					entity.setHullVisible(false);
					float scale2 = scale - delta;
					entity.setOrigin(scale2, scale2);
					// Below 0.2 the ship is clamped to that size, dropped from the list, disabled,
					// given its fire back and unregistered.
					if (scale2 < 0.2f) {
						entity.setOrigin(0.2f, 0.2f);
						returning.removeValue(entity, true);
						i--;
						entity.setEnabled(false);
						entity.getSteering().setFireEnabled(true);
						BaseStationScreen.stationData.removeShip(entity);
					}
				}
			} else {
				float vy = entity.getSteering().getY() * 0.95f;
				entity.getSteering().setPoint(x, vy);
			}
		}

		// With both lists empty, capacity drops by one every 0.05 seconds, so capacity 6 sets
		// finished after about 0.3 seconds.
		if (advancing.size == 0 && returning.size == 0) {
			if ((returnTimer += delta) > 0.05f) {
				returnTimer = 0;
				capacity--;
				if (capacity <= 0) {
					finished = true;
				}
			}
		} else {
			for (Iterator<Ship> iterator = returning.iterator(); iterator.hasNext(); ) {
				Ship entity = iterator.next();

				if (entity.getHealth() <= 0) {

					iterator.remove();

				}
			}
		}
	}

	public final Array<Ship> getEntities() {
		return advancing;
	}

	public final boolean isFinished() {
		return finished;
	}

	public final void setUpward(boolean upward) {
		this.upward = upward;
	}

	public final void setCapacity(int capacity) {
		this.capacity = capacity;
	}

}
