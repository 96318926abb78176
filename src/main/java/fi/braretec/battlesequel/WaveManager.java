/*
 * Plans and builds enemy waves from a static queue of PrioritizedSlot entries, each holding a wave
 * number (priority), a timer, an interval and the Steerable entries to spawn. generateWaves zeroes
 * the per-enemy counters, then either plans six fresh slots or restores the queue from the
 * encrypted waves config. createWave tops the queue up to seven, turns the head slot into a
 * WaveManager by loading each entry into it, and then re-sorts and re-times the rest.
 * fillWaveQueue sets the per-enemy cooldowns and fills one slot from the episode roster within a
 * cost budget through pickEnemies, and saveWaves writes the queue back. The spawn helpers place
 * single ships for the current episode's race.
 */
package fi.braretec.battlesequel;

import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.Lane;
import com.lorvitro.battlestation.Wave;
import com.lorvitro.battlestation.entities.Ship;

import fi.braretec.battlesequel.entities.Battleship;
import fi.braretec.battlesequel.entities.Capital;
import fi.braretec.battlesequel.entities.Cruiser;
import fi.braretec.battlesequel.entities.Destroyer;
import fi.braretec.battlesequel.entities.Frigate;
import fi.braretec.battlesequel.entities.NewFighter;
import fi.braretec.battlesequel.entities.Races;
import fi.braretec.battlesequel.entities.Shuttle;

import fi.braretec.utils.Config;
import fi.braretec.utils.XmlElement;

import app.util.AppHelper;

import app.core2.GameApplication;

import app.combat.TurretAim;

import battle.units.AimingTurret;
import battle.units.GatlingTurret;

import app.game.GameScreen;
import app.game.PrioritizedSlot;
import app.game.Steerable;

public final class WaveManager extends Wave {

	/**
	 * Planned slots waiting to become waves, shared by every static method. createWave keeps it at
	 * seven slots; generateWaves starts it at six, or at whatever the save held.
	 */
	public static Array<PrioritizedSlot> waves = new Array<>(false, 7);
	/**
	 * Copied from the slot's paused flag in createWave.
	 */
	public boolean repeating;
	/**
	 * Starts true; createWave sets it false for slots marked dirty, and activate turns it back on.
	 */
	private boolean active = true;

	public WaveManager(int priority) {
		super(priority);
	}

	/**
	 * With loadSave false, plans six new slots; otherwise replaces the queue with the saved one.
	 * The addedSoFar counters of all five episode rosters are zeroed in both cases.
	 */
	public static void generateWaves(boolean loadSave, NewWave.Episode episode) {
		for (NewWave.Episode1Enemies enemy : NewWave.Episode1Enemies.values()) {
			enemy.addedSoFar = 0;
		}
		for (NewWave.Episode2Enemies enemy : NewWave.Episode2Enemies.values()) {
			enemy.addedSoFar = 0;
		}
		for (NewWave.Episode3Enemies enemy : NewWave.Episode3Enemies.values()) {
			enemy.addedSoFar = 0;
		}
		for (NewWave.Episode4Enemies enemy : NewWave.Episode4Enemies.values()) {
			enemy.addedSoFar = 0;
		}
		for (NewWave.Episode5Enemies enemy : NewWave.Episode5Enemies.values()) {
			enemy.addedSoFar = 0;
		}

		waves.clear();
		if (loadSave == false) {
			// For episode ordinals 0 to 4, each call appends one slot numbered one past the last,
			// so the queue holds waves 1 to 6.
			while (waves.size < 6) {
				if (waves.size == 0) fillWaveQueue(1, episode);
				else fillWaveQueue(waves.get(waves.size - 1).priority + 1, episode);
			}
			// Re-times the queue so each slot starts at the previous start plus the previous
			// interval: with a head at 1000 and intervals 300 and 400, the timers become 1000,
			// 1300 and 1700.
			long now = waves.get(0).timer.getTime();
			for (PrioritizedSlot slot : waves) {
				slot.timer.setTime(now);
				now += slot.interval;
			}
		}
		else {
			// Restore the planned waves written by saveWaves()
			XmlElement document = AppHelper.loadEncryptedConfig("waves");
			// A missing or empty save leaves the queue empty; createWave then refills it, starting
			// from the wave number it is given.
			if (document == null) return;
			if (document.hasChildren() == false) return;
			for (XmlElement sample : document.getFirstChild()) {
				// n is the wave number; an element whose n is missing or 0 is skipped.
				int n = sample.getIntValue("n", 0);
				PrioritizedSlot slot = null;
				if (n != 0) {
					slot = new PrioritizedSlot(n);
					long def = slot.delay;
					// m falls back to the new slot's delay and l falls back to m, so a bare w
					// element with only n takes both its timer and its interval from slot.delay.
					long mark = sample.getLong("m", def);
					long delay = sample.getLong("l", mark);
					slot.timer.setTime(mark);
					slot.paused = sample.getBoolean("d", false);
					// saveWaves writes the now attribute only as 1, and reading it restores the
					// dirty mark.
					n = sample.getIntValue("now", -1);
					if (n == 1) {
						slot.dirty = true;
					}
					if (sample.hasChildren()) {
						for (XmlElement item : sample.getFirstChild()) {
							// e picks the roster: 1 to 5 for an episode's enemy enum, or 0 with ev
							// equal to 1 for an event. valueOf throws IllegalArgumentException on
							// a name the enum lacks, and any other e leaves the item out.
							n = item.getIntValue("e", 0);
							Steerable enemy = null;
							if (n == 0) {
								n = item.getIntValue("ev", 0);
								if (n == 1) {
									String name = item.getAttribute("n");
									enemy = NewWave.Events.valueOf(name);
								}
							}
							else {
								String name = item.getAttribute("n");
								switch (n) {
									case 1:
										enemy = NewWave.Episode1Enemies.valueOf(name);
										break;
									case 2:
										enemy = NewWave.Episode2Enemies.valueOf(name);
										break;
									case 3:
										enemy = NewWave.Episode3Enemies.valueOf(name);
										break;
									case 4:
										enemy = NewWave.Episode4Enemies.valueOf(name);
										break;
									case 5:
										enemy = NewWave.Episode5Enemies.valueOf(name);
										break;
								}
							}

							if (enemy != null) {
								if (enemy instanceof NewWave.Events && enemy != NewWave.Events.UnknownBoss) slot.interval = 50000;
								slot.items.add(enemy);
							}
						}
					}
					// Stores the saved interval from l, which defaults to the mark m when absent.
					slot.interval = delay;
				}

				if (slot != null) waves.add(slot);
			}
		}
	}

	/**
	 * next numbers the first slot only when the queue is empty; otherwise numbering continues from
	 * the last slot.
	 */
	public static WaveManager createWave(int next, NewWave.Episode episode) {
		while (waves.size < 7) {
			if (waves.size == 0) fillWaveQueue(next, episode);
			else fillWaveQueue(waves.get(waves.size - 1).priority + 1, episode);
		}
		// The head slot becomes the returned wave, and its wave number becomes the wave's
		// priority.
		PrioritizedSlot slot = waves.removeIndex(0);
		WaveManager created = new WaveManager(slot.priority);
		// Each entry loads its ships into the wave; the last entity added so far, when there is
		// one, is labelled with the entry's type.
		for (Steerable trigger : slot.items) {
			trigger.load(created);
			Ship first = created.getLastEntity();
			if (first != null) first.setLabel(trigger.getType());
		}
		// Activation runs in a second pass, after every entry has loaded.
		for (Steerable trigger : slot.items) {
			trigger.activate();
		}
		created.repeating = slot.paused;
		// Dirty slots, which include every slot of episode ordinal 4, give a wave that starts
		// inactive until activate is called.
		if (slot.dirty) created.active = false;
		if (slot.collector != null) slot.collector.collect(created.entities);
		waves.shrink();
		// The queue is unordered, so removeIndex(0) moved the last slot to the head: sort it back
		// into wave order, as NewWave does with its plans.
		waves.sort();
		// Same re-timing as in generateWaves, now counted from the new head.
		long now = waves.get(0).timer.getTime();
		for (PrioritizedSlot w : waves) {
			w.timer.setTime(now);
			now += w.interval;
		}
		return created;
	}

	/**
	 * Fills a slot with random entries from unlocked until the cost budget level is spent or 200
	 * draws have passed. Every entry is first reset with setMode(-1); only an entry whose isActive
	 * is false is added, with setMode of its count, and its level is taken off the budget. The
	 * list passed in is trimmed in place.
	 */
	private static PrioritizedSlot pickEnemies(Array<Steerable> unlocked, int level, int priority) {
		int quantity;
		for (Steerable enemy : unlocked) enemy.setMode(-1);
		PrioritizedSlot newSlot = new PrioritizedSlot(priority);
		// An empty list gives a slot with no entries.
		if (unlocked.size == 0) return newSlot;
		int breaker = 200;
		while (level > 0 && breaker > 0) {
			--breaker;
			int index = GameApplication.random.nextInt(unlocked.size);
			Steerable enemy = unlocked.get(index);
			if (enemy.isActive() == false) {
				quantity = enemy.getCount();
				enemy.setMode(quantity);
				if (enemy instanceof NewWave.Events && enemy != NewWave.Events.UnknownBoss) newSlot.interval = 50000;
				newSlot.items.add(enemy);
				level -= enemy.getLevel();
			}
			// Drop candidates that no longer fit in the remaining budget
			for (int i = unlocked.size - 1; i >= 0; i--) {
				Steerable expired = unlocked.get(i);
				if (unlocked.size > 1 && expired.getLevel() > level) {
					unlocked.removeIndex(i);
				}
			}
		}
		if (breaker < 0) {
			RandomXS128 random = GameApplication.random;
		}
		return newSlot;
	}

	/**
	 * Appends one slot numbered next for episode ordinals 0 to 4. The cooldowns of every roster
	 * are first reset from a table chosen by whether the current episode is endless past wave 55;
	 * the capitals and the MotherShip get 15 either way.
	 */
	private static void fillWaveQueue(int next, NewWave.Episode episode) {
		// Budget for the wave-50 boss slot; every other wave uses the scaled level instead.
		int quantity = 50;
		NewWave.Episode5Enemies b_alt5 = NewWave.Episode5Enemies.Splitter;
		NewWave.Episode5Enemies a_alt5 = NewWave.Episode5Enemies.Fighter;
		// The endless check reads GameScreen.episode, not the episode argument.
		if (GameScreen.episode.isEndless() && next > 55) {
			for (NewWave.Episode1Enemies enemy : NewWave.Episode1Enemies.values()) {
				enemy.cooldown = 0;
			}
			for (NewWave.Episode2Enemies enemy : NewWave.Episode2Enemies.values()) {
				enemy.cooldown = 0;
			}
			for (NewWave.Episode3Enemies enemy : NewWave.Episode3Enemies.values()) {
				enemy.cooldown = 0;
			}
			for (NewWave.Episode4Enemies enemy : NewWave.Episode4Enemies.values()) {
				enemy.cooldown = 0;
			}
			a_alt5.cooldown = 0;
			b_alt5.cooldown = 1;
		}
		else {
			for (NewWave.Episode1Enemies enemy : NewWave.Episode1Enemies.values()) enemy.cooldown = 2;
			for (NewWave.Episode2Enemies enemy : NewWave.Episode2Enemies.values()) enemy.cooldown = 2;
			for (NewWave.Episode3Enemies enemy : NewWave.Episode3Enemies.values()) enemy.cooldown = 2;
			for (NewWave.Episode4Enemies enemy : NewWave.Episode4Enemies.values()) enemy.cooldown = 2;
			NewWave.Episode1Enemies.Fighter.cooldown = 0;
			NewWave.Episode1Enemies.Striker.cooldown = 1;
			NewWave.Episode1Enemies.Orber.cooldown = 0;
			NewWave.Episode2Enemies.Fighter.cooldown = 0;
			NewWave.Episode2Enemies.Shuttle.cooldown = 0;
			NewWave.Episode3Enemies.Fighter.cooldown = 0;
			NewWave.Episode3Enemies.Orber.cooldown = 0;
			NewWave.Episode3Enemies.Cruiser.cooldown = 4;
			NewWave.Episode4Enemies.Fighter.cooldown = 0;
			NewWave.Episode4Enemies.Orber.cooldown = 0;
			NewWave.Episode4Enemies.Fixer.cooldown = 3;
			NewWave.Episode4Enemies.Carrier.cooldown = 2;
			a_alt5.cooldown = 0;
			b_alt5.cooldown = 2;
		}
		NewWave.Episode1Enemies.MotherShip.cooldown = 15;
		NewWave.Episode2Enemies.Capital.cooldown = 15;
		NewWave.Episode3Enemies.Capital.cooldown = 15;
		NewWave.Episode4Enemies.Capital.cooldown = 15;

		// Wave 50 of episodes 1-4 holds only the episode's boss
		switch (episode.ordinal()) {
			// Episode ordinal 4 passes the scaled level as the budget directly. Its first wave
			// holds only UnknownBoss with budget 1, and each of its slots is marked dirty.
			case 4:
				Array<PrioritizedSlot> waves = fi.braretec.battlesequel.WaveManager.waves;
				int level = scaleWaveCost(next);
				Array<Steerable> unlocked = new Array<>();
				if (next == 1) {
					unlocked.add(NewWave.Events.UnknownBoss);
					level = 1;
				}
				else {
					for (NewWave.Episode5Enemies enemy : NewWave.Episode5Enemies.values()) {
						if (enemy.getLevel() <= level) unlocked.add(enemy);
					}
				}
				PrioritizedSlot slot = pickEnemies(unlocked, level, next);
				slot.dirty = true;
				waves.add(slot);
				break;
			case 3:
				waves = fi.braretec.battlesequel.WaveManager.waves;
				level = scaleWaveCost(next);
				unlocked = new Array<>();
				// Only the boss is listed here, and the budget stays at 50.
				if (next == 50) {
					unlocked.add(NewWave.Episode4Enemies.Capital);
				}
				else {
					for (NewWave.Episode4Enemies enemy : NewWave.Episode4Enemies.values()) {
						if (enemy.getLevel() > level) continue;
						unlocked.add(enemy);
					}
					quantity = level;
				}
				waves.add(pickEnemies(unlocked, quantity, next));
				break;
			case 2:
				waves = fi.braretec.battlesequel.WaveManager.waves;
				level = scaleWaveCost(next);
				unlocked = new Array<>();
				if (next == 50) {
					unlocked.add(NewWave.Episode3Enemies.Capital);
				}
				else {
					for (NewWave.Episode3Enemies enemy : NewWave.Episode3Enemies.values()) {
						if (enemy.getLevel() > level) continue;
						unlocked.add(enemy);
					}
					quantity = level;
				}
				waves.add(pickEnemies(unlocked, quantity, next));
				break;
			case 1:
				waves = fi.braretec.battlesequel.WaveManager.waves;
				level = scaleWaveCost(next);
				unlocked = new Array<>();
				if (next == 50) {
					unlocked.add(NewWave.Episode2Enemies.Capital);
				}
				else {
					for (NewWave.Episode2Enemies enemy : NewWave.Episode2Enemies.values()) {
						if (enemy.getLevel() > level) continue;
						unlocked.add(enemy);
					}
					quantity = level;
				}
				waves.add(pickEnemies(unlocked, quantity, next));
				break;
			case 0:
				waves = fi.braretec.battlesequel.WaveManager.waves;
				level = scaleWaveCost(next);
				unlocked = new Array<>();
				if (next == 50) {
					unlocked.add(NewWave.Episode1Enemies.MotherShip);
				}
				else {
					for (NewWave.Episode1Enemies enemy : NewWave.Episode1Enemies.values()) {
						if (enemy.getLevel() > level) continue;
						unlocked.add(enemy);
					}
					quantity = level;
				}
				waves.add(pickEnemies(unlocked, quantity, next));
				break;
		}
		waves.shrink();
	}

	/**
	 * Writes the queue as a planned element with one w child per slot, holding n, m, d, l and
	 * now=1 for dirty slots, while each entry adds its own child through setLog. The slots are
	 * re-timed first, as in createWave, so m holds the chained start time. get(0) on an empty
	 * Array throws, so at least one slot is needed.
	 */
	public static void saveWaves() {
		XmlElement data = Config.parseString("<planned/>");
		Array<PrioritizedSlot> waves = fi.braretec.battlesequel.WaveManager.waves;
		long now = waves.get(0).timer.getTime();
		for (PrioritizedSlot slot : waves) {
			slot.timer.setTime(now);
			now += slot.interval;
			XmlElement node = data.addChild("w");
			node.setInt("n", slot.priority);
			node.setLong("m", slot.timer.getTime());
			node.setBoolean("d", slot.paused);
			if (slot.dirty) node.setInt("now", 1);
			node.setLong("l", slot.interval);
			for (Steerable enemy : slot.items) {
				enemy.setLog(node);
			}
		}
		// The built document is handed, with 1, to a PostLoadTask that runs in the background.
		GameApplication.runInBackground(new PostLoadTask(data, 1));
	}

	/**
	 * Spawns one battleship at x 100 to 400 and y 680 to 780, headed -90, for the current
	 * episode's race; the cruiser, destroyer, capital and frigate helpers use the same area and
	 * differ in the capacity they set on the returned lane.
	 */
	public static void spawnBattleship(Wave wave) {
		Races races = getRaces();
		Battleship ship = new Battleship(races, races.toSide());
		ship.setHeading(-90);
		RandomXS128 random = GameApplication.random;
		ship.setPosition(300 * random.nextFloat() + 100, 680 + random.nextFloat() * 100);
		wave.addEntity(ship).setCapacity(20);
	}

	static void spawnCruiser(Wave wave) {
		Races races = getRaces();
		Cruiser cruiser = new Cruiser(races, races.toSide());
		RandomXS128 random = GameApplication.random;
		cruiser.setPosition(300 * random.nextFloat() + 100, 680 + random.nextFloat() * 100);
		cruiser.setHeading(-90);
		wave.addEntity(cruiser).setCapacity(15);
		// Points the cruiser's steering at a spot 10 units lower in y than the cruiser itself.
		cruiser.getSteering().aimAt(cruiser.getX(), cruiser.getY() - 10);
	}

	static void spawnDestroyer(Wave wave) {
		Races races = getRaces();
		Destroyer destroyer = new Destroyer(races, races.toSide());
		destroyer.setHeading(-90);
		RandomXS128 random = GameApplication.random;
		destroyer.setPosition(300 * random.nextFloat() + 100, 680 + random.nextFloat() * 100);
		wave.addEntity(destroyer).setCapacity(20);
	}

	static void spawnCapital(Wave wave) {
		Races races = getRaces();
		Capital capital = new Capital(races, races.toSide());
		capital.setHeading(-90);
		RandomXS128 random = GameApplication.random;
		capital.setPosition(300 * random.nextFloat() + 100, 680 + random.nextFloat() * 100);
		for (int i = 0; i < 5; i++) {
		}
		Lane created = wave.addEntity(capital);
		created.setCapacity(35);
		// Capacity is set before resetPositions is called on the lane.
		created.resetPositions();
	}

	protected static void spawnFrigate(Wave wave) {
		Races races = getRaces();
		Frigate frigate = new Frigate(races, races.toSide());
		frigate.setHeading(-90);
		RandomXS128 random = GameApplication.random;
		frigate.setPosition(300 * random.nextFloat() + 100, 680 + random.nextFloat() * 100);
		wave.addEntity(frigate);
	}

	protected static void spawnFighter2(Wave wave) {
		Races races = getRaces();
		NewFighter fighter = new NewFighter(races);
		RandomXS128 random = GameApplication.random;
		// Fighters and shuttles launch from x 0 to 480 and y 750 to 790.
		fighter.launch(480 * random.nextFloat(), 750 + 40 * random.nextFloat());
		fighter.setHeading(-90);
		wave.addEntity(fighter);
	}

	protected static void spawnShuttle(Wave wave) {
		Races races = getRaces();
		Shuttle fighter = new Shuttle(races.getShip2Name(), races.toSide());
		fighter.setHealth(100);
		RandomXS128 random = GameApplication.random;
		fighter.launch(480 * random.nextFloat(), 750 + 40 * random.nextFloat());
		fighter.setHeading(-90);
		Array<Ship> ships = BaseStationScreen.stationData.getShips(races.toSide());
		int size = ships.size;
		// With no station ships on the race's side there is nothing to target, so the shuttle is
		// never added to the wave.
		if (size == 0) return;
		fighter.setTarget(ships.get(random.nextInt(size)));
		// The race whose ordinal is 0 also gets a gatling turret with 360 aim tolerance and 4 to 6
		// ammo, from 4 plus nextInt(3).
		if (races.ordinal() == 0) {
			AimingTurret turret = new GatlingTurret(fighter);
			turret.setAimTolerance(360);
			fighter.addModule(turret);
			fighter.getCrew().setAmmo(4 + random.nextInt(3));
		}
		wave.addEntity(fighter);
	}

	/**
	 * Maps episode ordinals 1 to 4 to Race1 to Race4; any other ordinal returns null.
	 */
	private static Races getRaces() {
		Races races = null;
		switch (GameScreen.episode.ordinal()) {
			case 1:
				races = Races.Race1;
				break;
			case 2:
				races = Races.Race2;
				break;
			case 3:
				races = Races.Race3;
				break;
			case 4:
				races = Races.Race4;
				break;
		}
		return races;
	}

	/**
	 * Cost budget for wave next: the wave number below 55, double it from 55 to 85, and triple it
	 * above 85. For example, 30 gives 30, 55 gives 110 and 86 gives 258.
	 */
	private static int scaleWaveCost(int next) {
		if (next < 55) {
			return next;
		}
		else if (next > 85) {
			return next * 3;
		}
		else return next * 2;
	}

	/**
	 * Turns on a wave that createWave built from a dirty slot, which starts inactive.
	 */
	public final void activate() {
		active = true;
	}

	public final boolean isActive() {
		return active;
	}
}
