/*
 * Fighter entity that flies back to a hangar and lands there. Each update checks that its hangar's
 * carrier is alive and attached; if not, it adopts the first Hangar item found among entities on
 * its side. Once it is within 10 units of the landing point, it pauses itself, which isDead
 * reports, and gives the carrier one power. Its motion comes from a Steering mover. save writes
 * position, side and hangar id, and load recreates the fighter later through a scheduled
 * SpawnTask.
 */
package com.lorvitro.battlestation.entities;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.World;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.items.Combatant;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Item;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.entity.Entity;
import fi.braretec.framework.graphics.Scene;
import fi.braretec.framework.geometry.Circle;
import fi.braretec.utils.XmlNode;

public class Fighter2 extends Entity {

	public final Side side;
	Hangar hangar;

	private Steering steering;
	private Animation sprite;

	public Fighter2(Side side, Hangar hangar) {
		super();
		this.side = side;
		this.hangar = hangar;
		setBody(new Circle(0, 0, 3));
		steering = new Steering();
		setMover(steering);
		steering.setCallback(this);
		// Blue fighters scale speed by the station's weight as a percentage bonus: with the
		// default speed of 10 and weight 20, speed becomes 10 * 120 / 100 = 12.
		if (side == Side.Blue)
			steering.speed = steering.speed
					* (World.station.getStats().weight + 100)
					/ 100f;

		sprite = Library.loadAnimation("fighterpilot", false);
	}

	public Steering getSteering() {
		return steering;
	}

	@Override
	public void render(Scene batch) {
		batch.drawRegionFull(sprite, 0, position.x, position.y, scaleY, scaleX,
				radius);
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		// Health of exactly zero still counts as alive here; only a negative value, a detached
		// carrier or a null hangar starts the search.
		if (hangar == null
				|| (hangar.carrier.getHealth() < 0 || hangar.carrier.isDetached())) {
			//carrier died, find a carrier on our side to fly home
			Array<BattleEntity> carriers = World.entityManager.getEntities(side);
			for (BattleEntity entity : carriers) {
				Array<Combatant> items = entity.getItems();
				for (int i = 0; i < items.size; i++) {
					if (items.get(i).getItem() == Item.Hangar) {
						hangar = (Hangar) items.get(i);
						// Adopting a hangar returns at once, so the landing check waits for the
						// next update; with none found the fighter retries every update.
						return;
					}
				}
			}
			return;
		}
		//reached target hive/base; land it
		Vector2 hangarPosition = hangar.getPosition();
		Vector2 target = hangarPosition;
		if (hangar.carrier == World.station)
			target = World.station.getPosition();
		// Squared distance, so the threshold of 100 means a radius of 10 units.
		float dist = position.dst2(target);
		if (dist < 100) {
			paused = true;
			hangar.carrier.getStats().addPower(1);
		}
	}

	@Override
	protected float getOffsetX() {
		return 0;
	}

	@Override
	protected float getOffsetY() {
		return 0;
	}

	@Override
	public boolean isDead() {
		return paused;
	}

	public void destroy() {
		paused = true;
		World.enemyManager.spawnWreck(position.x, position.y, side);
	}

	public void save(XmlNode node) {
		XmlNode mine = node.child(this.getClass().getSimpleName());
		int x = (int) position.x;
		int y = (int) position.y;
		mine.put("x", x).put("y", y);
		mine.putString("s", side.toString());
		if (hangar != null)
			mine.put("i", hangar.getHangarId());
	}

	public static void load(XmlNode node) {
		int x = node.getInt("x", 0);
		int y = node.getInt("y", 0);
		Side side = Side.valueOf(node.getString("s", Side.Blue.toString()));
		int hangarId = node.getInt("i", 0);
		World.entityManager.schedule(new SpawnTask(hangarId, side, x, y), 10);
	}
}
