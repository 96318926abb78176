/*
 * Builds and tracks a group of enemy Red ships paid for from a threat budget. createWave picks a
 * generator by level, which either spawns a single mothership group or repeatedly draws random
 * enemy types whose cost fits the remaining budget until the budget reaches zero. Each spawn goes
 * through addEntity, which records the ship, puts it in one of the randomly placed lanes made by
 * the constructor and makes the wave its listener. update advances the lanes until all report
 * finished, and drops ships whose health is zero or less. While the static fastForward flag is
 * set, update instead overkills each living ship.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.ai.ArenaBounds;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.AlienBaller;
import com.lorvitro.battlestation.entities.AlienBattleship;
import com.lorvitro.battlestation.entities.AlienBombarder;
import com.lorvitro.battlestation.entities.AlienCarrier;
import com.lorvitro.battlestation.entities.AlienMotherShip;
import com.lorvitro.battlestation.entities.AlienMotherShip2;
import com.lorvitro.battlestation.entities.AlienSonic;
import com.lorvitro.battlestation.entities.AlienStriker;
import com.lorvitro.battlestation.entities.Fighter;
import com.lorvitro.battlestation.entities.Ship;
import com.lorvitro.battlestation.entities.Station;
import com.lorvitro.battlestation.items.Item;

import app.display.ScreenView;
import battle.units.Combatant;
import battle.units.HangarBase;
import battle.units.ShieldGenerator;
import fi.braretec.framework.BaseGame;

import java.util.ArrayList;

public class Wave {

	/**
	 * Written only by the mothership spawns: false for endless levels (and for Level2 in
	 * spawnMotherShip), true otherwise.
	 */
	public boolean ambush;
	/**
	 * Updated by addEntity only; registerEntity leaves it unchanged.
	 */
	private Ship lastEntity;
	public final int budget;
	/**
	 * Static, so it is shared by every wave; each new Wave resets it to false.
	 */
	public volatile static boolean fastForward;

	protected final Array<Ship> entities = new Array<Ship>();
	/**
	 * Filled once in the constructor; a budget of zero or less creates no lanes, leaving none for
	 * addEntity to pick.
	 */
	protected final Array<Lane> squadrons;

	/**
	 * Becomes true in the first update where every lane reports finished; after that lanes are
	 * neither updated nor rendered here.
	 */
	protected boolean formationsSettled;

	protected boolean active;

	/** Set back to 1 when a game starts (app.game.GameScreen). */
	public static int multiplierCounter;

	public Wave(int budget) {
		this.budget = budget;
		squadrons = new Array<Lane>(5);
		formationsSettled = false;
		active = true;

		// One lane per started 10 budget points, e.g. budget 35 gives ceil(3.5) = 4 lanes and
		// budget 10 gives 1.
		int numberOfSquadrons = (int) Math.ceil(budget / 10f);

		for (int i = 0; i < numberOfSquadrons; i++) {
			// Lane origin x lies in [40, 440) and y between 600 and 50 units below
			// ArenaBounds.maxY.
			Lane lane = new Lane(BaseGame.random.nextFloat() * 400 + 40,
					ArenaBounds.maxY - 600 + BaseGame.random.nextFloat() * 550, Side.Red);
			lane.setUpward(true);
			squadrons.add(lane);
		}

		// Clears fast-forward left over from an earlier wave, so the new wave's ships are not
		// overkilled as soon as it updates.
		fastForward = false;
	}

	public boolean isCleared() {
		return entities.size == 0;
	}

	public Lane addEntity(Ship entity) {
		entities.add(entity);
		lastEntity = entity;

		// Lanes are chosen uniformly at random, so a group of ships spawned together can spread
		// over several lanes.
		Lane lane = squadrons.get(BaseGame.random.nextInt(squadrons.size));
		lane.addEntity(entity);
		entity.setListener(this);
		// Clears any aim, so a caller that wants the ship aiming must set it after this call, as
		// spawnCarrier does.
		entity.getSteering().stopAim();

		return lane;
	}

	public Array<Ship> getEntities() {
		return entities;
	}

	protected Ship getLastEntity() {
		return lastEntity;
	}

	/**
	 * Adds to the tracked list only: no lane, no listener and no change to lastEntity.
	 */
	public void registerEntity(Ship entity) {
		entities.add(entity);
	}

	/**
	 * Removes an entity from this wave's collection of entities.
	 * 
	 * @param entity
	 *            to be removed from this wave
	 */
	public void removeEntity(Ship entity) {
		// Identity comparison, so only this exact instance is removed.
		entities.removeValue(entity, true);
	}

	public boolean isEmpty() {
		return entities.size == 0;
	}

	public void update(float dt) {
		if (active) {
			// Settled is recomputed each frame as true only if every lane is finished after this
			// update.
			if (!formationsSettled) {
				formationsSettled = true;
				for (Lane lane : squadrons) {
					lane.update(dt);
					if (!lane.isFinished()) {
						formationsSettled = false;
						// go on, some squadrons haven't settled yet.
					}
				}
			}

			for (int i = 0; i < entities.size; i++) {
				Ship entity = entities.get(i);
				if (entity.getHealth() <= 0) {
					// Step the index back so the ship that shifted into slot i is checked too.
					entities.removeIndex(i--);
				} else if (fastForward) {
					// Deals one more than the remaining health so the hull ends below zero and the
					// health check can remove the ship on a later update.
					entity.damageHull(entity.getHealth() + 1);
				}
			}
		}
	}

	public void render(ScreenView canvas) {
		// Draws lane entities only while formations are still settling; once settled this method
		// draws nothing.
		if (!formationsSettled) {
			for (Lane lane : squadrons) {
				lane.renderEntities(canvas);
			}
			return;
		}
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public static void spawnCarrier(Wave wave) {
		AlienCarrier carrier = new AlienCarrier();
		// Spawn area shared by the big ships: x in [100, 400), y in [680, 780), facing down at -90
		// degrees.
		carrier.setPosition(BaseGame.random.nextFloat() * 300 + 100,
				BaseGame.random.nextFloat() * 100 + 680);
		carrier.setRotation(-90);
		wave.addEntity(carrier);

		// Set after addEntity because addEntity stops aiming; the target is 10 units straight
		// below the carrier.
		carrier.getSteering().aimAt(carrier.getX(),
				carrier.getY() - 10);
	}

	public static void spawnBattleship(Wave wave) {
		AlienBattleship battleship = new AlienBattleship();
		battleship.setRotation(-90);
		battleship.setPosition(BaseGame.random.nextFloat() * 300 + 100,
				BaseGame.random.nextFloat() * 100 + 680);
		wave.addEntity(battleship);
	}

	public static void spawnBaller(Wave wave) {
		AlienBaller baller = new AlienBaller();
		baller.setRotation(-90);
		baller.setPosition(BaseGame.random.nextFloat() * 300 + 100,
				BaseGame.random.nextFloat() * 100 + 680);
		wave.addEntity(baller);
	}

	public static void spawnStriker(Wave wave) {
		AlienStriker striker = new AlienStriker();
		striker.setRotation(-90);
		striker.setPosition(BaseGame.random.nextFloat() * 300 + 100,
				BaseGame.random.nextFloat() * 100 + 680);
		wave.addEntity(striker);
	}

	protected static void spawnMotherShip(Wave wave, Wave.Level level) {
		AlienMotherShip motherShip = new AlienMotherShip();
		motherShip.setRotation(-90);
		motherShip.setPosition(BaseGame.random.nextFloat() * 300 + 100,
				BaseGame.random.nextFloat() * 100 + 680);

		if (level.isEndless() || level == Wave.Level.Level2) {
			wave.ambush = false;
		} else {
			wave.ambush = true;
		}

		// Resets positions on the lane the mothership was placed in, before the escorts are added
		// to their own random lanes.
		wave.addEntity(motherShip).resetPositions();

		// Escort of ten fighters, each added through addEntity.
		for (int i = 0; i < 10; i++) {
			spawnFighter(wave);
		}
	}

	public static void spawnMotherShip2(Wave wave, Wave.Level level) {
		AlienMotherShip2 mothership = new AlienMotherShip2();
		mothership.setRotation(-90);
		mothership.setPosition(BaseGame.random.nextFloat() * 300 + 100,
				BaseGame.random.nextFloat() * 100 + 680);

		if (level.isEndless()) {
			wave.ambush = false;
		} else {
			wave.ambush = true;
		}

		wave.addEntity(mothership).resetPositions();

		// Escort of six fighters and six ballers.
		for (int i = 0; i < 6; i++) {
			spawnFighter(wave);
			spawnBaller(wave);
		}

	}

	public static void spawnSonic(Wave wave) {
		AlienSonic sonic = new AlienSonic();
		sonic.setRotation(-90);
		sonic.setPosition(BaseGame.random.nextFloat() * 300 + 100,
				BaseGame.random.nextFloat() * 100 + 680);

		wave.addEntity(sonic);
	}

	public static void spawnBombarder(Wave wave) {
		AlienBombarder bombarder = new AlienBombarder();
		bombarder.setRotation(-90);
		bombarder.setPosition(BaseGame.random.nextFloat() * 300 + 100,
				BaseGame.random.nextFloat() * 100 + 680);

		wave.addEntity(bombarder);
	}

	/**
	 * Request spawn of an enemy fighter at a random location near the top of
	 * the arena.
	 * 
	 * @param wave
	 *            the wave the fighter is added to
	 */
	public static void spawnFighter(Wave wave) {
		Fighter enemy = new Fighter(Side.Red);
		enemy.setHealth(100);
		// Fighters start higher than the big ships: x in [0, 480), y in [750, 790), with 100
		// health.
		enemy.launch(BaseGame.random.nextFloat() * 480, 750
				+ (BaseGame.random.nextFloat() * 40));
		enemy.setRotation(-90);

		wave.addEntity(enemy);
	}

	protected static void spawnStation(Wave wave) {
		Station station = new Station(Side.Red);
		// Every module the station starts with is set to level 5, except shield generators, which
		// are raised to 10.
		for (Combatant item : station.getModules()) {
			item.setLevel(5);

			if (item instanceof ShieldGenerator) {
				item.setLevel(10);
			}
		}
		station.addModule(Item.Bolter, 1).setLevel(3);
		// The cast needs the module added for Item.Hangar to be a HangarBase.
		HangarBase hangar = (HangarBase) station.addModule(Item.Hangar, 5);
		hangar.setLevel(5);
		hangar.autoLaunch = true;
		station.addModule(Item.Bolter, 5).setLevel(10);
		station.addModule(Item.Missile, 6).setLevel(5);
		station.addModule(Item.Missile, 8).setLevel(5);
		station.addModule(Item.Laser, 7).setLevel(8);
		station.addModule(Item.Laser, 9).setLevel(8);
		station.setPosition(BaseGame.random.nextFloat() * 300 + 100,
				BaseGame.random.nextFloat() * 100 + 680);
		station.setRotation(-90);

		wave.addEntity(station);
	}

	/**
	 * Generate a wave data for the level
	 * 
	 * @param drawAmount
	 *            the threat budget of the wave
	 * @return wave full of baddies
	 */
	protected static Wave generateLevel1Wave(int drawAmount, Wave.Level level) {
		Wave wave = new Wave(drawAmount);


		// if the draw is high enough, make it a motherShip
		if (drawAmount < 35 || level.isEndless()) {
			ArrayList<Wave.DrawEnemyLevel1> choices = new ArrayList<Wave.DrawEnemyLevel1>();
			for (Wave.DrawEnemyLevel1 e : Wave.DrawEnemyLevel1.values()) {
				// try finding the draw without generating combinations
				if (e.cost == drawAmount) {
					spawnLevel1Enemy(e, wave, level);
					return wave;
				}

				if (e.cost <= drawAmount) {
					choices.add(e);
				}
			}

			// get more complicated when the draw is high.
			while (drawAmount > 0) {
				Wave.DrawEnemyLevel1 draw = choices.get(BaseGame.random.nextInt(choices
						.size())); // get a random monster that is not too
				// high in draw
				spawnLevel1Enemy(draw, wave, level);
				drawAmount -= draw.cost;

				ArrayList<Wave.DrawEnemyLevel1> tooCostly = new ArrayList<Wave.DrawEnemyLevel1>();
				for (Wave.DrawEnemyLevel1 d : choices) {
					if (d.cost > drawAmount) {
						tooCostly.add(d);
					}
				}
				choices.removeAll(tooCostly);
				// Once the budget reaches zero every choice is removed; Fighter is put back so the
				// list is never empty, and the loop then ends.
				if (choices.size() == 0) {
					choices.add(Wave.DrawEnemyLevel1.Fighter);
				}
			}
		} else {
			spawnMotherShip(wave, level);
		}

		return wave;
	}

	public static Wave createWave(int drawAmount, Wave.Level level) {
		// Every level other than Level1 uses the Level2 table.
		if (level == Wave.Level.Level1) {
			return generateLevel1Wave(drawAmount, level);
		} else {
			return generateLevel2Wave(drawAmount, level);
		}

	}


	protected static Wave generateLevel2Wave(int drawAmount, Wave.Level level) {
		Wave wave = new Wave(drawAmount);

		// if the draw is high enough, make it a motherShip
		if (drawAmount < 50 || level.isEndless()) {
			ArrayList<Wave.DrawEnemyLevel2> choices = new ArrayList<Wave.DrawEnemyLevel2>();
			for (Wave.DrawEnemyLevel2 e : Wave.DrawEnemyLevel2.values()) {
				// try finding the draw without generating combinations
				if (e.cost == drawAmount) {
					spawnLevel2Enemy(e, wave, level);
					return wave;
				}

				if (e.cost <= drawAmount) {
					choices.add(e);
				}
			}

			// get more complicated when the draw is high.
			while (drawAmount > 0) {
				Wave.DrawEnemyLevel2 draw = choices.get(BaseGame.random.nextInt(choices
						.size())); // get a random monster that is not too
				// high in draw
				spawnLevel2Enemy(draw, wave, level);
				drawAmount -= draw.cost;

				ArrayList<Wave.DrawEnemyLevel2> tooCostly = new ArrayList<Wave.DrawEnemyLevel2>();
				for (Wave.DrawEnemyLevel2 d : choices) {
					if (d.cost > drawAmount) {
						tooCostly.add(d);
					}
				}

				choices.removeAll(tooCostly);
				if (choices.size() == 0) {
					choices.add(Wave.DrawEnemyLevel2.Fighter);
				}
			}
		} else {
			spawnMotherShip2(wave, level);
		}

		return wave;
	}

	private static void spawnLevel1Enemy(Wave.DrawEnemyLevel1 e, Wave wave,
			Wave.Level level) {
		switch (e) {
		case BattleShip:
			spawnBattleship(wave);
			break;
		case Carrier:
			spawnCarrier(wave);
			break;
		case Fighter:
			spawnFighter(wave);
			break;
		case MotherShip:
			spawnMotherShip(wave, level);
			break;
		case Striker:
			spawnStriker(wave);
			break;
		}
	}

	protected static void spawnLevel2Enemy(Wave.DrawEnemyLevel2 e, Wave wave,
			Wave.Level level) {
		switch (e) {
		case BattleShip:
			spawnBattleship(wave);
			break;
		case Baller:
			spawnBaller(wave);
			break;
		case Bombarder:
			spawnBombarder(wave);
			break;
		case Sonic:
			spawnSonic(wave);
			break;
		case Carrier:
			spawnCarrier(wave);
			break;
		case Fighter:
			spawnFighter(wave);
			break;
		case MotherShip:
			spawnMotherShip(wave, level);
			break;
		case MotherShip2:
			spawnMotherShip2(wave, level);
			break;
		case Striker:
			spawnStriker(wave);
			break;

		// The joker draw spawns a fully armed enemy station.
		case joker:
			spawnStation(wave);
			break;
		}
	}

	public enum Level {
	    Level1, Level2;

	    /**
	     * Held on the enum constant itself, so setEndless changes it for every user of that level
	     * until it is set again.
	     */
	    protected boolean endless;

	    public void setEndless(boolean endless) {
	        this.endless = endless;
	    }

	    public boolean isEndless() {
	        return this.endless;
	    }
	}

	public enum DrawEnemyLevel1 {
		Fighter(1), Striker(4), Carrier(8), BattleShip(17), MotherShip(35);

		/**
		 * Threat points taken from the wave budget when this type is drawn.
		 */
		int cost;

		DrawEnemyLevel1(int cost) {
			this.cost = cost;
		}
	}

	public enum DrawEnemyLevel2 {
		Fighter(1), Baller(3), Striker(6), Carrier(10), Bombarder(15), BattleShip(
				22), Sonic(30), MotherShip(40), MotherShip2(50), joker(75);

		public int cost;

		DrawEnemyLevel2(int cost) {
			this.cost = cost;
		}
	}
}
