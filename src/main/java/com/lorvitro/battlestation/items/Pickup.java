/*
 * Manages pooled PickupEntity objects. Each Pickup$Type receives the shared pool at construction
 * so it can spawn into it. update drops collected entries, collectAt collects every entry
 * containing the point, and spawnRandom picks a type uniformly.
 */
package com.lorvitro.battlestation.items;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.RecyclingList;
import fi.braretec.framework.graphics.Scene;

public class Pickup {
	private RecyclingList<PickupEntity> pool;
	
	public Pickup() {
		pool = new RecyclingList<PickupEntity>(false, 10, new PickupPool(this));
		Pickup$Type[] values = Pickup$Type.values();
		for (Pickup$Type pickupType : values) {
			pickupType.init(pool);
		}
	}
	
	public void render(Scene s) {
		for (PickupEntity p : pool) {
			p.draw(s);
		}
	}
	
	public void update(float delta) {
		for (PickupEntity p : pool) {
			p.update(delta);
			if (p.isCollected()) {
				// Called on the entry the loop is visiting, so collected pickups leave the pool
				// during the same pass.
				pool.discardCurrent();
			}
		}
	}
	
	public void collectAt(float x, float y) {
		for (PickupEntity p : pool) {
			if (p.contains(x, y)) {
				p.collect();
			}
		}
	}
	
	public void clear() {
		pool.recycleAll();
	}
	
	public void spawnRandom(float x, float y, float value) {
		Pickup$Type[] values = Pickup$Type.values();
		Pickup$Type r = values[BaseGame.random.nextInt(values.length)];
		r.spawn(x, y, value);
	}
}
