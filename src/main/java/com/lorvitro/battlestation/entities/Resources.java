/*
 * Tracks a BattleEntity's shield, ammo, energy and power, each with a maximum. update drives a
 * tick roughly every 0.15 seconds. Each tick repairs the owner while it has energy and is active,
 * and notifies listeners. With auto-repair on, ticks also slowly refill values toward their
 * maximums. setOwner must be called before either of those paths runs.
 */
package com.lorvitro.battlestation.entities;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.World;
import com.lorvitro.battlestation.items.Combatant;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Item;
import fi.braretec.utils.XmlNode;

public class Resources {
	private int shield = 0;
	private int ammo = 0;
	private int energy = 0;
	private int power = 1;
	public int cost;
	public int bonus;
	public int slot;

	private int maxEnergy, maxAmmo, maxPower, maxShield;
	public int weight;
	private int tick;
	private float elapsed;
	private float repairTimer;
	private BattleEntity owner;
	private boolean autoRepair;
	private boolean active = true;
	private Array<TickListener> listeners;

	public void setActive(boolean flag) {
		active = flag;
	}

	public void addListener(TickListener l) {
		if (listeners == null)
			listeners = new Array<TickListener>();
		listeners.add(l);
	}

	public void setOwner(BattleEntity o) {
		owner = o;
	}

	/**
	 * Each setter sets both the current value and its maximum.
	 */
	public void setAmmo(int a) {
		ammo = a;
		maxAmmo = a;
	}

	public void setEnergy(int e) {
		energy = e;
		maxEnergy = e;
	}

	public void setPower(int p) {
		power = p;
		maxPower = p;
	}

	public void setShield(int e) {
		shield = e;
		maxShield = e;
	}

	public void update(float delta) {
		elapsed += delta;
		repairTimer += delta;
		// elapsed keeps counting across ticks and is reset only in regenerate, so ammo refill and
		// healing happen on the first tick after a full second.
		if (repairTimer > 0.15f) {
			repairTimer = 0;
			if (energy > 0 && active)
				regenerate();
			if (listeners != null)
				for (TickListener l : listeners)
					l.onTick();
			if (autoRepair)
				grow();
		}
	}

	private void regenerate() {
		// (bonus + 100) / 100 is integer division, so any bonus from 0 to 99 gives a factor of 1;
		// with energy 30 that yields regen 3 and extra 20.
		final int regen = Math.max(1,
				(int) ((energy * ((bonus + 100) / 100)) / 10f));
		final int extra = Math.max(1,
				(int) ((energy * ((bonus + 100) / 100)) / 1.5f));
		Array<Combatant> items = owner.getItems();
		for (int i = 0; i < items.size; i++) {
			Combatant component = items.get(i);
			if (component.getArmorValue() < 100) {
				if (elapsed > 1)
					component.setAmmo(regen);
				Vector2 pos = component.getPosition();
				World.effects.spawnAt(pos.x, pos.y);
			}
		}
		if (elapsed > 1) {
			elapsed = 0;
			owner.heal(extra);
		}
	}

	private void grow() {
		tick++;
		// grow runs only with auto-repair on, so a step happens every 101 ticks, about 15 seconds,
		// adding one to each value below its maximum.
		if (tick > 100) {
			tick = 0;
			if (shield < maxShield)
				shield++;
			if (ammo < maxAmmo)
				ammo++;
			if (energy < maxEnergy)
				energy++;
			if (owner == World.station)
				return;
			// Power stops at maxPower minus the fighter count of every Hangar item: maxPower 10
			// with one hangar listing 3 fighters stops power at 7.
			int newMax = maxPower;
			Array<Combatant> items = owner.getItems();
			for (int i = 0; i < items.size; i++) {
				Combatant component = items.get(i);
				if (component.getItem() == Item.Hangar) {
					Hangar hangar = (Hangar) component;
					newMax -= hangar.getFighters().size;
				}
			}
			if (power < newMax)
				power++;
		}
	}

	public void load(XmlNode node) {
		// Missing keys default to 25 for current values and 0 for maximums.
		energy = node.getInt("e", 25);
		ammo = node.getInt("m", 25);
		power = node.getInt("p", 25);
		shield = node.getInt("s", 25);
		maxAmmo = node.getInt("rm", 0);
		maxEnergy = node.getInt("re", 0);
		maxPower = node.getInt("rp", 0);
		maxShield = node.getInt("rs", 0);
	}

	public void save(XmlNode node) {
		node.put("e", energy);
		node.put("m", ammo);
		node.put("p", power);
		node.put("s", shield);
		node.put("re", maxEnergy);
		node.put("rm", maxAmmo);
		node.put("rp", maxPower);
		node.put("rs", maxShield);
	}

	public void onDamage(int damage) {
	}

	public int getPower() {
		return power;
	}

	public int getEnergy() {
		return energy;
	}

	public int getAmmo() {
		return ammo;
	}

	public int getShield() {
		return shield;
	}

	public int getPowerMax() {
		return maxPower;
	}

	public int getAmmoMax() {
		return maxAmmo;
	}

	public int getShieldMax() {
		return maxShield;
	}

	public void addPower(int i) {
		power += i;
	}

	public void addAmmo(int i) {
		ammo += i;
	}

	public void setAutoRepair(boolean enabled) {
		autoRepair = enabled;
	}

	public void empty() {
		shield = 0;
		ammo = 0;
		energy = 0;
		power = 0;
	}

	public void refill() {
		shield = maxShield;
		ammo = maxAmmo;
		energy = maxEnergy;
		power = maxPower;
	}
}
