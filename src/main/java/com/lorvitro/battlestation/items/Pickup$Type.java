package com.lorvitro.battlestation.items;

import fi.braretec.framework.RecyclingList;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;

public enum Pickup$Type {
	Medikit("medikit"),
	OverCharge("overcharge"),
	Cash("cash");
	
	private final String animName;
	private Animation anim;
	private RecyclingList<PickupEntity> pool;
	
	private Pickup$Type(String str) {
		this.animName = str;
	}
	
	public void spawn(float x, float y, float value) {
		// pool stays null until init runs, so spawning before any Pickup is built throws.
		PickupEntity e = pool.obtain();
		e.spawn(this, x, y);
		e.rollValue(value);
	}
	
	public Animation getAnimation() {
		return anim;
	}

	public void init(RecyclingList<PickupEntity> pool) {
		anim = Library.loadAnimation(animName, false);
		this.pool = pool;
	}
}
