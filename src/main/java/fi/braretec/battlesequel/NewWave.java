/*
 * Plans and spawns enemy waves for five episodes. Each plan is a WaveGroup built by picking random
 * enemy constants from an episode's enum until a budget derived from the wave index is spent.
 * Per-enemy cooldown and addedSoFar counters limit how often an enemy repeats across consecutive
 * plans. The static plans array holds the queue of upcoming plans, with timers chained so each
 * plan starts when the one before runs out. generateWave tops the queue up, pops the first plan
 * and turns it into a NewWave through each stage's setWave, which spawns ships with the static
 * helpers; plans are saved to and restored from the "waves" store. Because the counters live on
 * enum constants, every caller shares them.
 */
package fi.braretec.battlesequel;

import fi.braretec.battlesequel.MainGame.Battlestation;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.Lane;
import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.Wave;
import com.lorvitro.battlestation.entities.Ship;
import battle.units.Combatant;
import battle.units.GatlingTurret;

import app.tactics.DerelictAddon;
import app.tactics.DerelictAddon.Type;
import fi.braretec.battlesequel.entities.Battleship;
import fi.braretec.battlesequel.entities.Capital;
import fi.braretec.battlesequel.entities.Cruiser;
import fi.braretec.battlesequel.entities.Destroyer;
import fi.braretec.battlesequel.entities.Frigate;
import fi.braretec.battlesequel.entities.NewFighter;
import fi.braretec.battlesequel.entities.Races;
import fi.braretec.battlesequel.entities.Shuttle;
import fi.braretec.framework.BaseGame;
import fi.braretec.framework.storage.SecureXmlFile;
import fi.braretec.utils.FastXMLReader;
import fi.braretec.utils.XmlNode;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.Wave.Level;
import fi.braretec.battlesequel.entities.UnknownBoss;
import app.core2.GameApplication;
import app.game.GameScreen;

public class NewWave extends Wave {
	/**
	 * Queue of upcoming plans, shared by every caller. savePlans reads index 0 and mergePlans
	 * reads indexes 0 and 1, so they need at least one and at least two plans.
	 */
	public static Array<WaveGroup> plans = new Array<WaveGroup>(false, 7);
	/**
	 * Copied from the group's done flag in createWave. mergePlans sets that flag on the group that
	 * receives the merged stages.
	 */
	public boolean preplanned;
	/**
	 * Starts true. Episode5Enemies stages set it to true while they spawn, which happens before
	 * createWave checks the group, so createWave's false wins for a group that is still active.
	 */
	private boolean spawning = true;

	public NewWave(int waveIndex) {
		super(waveIndex);
	}

	/**
	 * Resets cooldowns, then appends one plan for waveIndex. Endless runs past 55 drop most
	 * cooldowns to 0, so one enemy can be picked more than once in a plan.
	 */
	private static void fillPlans(int waveIndex, NewWave.Episode episode) {
		// The endless flag comes from GameScreen.episode, not from the episode argument.
		if (GameScreen.episode.isEndless() && waveIndex > 55) {
			// From wave 56 in endless play, every cooldown is 0 except the episode 5 Splitter at
			// 1. The boss entries are raised back to 15 after the branch.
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
			NewWave.Episode5Enemies.Fighter.cooldown = 0;
			NewWave.Episode5Enemies.Splitter.cooldown = 1;
		} else {
			// Normal play gives every enemy 2, then the cheap enemies get 0 so they can fill a
			// plan repeatedly.
			for (NewWave.Episode1Enemies enemy : NewWave.Episode1Enemies.values()) {
				enemy.cooldown = 2;
			}
			for (NewWave.Episode2Enemies enemy : NewWave.Episode2Enemies.values()) {
				enemy.cooldown = 2;
			}
			for (NewWave.Episode3Enemies enemy : NewWave.Episode3Enemies.values()) {
				enemy.cooldown = 2;
			}
			for (NewWave.Episode4Enemies enemy : NewWave.Episode4Enemies.values()) {
				enemy.cooldown = 2;
			}
			for (NewWave.Episode5Enemies enemy : NewWave.Episode5Enemies.values()) {
				enemy.cooldown = 2;
			}
			// A pick adds the enemy's cooldown c to addedSoFar, and each later build takes 1 off,
			// so the enemy can be picked again after c builds. Striker with 1 can appear in every
			// plan, the default 2 skips one plan, and the episode 3 Cruiser with 4 skips three. A
			// cooldown of 0 never blocks.
			NewWave.Episode1Enemies.Fighter.cooldown = 0;
			NewWave.Episode1Enemies.Orber.cooldown = 0;
			NewWave.Episode1Enemies.Striker.cooldown = 1;

			NewWave.Episode2Enemies.Fighter.cooldown = 0;
			NewWave.Episode2Enemies.Shuttle.cooldown = 0;

			NewWave.Episode3Enemies.Fighter.cooldown = 0;
			NewWave.Episode3Enemies.Orber.cooldown = 0;
			NewWave.Episode3Enemies.Cruiser.cooldown = 4;

			NewWave.Episode4Enemies.Fighter.cooldown = 0;
			NewWave.Episode4Enemies.Orber.cooldown = 0;
			NewWave.Episode4Enemies.Carrier.cooldown = 2;
			NewWave.Episode4Enemies.Fixer.cooldown = 3;

			NewWave.Episode5Enemies.Fighter.cooldown = 0;
			NewWave.Episode5Enemies.Splitter.cooldown = 2;
		}
		// for boss waves
		NewWave.Episode1Enemies.MotherShip.cooldown = 15;
		NewWave.Episode2Enemies.Capital.cooldown = 15;
		NewWave.Episode3Enemies.Capital.cooldown = 15;
		NewWave.Episode4Enemies.Capital.cooldown = 15;

		// A known episode appends exactly one plan, so each call from the caller fill loops grows
		// plans by one.
		switch (episode) {
			case episode1:
				plans.add(buildEpisode1Plan(waveIndex));
				break;
			case episode2:
				plans.add(buildEpisode2Plan(waveIndex));
				break;
			case episode3:
				plans.add(buildEpisode3Plan(waveIndex));
				break;
			case episode4:
				plans.add(buildEpisode4Plan(waveIndex));
				break;
			case episode5:
				plans.add(buildEpisode5Plan(waveIndex));
				break;
			default:
				break;
		}

		// Callers read the last entry's priority to choose the next wave index, so they depend on
		// this ordering.
		plans.sort();
	}

	/**
	 * Episodes 1 to 4 build alike. For episode 4, wave 12 gives budget 12 and candidates Fighter
	 * 1, Orber 5 and Carrier 12, while Fixer at 20 is left out. Wave 50 instead lists only the
	 * boss, with a budget equal to its cost of 50.
	 */
	private static WaveGroup buildEpisode4Plan(int waveIndex) {
		int budget = 50;
		budget = scaleBudget(waveIndex);

		Array<WaveProgress> list = new Array<WaveProgress>();
		if (waveIndex != 50) {
			for (NewWave.Episode4Enemies enemy : NewWave.Episode4Enemies.values()) {
				if (enemy.getX() <= budget) {
					list.add(enemy);
				}
			}
		} else {
			budget = 50;
			list.add(NewWave.Episode4Enemies.Capital);
		}

		return buildPlan(list, budget, waveIndex);
	}

	/**
	 * Same as the episode 4 build, using episode 3's enemies and their Capital at wave 50.
	 */
	private static WaveGroup buildEpisode3Plan(int waveIndex) {
		int budget = 50;
		budget = scaleBudget(waveIndex);

		Array<WaveProgress> list = new Array<WaveProgress>();
		if (waveIndex != 50) {
			for (NewWave.Episode3Enemies enemy : NewWave.Episode3Enemies.values()) {
				if (enemy.getX() <= budget) {
					list.add(enemy);
				}
			}
		} else {
			budget = 50;
			list.add(NewWave.Episode3Enemies.Capital);
		}

		return buildPlan(list, budget, waveIndex);
	}

	/**
	 * Same as the episode 4 build, using episode 2's enemies and their Capital at wave 50.
	 */
	private static WaveGroup buildEpisode2Plan(int waveIndex) {
		int budget = 50;
		budget = scaleBudget(waveIndex);

		Array<WaveProgress> list = new Array<WaveProgress>();
		if (waveIndex != 50) {
			for (NewWave.Episode2Enemies enemy : NewWave.Episode2Enemies.values()) {
				if (enemy.getX() <= budget) {
					list.add(enemy);
				}
			}
		} else {
			budget = 50;
			list.add(NewWave.Episode2Enemies.Capital);
		}

		return buildPlan(list, budget, waveIndex);
	}

	/**
	 * Same as the episode 4 build, except that wave 50 lists MotherShip as the boss.
	 */
	private static WaveGroup buildEpisode1Plan(int waveIndex) {
		int budget = 50;
		budget = scaleBudget(waveIndex);

		Array<WaveProgress> list = new Array<WaveProgress>();
		if (waveIndex != 50) {
			for (NewWave.Episode1Enemies enemy : NewWave.Episode1Enemies.values()) {
				if (enemy.getX() <= budget) {
					list.add(enemy);
				}
			}
		} else {
			budget = 50;
			list.add(NewWave.Episode1Enemies.MotherShip);
		}

		return buildPlan(list, budget, waveIndex);
	}

	/**
	 * Episode 5's boss comes at wave 1: UnknownBoss costs 1 against a budget of 1, so it fills the
	 * plan alone. From wave 2 the cheapest enemy costs 5, so waves 2 to 4 have no candidates and
	 * get a plan with no stages.
	 */
	private static WaveGroup buildEpisode5Plan(int waveIndex) {
		int budget = 1;
		budget = scaleBudget(waveIndex);

		Array<WaveProgress> list = new Array<WaveProgress>();
		if (waveIndex != 1) {
			for (NewWave.Episode5Enemies enemy : NewWave.Episode5Enemies.values()) {
				if (enemy.getX() <= budget) {
					list.add(enemy);
				}
			}
		} else {
			budget = 1;
			list.add(NewWave.Events.UnknownBoss);
		}
		WaveGroup plan = buildPlan(list, budget, waveIndex);
		// Every episode 5 plan is started here when it is built, unlike the plans of episodes 1 to
		// 4.
		plan.start();
		return plan;
	}

	/**
	 * The budget equals the wave index below 55, doubles from 55 to 85 and triples above 85. Wave
	 * 40 gives 40, wave 60 gives 120 and wave 90 gives 270.
	 */
	private static int scaleBudget(int waveIndex) {
		int budget = waveIndex;
		// boss is at 50
		if (waveIndex >= 55) {
			if (waveIndex > 85) {
				budget *= 3;
			} else {
				budget *= 2;
			}
		}
		return budget;
	}

	/**
	 * Spends the budget with random picks. A pick not blocked by isActive has its cooldown added
	 * to addedSoFar, joins the plan and has its cost subtracted. A blocked pick uses one of 200
	 * tries and costs nothing.
	 */
	private static WaveGroup buildPlan(Array<WaveProgress> list, int budget, int index) {
		for (WaveProgress spawnable : list) {
			// This -1 is the per-build decrement that lets an earlier pick come back; setLevel
			// keeps the counter from going below 0. Only the listed candidates are decremented, so
			// an enemy too costly for this budget keeps its counter.
			spawnable.setLevel(-1);
		}
		WaveGroup plan = new WaveGroup(index);
		// An empty candidate list returns a plan with no stages.
		if (list.size != 0) {
			int maxloops = 200;
			// Example, episode 1 wave 10 with fresh counters: budget 10, candidates Fighter 1,
			// Orber 5, Striker 8. Picking Striker leaves 2, which drops Orber and Striker.
			// Fighter, with cooldown 0, is then picked twice to reach 0.
			while (budget > 0 && maxloops > 0) {
				maxloops--;
				WaveProgress spawnable = list.get(BaseGame.random.nextInt(list.size));
				if (!spawnable.isActive()) {
					spawnable.setLevel(spawnable.getCount());
					plan.addStage(spawnable);
					budget -= spawnable.getX();
				}
				// drop candidates that no longer fit into the remaining budget
				for (int j = 0; j < list.size; j++) {
					WaveProgress candidate = list.get(j);
					// The last candidate is never removed, so a final pick can cost more than what
					// remains and push the budget below zero, which ends the loop.
					if (list.size > 1) {
						if (candidate.getX() > budget) {
							list.removeValue(candidate, true);
							j--;
						}
					}
				}
			}
			// Tries can run out with budget left, either when every remaining candidate is blocked
			// or when cheap picks cannot spend a large budget within 200 picks. The plan keeps
			// whatever was added.
			if (maxloops <= 0 && BaseGame.debug) {
				System.out.println("severe error in makePlan, maxloops: " + maxloops);
			}
		}
		return plan;
	}

	/**
	 * Turns a plan into a live wave. Each stage's setWave spawns its ships into the new wave, and
	 * the entity that getLastEntity returns afterwards is given the stage's display name.
	 */
	public static NewWave createWave(WaveGroup waveGroup) {
		NewWave planned = new NewWave(waveGroup.priority);
		for (WaveProgress spawnable : waveGroup.stages) {
			spawnable.setWave(planned);
			Ship ent = planned.getLastEntity();
			if (ent != null) {
				ent.setLabel(spawnable.getName());
			}
		}

		// end() runs before done and active are read, so both values reflect the group after it
		// ends.
		waveGroup.end();
		planned.preplanned = waveGroup.done;
		if (waveGroup.active) {
			planned.setSpawning(false);
		}
		// The listener receives the wave's entities only after every stage has spawned.
		if (waveGroup.listener != null) {
			waveGroup.listener.onSpawn(planned.entities);
		}
		return planned;
	}

	/**
	 * The hull helpers place ships at x 100 to 400 and y 680 to 780 with heading -90. Their lane
	 * capacities differ by hull: 35 for a capital, 20 for a destroyer or battleship, 15 for a
	 * cruiser, and none set for a frigate.
	 */
	static void spawnCapital(Wave planned) {
		// The race comes from GameScreen.episode, not from the enum constant that made the call.
		Races race = playerRace();
		Capital cap = new Capital(race, race.toSide());

		cap.setHeading(-90);
		float x = BaseGame.random.nextFloat() * 300 + 100;
		float y = BaseGame.random.nextFloat() * 100 + 680;
		cap.setPosition(x, y);

		for (int i = 0; i < 5; i++) {
		}

		Lane lane = planned.addEntity(cap);
		lane.setCapacity(35);
		lane.resetPositions();
	}

	static void spawnDestroyer(Wave planned) {
		Races race = playerRace();
		Destroyer destroyer = new Destroyer(race, race.toSide());

		destroyer.setHeading(-90);
		float x = BaseGame.random.nextFloat() * 300 + 100;
		float y = BaseGame.random.nextFloat() * 100 + 680;
		destroyer.setPosition(x, y);

		planned.addEntity(destroyer).setCapacity(20);
	}

	static void spawnBattleship2(Wave planned) {
		Races race = playerRace();
		Battleship battleship = new Battleship(race, race.toSide());

		battleship.setHeading(-90);
		float x = BaseGame.random.nextFloat() * 300 + 100;
		float y = BaseGame.random.nextFloat() * 100 + 680;
		battleship.setPosition(x, y);

		planned.addEntity(battleship).setCapacity(20);
	}

	static void spawnCruiser(Wave planned) {
		Races race = playerRace();
		Cruiser cruiser = new Cruiser(race, race.toSide());

		float x = BaseGame.random.nextFloat() * 300 + 100;
		float y = BaseGame.random.nextFloat() * 100 + 680;
		cruiser.setPosition(x, y);
		cruiser.setHeading(-90);
		planned.addEntity(cruiser).setCapacity(15);

		// Aims at a point 10 units lower on y than the cruiser's own position.
		cruiser.getSteering().aimAt(cruiser.getX(), cruiser.getY() - 10);
	}

	protected static void spawnFrigate(Wave planned) {
		Races race = playerRace();
		Frigate frigate = new Frigate(race, race.toSide());

		frigate.setHeading(-90);
		float x = BaseGame.random.nextFloat() * 300 + 100;
		float y = BaseGame.random.nextFloat() * 100 + 680;
		frigate.setPosition(x, y);
		planned.addEntity(frigate);
	}

	protected static void spawnShuttle(Wave planned) {
		spawnShuttleFor(planned, playerRace());
	}

	/**
	 * Launched from x 0 to 480 and y 750 to 790. The shuttle targets a random ship that station
	 * data lists for its own side. If that side has no ships, the shuttle is built but never added
	 * to the wave.
	 */
	protected static void spawnShuttleFor(Wave planned, Races race) {
		Shuttle shuttle = new Shuttle(race.getShip2Name(), race.toSide());
		shuttle.setHealth(100);
		shuttle.launch(BaseGame.random.nextFloat() * 480, 750 + BaseGame.random.nextFloat() * 40);
		shuttle.setHeading(-90);

		Array<Ship> spawners = BaseStationScreen.stationData.getShips(race.toSide());
		if (spawners.size != 0) {
			Ship leader = spawners.get(BaseGame.random.nextInt(spawners.size));
			shuttle.setTarget(leader);

			// Only Race1 shuttles are armed: a gatling turret with a 360 aim tolerance and
			// nextInt(3)+4, that is 4 to 6, ammo.
			switch (race) {
				case Race1:
					GatlingTurret gatling = new GatlingTurret(shuttle);
					gatling.setAimTolerance(360);
					shuttle.addModule(gatling);
					shuttle.getCrew().addAmmo(BaseGame.random.nextInt(3) + 4);
					break;
				default:
					break;
			}
			planned.addEntity(shuttle);
		}
	}

	protected static void spawnFighter2(Wave planned) {
		spawnFighterFor(planned, playerRace());
	}

	/**
	 * Uses the same launch area as shuttles, but a fighter needs no target and is always added.
	 */
	protected static void spawnFighterFor(Wave planned, Races race) {
		NewFighter fighter = new NewFighter(race);

		fighter.launch(BaseGame.random.nextFloat() * 480, 750 + BaseGame.random.nextFloat() * 40);

		fighter.setHeading(-90);
		planned.addEntity(fighter);
	}

	/**
	 * Only DerelictTroll does anything here; any other event is ignored.
	 */
	static void spawnEvent(Wave planned, NewWave.Events event) {
		switch (event) {
			case DerelictTroll: {
				DerelictAddon.Type[] upgrades = DerelictAddon.Type.values();
				// Picks a random upgrade type, and that type builds the derelict hull.
				DerelictAddon.Type upgrade = upgrades[BaseGame.random.nextInt(upgrades.length)];

				Ship derelict = upgrade.createEntity();
				for (Combatant item : derelict.getModules()) {
					item.setHealth(100);
				}
				derelict.getCrew().reset();

				// Hull damage is up to 80 percent of health. With health 500 and a random 0.5, it
				// takes (int)(500 * 0.5 * 0.8) = 200.
				derelict.damageHull((int) (derelict.getHealth() * BaseGame.random.nextFloat() * .8f));
				derelict.setPosition(BaseGame.random.nextFloat() * 300 + 100, 1000);

				derelict.setHeading(-90);
				new DerelictAddon(derelict, upgrade);

				derelict.setPowered(false);
				// Registered through registerEntity rather than addEntity, and also added to the
				// station data below. It starts at y 1000 and aims at a random point with x 100 to
				// 400 and y 600 to 700.
				planned.registerEntity(derelict);
				derelict.getSteering().aimAt(BaseGame.random.nextFloat() * 300 + 100,
						BaseGame.random.nextFloat() * 100 + 600);

				BaseStationScreen.stationData.addShip(derelict);
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Maps GameScreen.episode to a race, from episode 2 as Race1 up to episode 5 as Race4. Any
	 * other episode, including episode 1, gives null.
	 */
	private static Races playerRace() {
		Races race = null;
		switch (GameScreen.episode) {
			case episode2:
				race = Races.Race1;
				break;
			case episode3:
				race = Races.Race2;
				break;
			case episode4:
				race = Races.Race3;
				break;
			case episode5:
				race = Races.Race4;
				break;
			default:
				break;
		}
		return race;
	}

	/**
	 * Clears every pick counter and the queue. It then either builds six fresh plans from wave 1
	 * or reads plans back from the "waves" store. Fresh plans get chained timers, while restored
	 * plans keep their saved times and are not sorted here.
	 */
	public static void rebuildPlans(boolean restore, NewWave.Episode episode) {
		for (NewWave.Episode1Enemies erace : NewWave.Episode1Enemies.values()) {
			erace.addedSoFar = 0;
		}
		for (NewWave.Episode2Enemies erace : NewWave.Episode2Enemies.values()) {
			erace.addedSoFar = 0;
		}
		for (NewWave.Episode3Enemies erace : NewWave.Episode3Enemies.values()) {
			erace.addedSoFar = 0;
		}
		for (NewWave.Episode4Enemies erace : NewWave.Episode4Enemies.values()) {
			erace.addedSoFar = 0;
		}
		for (NewWave.Episode5Enemies erace : NewWave.Episode5Enemies.values()) {
			erace.addedSoFar = 0;
		}

		plans.clear();

		if (!restore) {
			// The first call builds wave 1. Each later call uses one more than the last plan's
			// priority, and each call appends one plan.
			while (plans.size < 6) {
				if (plans.size == 0) {
					fillPlans(1, episode);
				} else {
					int lastPlannedEnemy = plans.get(plans.size - 1).priority;
					fillPlans(lastPlannedEnemy + 1, episode);
				}
			}
			// Chains start times: the first plan keeps its remaining time, and each later plan
			// starts when the previous one runs out. With 30 remaining and a timeLeft of 60 on
			// every plan, the plans get 30, 90, 150 and so on.
			long waveTime = plans.get(0).timer.getRemainingTime();
			for (WaveGroup p : plans) {
				p.timer.setRemainingTime(waveTime);
				waveTime += p.timeLeft;
			}

		} else {
			XmlNode restoreable = SecureXmlFile.instance.load("waves");
			// A missing or childless store leaves plans empty, and entries for which loadPlan
			// gives null are skipped.
			if (restoreable != null && restoreable.hasChildren()) {
				for (XmlNode entry : restoreable.getChildren()) {
					WaveGroup wg = loadPlan(entry);
					if (wg != null) plans.add(wg);
				}
			}
		}
	}

	/**
	 * Reads one saved group. "n" is the index, and 0 or a missing value rejects the entry. "m" is
	 * the remaining time, defaulting to the group's timeLimit. "d" is the done flag, and "now" set
	 * to 1 starts the group.
	 */
	private static WaveGroup loadPlan(XmlNode entry) {
		WaveGroup group = null;
		int gindex = entry.getInt("n", 0);
		if (gindex == 0) return null;
		group = new WaveGroup(gindex);
		long waveTime = group.timeLimit;
		long waveTimeLeft = waveTime;
		waveTime = entry.getLong("m", waveTime);
		// The default for "l" is the value just read from "m", not timeLimit. For example, m 40
		// with no "l" gives a timeLeft of 40.
		waveTimeLeft = entry.getLong("l", waveTime);

		group.timer.setRemainingTime(waveTime);
		group.done = entry.getBoolean("d", false);
		if (entry.getInt("now", -1) == 1) group.start();
		if (entry.hasChildren()) {
			for (XmlNode ent : entry.getChildren()) {
				WaveProgress wp = loadEntry(ent);
				if (wp != null) {
					group.addStage(wp);
				}
			}
		}

		group.timeLeft = waveTimeLeft;
		return group;
	}

	/**
	 * Reads what the enums' save methods write. An "e" of 1 to 5 selects an episode enum, and an
	 * "e" of 0 with "ev" 1 selects an event. Any other code gives null.
	 */
	private static WaveProgress loadEntry(XmlNode ent) {
		WaveProgress wp = null;
		int restore = ent.getInt("e", 0);
		if (restore == 0) {
			restore = ent.getInt("ev", 0);
			if (restore == 1) {
				wp = NewWave.Events.valueOf(ent.getString("n"));
			}
		} else {
			// "n" holds the constant name from toString, not the display name, so valueOf finds
			// Bombarder rather than "Orb Carrier". valueOf throws IllegalArgumentException for an
			// unknown name.
			String name = ent.getString("n");
			switch (restore) {
				case 1:
					wp = NewWave.Episode1Enemies.valueOf(name);
					break;
				case 2:
					wp = NewWave.Episode2Enemies.valueOf(name);
					break;
				case 3:
					wp = NewWave.Episode3Enemies.valueOf(name);
					break;
				case 4:
					wp = NewWave.Episode4Enemies.valueOf(name);
					break;
				case 5:
					wp = NewWave.Episode5Enemies.valueOf(name);
					break;
				default:
					break;
			}
		}
		return wp;
	}

	/**
	 * Moves every plan's timer back by the same amount, so the gaps between the chained start
	 * times stay the same.
	 */
	public static void shiftPlans(long timeShifted) {
		for (WaveGroup p : plans) {
			long time = p.timer.getRemainingTime();
			time -= timeShifted;
			p.timer.setRemainingTime(time);
		}
	}

	/**
	 * Keeps seven plans queued, starting from tryCount when the queue is empty. It pops the first
	 * plan, spawns it, then sorts the rest and re-chains their timers.
	 */
	public static NewWave generateWave(int tryCount, NewWave.Episode episode) {
		while (plans.size < 7) {
			if (plans.size == 0) {
				fillPlans(tryCount, episode);
			} else {
				int lastPlannedEnemy = plans.get(plans.size - 1).priority;
				fillPlans(lastPlannedEnemy + 1, episode);
			}
		}

		WaveGroup next = plans.removeIndex(0);
		NewWave wave = NewWave.createWave(next);
		plans.sort();
		// The new first plan's own remaining time becomes the start of the chain for the rest.
		long waveTime = plans.get(0).timer.getRemainingTime();
		for (WaveGroup p : plans) {
			p.timer.setRemainingTime(waveTime);
			waveTime += p.timeLeft;
		}
		return wave;
	}

	/**
	 * Re-chains the timers before writing, so the saved start times are consecutive. It needs at
	 * least one plan. Each group writes itself into the planned root, which rebuildPlans later
	 * reads back child by child.
	 */
	public static void savePlans() {
		XmlNode save = FastXMLReader.parse("<planned/>");

		long waveTime = plans.get(0).timer.getRemainingTime();

		for (WaveGroup p : plans) {
			p.timer.setRemainingTime(waveTime);
			waveTime += p.timeLeft;
			p.save(save);
		}

		SecureXmlFile.instance.save("waves", save);
	}

	/**
	 * Moves the first plan's stages onto the second and marks the second done, leaving the first
	 * plan in the queue with no stages. It needs at least two plans.
	 */
	public static void mergePlans() {
		WaveGroup g1 = plans.get(0);
		WaveGroup g2 = plans.get(1);
		for (WaveProgress spawnable : g1.stages) {
			g2.stages.add(spawnable);
		}
		g1.stages.clear();
		g2.done = true;
	}

	public boolean getSpawning() {
		return spawning;
	}

	public void setSpawning(boolean spawning) {
		this.spawning = spawning;
	}

	/**
	 * Each constant's setWave spawns one ship through a shared helper, and its cost is the budget
	 * spent on it. A display name can differ from the hull spawned: Fixer spawns a cruiser and
	 * Carrier a battleship.
	 */
	public enum Episode4Enemies implements WaveProgress {
	    Fighter("Fighter",1, Side.Race3) {
			@Override
			public void setWave(Wave wave) {
				NewWave.spawnFighter2(wave);
			};
		}, 
	    Orber("Orber",5,Side.Race3){
			@Override
			public void setWave(Wave wave) {
				NewWave.spawnFrigate(wave);
			};
		}, 
	    Fixer("Fixer",20,Side.Race3){
			@Override
			public void setWave(Wave wave) {
				NewWave.spawnCruiser(wave);
			};
		},
	    Carrier("Carrier",12,Side.Race3){
			@Override
			public void setWave(Wave wave) {
				NewWave.spawnBattleship2(wave);
			};
		}, 
	    BattleCruiser("BattleCruiser",30,Side.Race3){
			@Override
			public void setWave(Wave wave) {
				NewWave.spawnDestroyer(wave);
			};
		}, 
	    Capital("Capital",50,Side.Race3){
			@Override
			public void setWave(Wave wave) {
				NewWave.spawnCapital(wave);
			};
	        };
    
	    private final String name;
	    private final int xcost;
	    private final Side side;

	    /**
	     * Pick counter: a positive value blocks the enemy from being picked while its cooldown is
	     * nonzero. rebuildPlans resets it to 0.
	     */
	    int addedSoFar;
	    /**
	     * The amount added to addedSoFar on a pick. fillPlans sets it before every build.
	     */
	    int cooldown;
 
	    /**
	     * The cooldown starts at 2, but fillPlans overwrites it before any plan is built.
	     */
	    Episode4Enemies(String name, int cost, Side side) {
	        this.name = name;
	        xcost = cost;
	        this.side = side;
	        cooldown = 2;
	    }


	    @Override
	    public void setLevel(int level){
	        if (level<0) {
	            if (addedSoFar > 0) addedSoFar += level;
	        } else {
	            addedSoFar += level;
	        }
	    }

	    @Override
	    public int getCount(){
	        return cooldown;
	    }

	    @Override
	    public boolean isActive() {
	        return (cooldown != 0 && addedSoFar > 0);
	    }

	    @Override
	    public String getName() {
	        return name;
	    }

	    @Override
	    public void reset() {
	    }


		@Override
		public int getX() {
			return xcost;
		}


		@Override
		public void save(XmlNode plan) {
			XmlNode en = plan.addChild("e");
			en.putAttribute("e", 4);
			en.putString("n", toString());
		}

	};

	/**
	 * Episode 2's Capital stage spawns a capital plus six fighters and four shuttles. The shuttles
	 * join only if station data lists ships of their side. Saves are tagged 2.
	 */
	public enum Episode2Enemies implements WaveProgress {
	    Fighter("Fighter",1, Side.Race1) {
			@Override
			public void setWave(Wave wave) {
				NewWave.spawnFighter2(wave);
			};
		}, 
	    Shuttle("Shuttle",5,Side.Race1){
			@Override
			public void setWave(Wave wave) {
				NewWave.spawnShuttle(wave);
			};
		}, 
	    Carrier("Carrier",12,Side.Race1){
			@Override
			public void setWave(Wave wave) {
				NewWave.spawnCruiser(wave);
			};
		}, 
	    Torpedor("Torpedor",20,Side.Race1){
			@Override
			public void setWave(Wave wave) {
				NewWave.spawnDestroyer(wave);
			};
		}, 
	    Battleship("Battleship",30,Side.Race1){
			@Override
			public void setWave(Wave wave) {
				NewWave.spawnBattleship2(wave);
			};
		}, 
	    Capital("Capital",50,Side.Race1){
			@Override
			public void setWave(Wave wave) {
				NewWave.spawnCapital(wave);
				for (int i = 0; i < 6; i++) {
					NewWave.spawnFighter2(wave);
				}
				for (int i = 0; i < 4; i++) {
					NewWave.spawnShuttle(wave);
				}
			};
	        };
    
	    private final String name;
	    private final int xcost;
	    private final Side side;

	    int addedSoFar;
	    int cooldown;
 
	    Episode2Enemies(String name, int cost, Side side) {
	        this.name = name;
	        xcost = cost;
	        this.side = side;
	        cooldown = 2;
	    }


	    @Override
	    public void setLevel(int level){
	        if (level<0) {
	            if (addedSoFar > 0) addedSoFar += level;
	        } else {
	            addedSoFar += level;
	        }
	    }

	    @Override
	    public int getCount(){
	        return cooldown;
	    }

	    @Override
	    public boolean isActive() {
	        return (cooldown != 0 && addedSoFar > 0);
	    }
    
    

	    @Override
	    public String getName() {
	        return name;
	    }

	    @Override
	    public int getX() {
	        return xcost;
	    }

	    @Override
	    public void reset() {
	    }


		@Override
		public void save(XmlNode plan) {
			XmlNode en = plan.addChild("e");
			en.putAttribute("e", 2);
			en.putString("n", toString());
		}

	};

	/**
	 * Saves are tagged 1. Several display names differ from the constant names that are saved,
	 * such as Bombarder as "Orb Carrier" and Sonic as "LaserShip".
	 */
	public enum Episode1Enemies implements WaveProgress {
	    Fighter("Fighter",1, Side.Red) {
			@Override
			public void setWave(Wave wave) {
				NewWave.spawnFighter(wave);
			};
		}, 
	    Striker("Striker",8,Side.Red){
			@Override
			public void setWave(Wave wave) {
				NewWave.spawnStriker(wave);
			};
		}, 
	    Orber("Orber",5,Side.Red){
			@Override
			public void setWave(Wave wave) {
				NewWave.spawnBaller(wave);
			};
		},
	    Carrier("Carrier",12,Side.Red){
			@Override
			public void setWave(Wave wave) {
				NewWave.spawnCarrier(wave);
			};
		}, 
	    Bombarder("Orb Carrier",20,Side.Red){
			@Override
			public void setWave(Wave wave) {
				NewWave.spawnBombarder(wave);
			};
		}, 
	    BattleShip("Battleship",30,Side.Red){
			@Override
			public void setWave(Wave wave) {
				NewWave.spawnBattleship(wave);
			};
		}, 
	    Sonic("LaserShip",35,Side.Red){
			@Override
			public void setWave(Wave wave) {
				NewWave.spawnSonic(wave);
			};
		},
	    MotherShip("Mothership",50,Side.Red){
			@Override
			public void setWave(Wave wave) {
				// Sets the endless flag from GameScreen.episode on the Level2 value itself before
				// each mothership spawn.
				Wave.Level level = Wave.Level.Level2;
				level.setEndless(GameScreen.episode.isEndless());
				NewWave.spawnMotherShip2(wave,level);
			};
	        };
    
	    private final String name;
	    private final int xcost;
	    private final Side side;

	    int addedSoFar;
	    int cooldown;
 
	    Episode1Enemies(String name, int cost, Side side) {
	        this.name = name;
	        xcost = cost;
	        this.side = side;
	        cooldown = 2;
	    }


	    @Override
	    public void setLevel(int level){
	        if (level<0) {
	            if (addedSoFar > 0) addedSoFar += level;
	        } else {
	            addedSoFar += level;
	        }
	    }

	    @Override
	    public int getCount(){
	        return cooldown;
	    }

	    @Override
	    public boolean isActive() {
	        return (cooldown != 0 && addedSoFar > 0);
	    }

	    @Override
	    public String getName() {
	        return name;
	    }

	    @Override
	    public int getX() {
	        return xcost;
	    }


	    @Override
	    public void reset() {
	    }


		@Override
		public void save(XmlNode plan) {
			XmlNode en = plan.addChild("e");
			en.putAttribute("e", 1);
			en.putString("n", toString());
		}

	};

	/**
	 * Events cost 1, report a count of 0, ignore setLevel and are never blocked, so one event can
	 * be picked any number of times within a plan.
	 */
	public enum Events implements WaveProgress {
	    UnknownBoss("Unknown Threat") {
			@Override
			public void setWave(Wave wave) {
				// Starts at (240, 1300) and steers toward (240, 700). It is registered with both
				// station data and the wave and labeled with its display name.
				UnknownBoss enemy = new UnknownBoss();
				BaseStationScreen.stationData.addShip(enemy);
				wave.registerEntity(enemy);
				enemy.setPosition(240, 1300);
				enemy.setHeading(-90);
				enemy.getSteering().aimAt(240, 700);
				enemy.setLabel(getName());
				enemy.getSteering().enableAim();
				enemy.setEnabled(true);
			};

			@Override
			public void reset() {
			}
		}, 
	    DerelictTroll("Derelict Ship") {
			@Override
			public void setWave(Wave wave) {
				NewWave.spawnEvent(wave, this);
			};

			@Override
			public void reset() {
			}

		},

		;

		private String name;

		private Events(String name) {
			this.name = name;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public int getCount() {
			return 0;
		}

		@Override
		public void setLevel(int level) {
		}

		@Override
		public boolean isActive() {
			return false;
		}

		@Override
		public int getX() {
			return 1;
		}

		@Override
		public void save(XmlNode plan) {
			XmlNode en = plan.addChild("e");
			// An "e" of 0 with "ev" 1 marks an event, and loadEntry only checks "ev" when "e" is
			// 0.
			en.putAttribute("e", 0);
			en.putAttribute("ev",1);
			en.putString("n", this.toString());
		}
	};

	/**
	 * With costs of 5 and 12, no episode 5 enemy fits a budget below 5. setSpawning is only called
	 * when the wave is a NewWave.
	 */
	public enum Episode5Enemies implements WaveProgress {
	    Fighter("Fighter",5, Side.Race4) {
			@Override
			public void setWave(Wave wave) {
				NewWave.spawnFighter2(wave);
				if (wave instanceof NewWave) ((NewWave)wave).setSpawning(true);
			};
		}, 
	    Splitter("Doombringer",12,Side.Race4){
			@Override
			public void setWave(Wave wave) {
				NewWave.spawnBattleship2(wave);
				if (wave instanceof NewWave) ((NewWave)wave).setSpawning(true);
			};
		},
	    ;
	    private final String name;
	    private final int xcost;
	    private final Side side;

	    int addedSoFar;
	    int cooldown;
 
	    Episode5Enemies(String name, int cost, Side side) {
	        this.name = name;
	        xcost = cost;
	        this.side = side;
	        cooldown = 2;
	    }


	    @Override
	    public void setLevel(int level){
	        if (level<0) {
	            if (addedSoFar > 0) addedSoFar += level;
	        } else {
	            addedSoFar += level;
	        }
	    }

	    @Override
	    public int getCount(){
	        return cooldown;
	    }

	    @Override
	    public boolean isActive() {
	        return (cooldown != 0 && addedSoFar > 0);
	    }

	    @Override
	    public String getName() {
	        return name;
	    }

	    @Override
	    public void reset() {
	    }


		@Override
		public int getX() {
			return xcost;
		}


		@Override
		public void save(XmlNode plan) {
			XmlNode en = plan.addChild("e");
			en.putAttribute("e", 5);
			en.putString("n", toString());
		}

	};

	/**
	 * Episode names and per-episode settings. Difficulty (Easy until set) and endless are stored
	 * on the enum constant, so once set they hold for every later use of that episode in the
	 * process.
	 */
	public enum Episode {
	    episode1("wanderer","Episode 1: The Wanderers"), 
	    episode2("troll","Episode 2: The Trolgars"),
	    episode3("siren","Episode 3: The Schillae"),
	    episode4("celestial","Episode 4: The Celestials"),
	    episode5("unknown","Episode 5:The last stand");
    
	    private final String racePic; 
	    private final String name;
	    private NewWave.Difficulty difficulty;
    
		private Battlestation.Achievement wave10;
		private Battlestation.Achievement wave25;
		private Battlestation.Achievement wave40;
		private Battlestation.Achievement boss;
		private boolean achievementsInited;

		private boolean endless;
   
	    Episode(String race, String name){
	        this.racePic = race;
	        this.name = name;
	        difficulty = NewWave.Difficulty.Easy;
	    }

		/**
		 * Binds the four achievements on first use, from either unlockWaveAchievement or
		 * unlockBoss.
		 */
		private void initAchievements() {
			switch (this) {
				case episode1:
					wave10 = Battlestation.Achievement.E1Wave10;
					wave25 = Battlestation.Achievement.E1Wave25;
					wave40 = Battlestation.Achievement.E1Wave40;
					boss = Battlestation.Achievement.E1Boss;
					break;
				case episode2:
					wave10 = Battlestation.Achievement.E2Wave10;
					wave25 = Battlestation.Achievement.E2Wave25;
					wave40 = Battlestation.Achievement.E2Wave40;
					boss = Battlestation.Achievement.E2Boss;
					break;
				case episode3:
					wave10 = Battlestation.Achievement.E3Wave10;
					wave25 = Battlestation.Achievement.E3Wave25;
					wave40 = Battlestation.Achievement.E3Wave40;
					boss = Battlestation.Achievement.E3Boss;
					break;
				case episode4:
					wave10 = Battlestation.Achievement.E4Wave10;
					wave25 = Battlestation.Achievement.E4Wave25;
					wave40 = Battlestation.Achievement.E4Wave40;
					boss = Battlestation.Achievement.E4Boss;
					break;
				case episode5:
					wave10 = Battlestation.Achievement.E5Wave10;
					wave25 = Battlestation.Achievement.E5Wave25;
					wave40 = Battlestation.Achievement.E5Wave40;
					boss = Battlestation.Achievement.E5Boss;
					break;
				default:
					break;
			}
			achievementsInited = true;
		}

		/**
		 * Only waves 10, 25 and 40 map to an achievement. Any other wave passes null, which unlock
		 * ignores.
		 */
		public void unlockWaveAchievement(int wave) {
			if (!achievementsInited) initAchievements();
			Battlestation.Achievement achievement = null;
			if (wave == 10) achievement = wave10;
			else if (wave == 25) achievement = wave25;
			else if (wave == 40) achievement = wave40;
			unlock(achievement);
		}

		/**
		 * Skips when there is no controller or the tracker's flag is already set. The flag is set
		 * only after the controller reports success, so a failed unlock is tried again later.
		 */
		private void unlock(Battlestation.Achievement achievement) {
			if (achievement != null && Battlestation.controller != null) {
				if (GameApplication.getInstance().getTracker().getValue("achievements", achievement.toString()) == 0) {
					if (Battlestation.controller.unlockAchievement(achievement)) {
						GameApplication.getInstance().getTracker().setValue("achievements", achievement.toString(), "1");
					}
				}
			}
		}

		public void unlockBoss() {
			if (!achievementsInited) initAchievements();
			unlock(boss);
		}

		public void setEndless(boolean endless) {
			this.endless = endless;
		}

		/**
		 * Episode 5 reports endless whatever setEndless stored, so fillPlans takes its endless
		 * branch for episode 5 past wave 55.
		 */
		public boolean isEndless() {
			return this == episode5 ? true : endless;
		}

		public String getRacePic() {
			return racePic;
		}

		public String getName() {
			return name;
		}

		public NewWave.Difficulty getDifficulty() {
			return difficulty;
		}

		public void setDifficulty(NewWave.Difficulty difficulty) {
			this.difficulty = difficulty;
		}
	}

	/**
	 * Episode 3's Capital stage adds six fighters and three frigates. Its Cruiser spawns a
	 * battleship and gets a cooldown of 4 from fillPlans. Saves are tagged 3.
	 */
	public enum Episode3Enemies implements WaveProgress {
	    Fighter("Fighter",1, Side.Race2) {
			@Override
			public void setWave(Wave wave) {
				NewWave.spawnFighter2(wave);
			};
		}, 
	    Orber("Orber",5,Side.Race2){
			@Override
			public void setWave(Wave wave) {
				NewWave.spawnFrigate(wave);
			};
		}, 
	    Carrier("Carrier",12,Side.Race2){
			@Override
			public void setWave(Wave wave) {
				NewWave.spawnCruiser(wave);
			};
		}, 
	    Cruiser("Cruiser",20,Side.Race2){
			@Override
			public void setWave(Wave wave) {
				NewWave.spawnBattleship2(wave);
			};
		}, 
	    BattleCruiser("BattleCruiser",30,Side.Race2){
			@Override
			public void setWave(Wave wave) {
				NewWave.spawnDestroyer(wave);
			};
		}, 
	    Capital("Capital",50,Side.Race2){
			@Override
			public void setWave(Wave wave) {
				NewWave.spawnCapital(wave);
				for (int i = 0; i < 6; i++) {
					NewWave.spawnFighter2(wave);
				}
				for (int i = 0; i < 3; i++) {
					NewWave.spawnFrigate(wave);
				}
			};
	        };
    
	    private final String name;
	    private final int xcost;
	    private final Side side;

	    int addedSoFar;
	    int cooldown;
 
	    Episode3Enemies(String name, int cost, Side side) {
	        this.name = name;
	        xcost = cost;
	        this.side = side;
	        cooldown = 2;
	    }


	    @Override
	    public void setLevel(int level){
	        if (level<0) {
	            if (addedSoFar > 0) addedSoFar += level;
	        } else {
	            addedSoFar += level;
	        }
	    }

	    @Override
	    public int getCount(){
	        return cooldown;
	    }

	    @Override
	    public boolean isActive() {
	        return (cooldown != 0 && addedSoFar > 0);
	    }

	    @Override
	    public String getName() {
	        return name;
	    }

	    @Override
	    public int getX() {
	        return xcost;
	    }


	    @Override
	    public void reset() {
	    }


		@Override
		public void save(XmlNode plan) {
			XmlNode en = plan.addChild("e");
			en.putAttribute("e", 3);
			en.putString("n", toString());
		}

	};

	/**
	 * An episode's difficulty. Easy takes 40 percent off the score bonus.
	 */
	public enum Difficulty {
		Easy,
		Normal
	}
}
