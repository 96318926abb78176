/*
 * A hangar module that stores fighters and launches them as units. fighterCount holds fighters
 * waiting inside, and the fighters array holds the live launched ones. Each setSpeed tick either
 * recalls every fighter while a refill is requested, or steps a launch timer that adds a stored
 * fighter every launchInterval while the stored and launched total stays below capacity. Launches
 * are spaced at least 0.45 s apart, and each one takes one crew, which addFighter gives back when
 * a fighter docks. saveExtra and save write and read the settings and the count.
 */
package battle.units;

import app.combat.TurretAim;
import app.display.ScreenView;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import animdata.SpriteAnimation;
import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.ai.TargetStrategy.ShipPriority;
import com.lorvitro.battlestation.entities.Fighter;
import com.lorvitro.battlestation.entities.FormationController;
import com.lorvitro.battlestation.entities.Ship;
import com.lorvitro.battlestation.items.Item;
import fi.braretec.utils.XmlElement;

public class HangarBase extends TurretBase {
	private final SpriteAnimation weaponSprite;
	
	protected Hangar.Piloting piloting;
	protected Hangar.FighterWeapon weapon;
	
	protected final Array<Fighter> fighters;
	/**
	 * The limit on stored plus launched fighters; it is reset from the level by applyLevel.
	 */
	protected int capacity;
	protected int fighterCount;
	private int bonusSpeed, bonusDamage, bonusRange;
	/**
	 * shotTimer gathers raw seconds, and timer advances in steps of 0.15 toward launchInterval.
	 */
	protected float shotTimer;
	protected float launchInterval;
	protected float launchTimer;
	public boolean autoLaunch;
	protected boolean shielded;
	protected boolean paused;
	private float timer;
	private FighterListener spawnListener;
	private boolean refillNeeded;
	private Hangar.Command command;
	protected FormationController controller;
	private boolean flagged;
	/**
	 * Each new hangar takes the next value of the shared static counter. For example, a counter of
	 * 1 gives the first hangar id 2.
	 */
	private int id = ++groupCounter;
	public static int groupCounter = 1;
	private boolean blue;
	private Ship owner2;


	public HangarBase(Ship owner) {
		super(owner, 10);
		setLevel(level);
		fighters = new Array<>(true, 20);
		weaponSprite = Item.Hangar.getSideAnimation(owner.faction);

		strategy.shipPriority = TargetStrategy.ShipPriority.Closest;
		autoLaunch = true;
		weapon = Hangar.FighterWeapon.Bolt;
		setPiloting(Hangar.Piloting.Aggressive);
		launchInterval = 6.0f;
		recalcSpeed();
		// Fighters made by createFighter take this flag as their auto-attack setting.
		if (owner.faction == Side.Blue) blue = true;
		command = Hangar.Command.non;
	}

	@Override
	protected void saveExtra(XmlElement xml) {
		xml.setBoolean("a", autoLaunch);
        // Launched fighters are counted together with stored ones, so after a load they all come
        // back as stored.
        int realCount = fighterCount + fighters.size;
		xml.setObject("p", piloting);
		xml.setBoolean("sh", shielded);
		xml.setObject("fw", weapon);
		xml.setInt("f", realCount);
		xml.setInt("id", id);
		xml.setInt("gid", groupCounter);
	}

	protected void tryLaunch() {
        // Minimum time between consecutive fighter launches
        if (launchTimer > 0.45f) {
            // Launching needs at least one crew member and a ship that is not captured; otherwise
            // the stored count and timer are left as they are.
            if (ship.getCrew().getCrew() <= 0) return;
            if (ship.isCaptured()) return;
            ship.getCrew().addCrew(-1);
            launchTimer = 0;
            fighterCount--;
            launchFighter();
        }	
	}

	/**
	 * A docking fighter leaves the launched list, returns to storage with its crew member, and its
	 * entity is destroyed.
	 */
	public void addFighter(Fighter fighter) {
		fighters.removeValue(fighter, true);
		fighterCount++;
		ship.getCrew().addCrew(1);
		fighter.destroy();
	}

	/**
	 * Moves a fighter into the launched list with the hangar's current settings, taking it off the
	 * stored count without any crew change.
	 */
	public final void recallFighter(Fighter fighter) {
		fighter.setWeapon(weapon);
		fighter.setPiloting(piloting, this);
		fighter.setTargetStrategy(strategy);
		
		fighterCount--;
		fighters.add(fighter);
	}
	
	@Override
    public void setSpeed(float sec) {
		super.setSpeed(sec);

		if (controller != null) controller.update(sec);
		if (command != Hangar.Command.non && owner2.getHealth() < 0) {
			command = Hangar.Command.non;
			spawnListener = null;
		}
		// The formation controller still updates when the hangar is dead, but nothing else does.
		if (dead) return;
		shotTimer += sec;
		
		// While a refill is requested, dead fighters are dropped and the rest are recalled, and
		// launching is skipped until the launched list is empty.
		if (refillNeeded) {
			if (fighters.size == 0) {
				refillNeeded = false;
			}
			for (int i = 0; i < fighters.size; i++) {
				Fighter f = fighters.get(i);
				if (f.getHealth() <= 0) fighters.removeIndex(i--);
				f.recall(this);
			}

			return;
		}

		// Any time beyond 0.15 is dropped when shotTimer resets, so timer lags real time when the
		// ticks don't fit 0.15 evenly.
		if (shotTimer > 0.15) {
			shotTimer = 0;
			timer += 0.15f;
		}

		if (timer > launchInterval) {
			recalcSpeed();
			timer = 0;
			for (int i = 0; i < fighters.size; i++) {
				if (fighters.get(i).getHealth() <= 0) fighters.removeIndex(i--);
			} 
			// Example: with capacity 4, two launched and one stored, the total of 3 is below 4, so
			// one more fighter is stored.
			if (fighters.size + fighterCount < capacity) {
                // Time to spawn another fighter!
                fighterCount++;
			}
		}

		launchTimer += sec;

		// A suspended hangar also launches, just as one with autoLaunch on does.
		if (autoLaunch || paused) {
			if (fighterCount > 0) tryLaunch();
		}
	}

	protected Fighter createFighter() {
		Fighter f = new Fighter(ship.faction);
		f.setCarrier(this);
		f.setAutoAttack(blue);
		return f;
	}

	public final void setSuspended(boolean paused) {
		this.paused = paused;
		if (paused) {
			for (Fighter f : fighters) f.cancelRecall();
			refillNeeded = false;
		}
	}

	protected Fighter launchFighter() {
		Fighter f = createFighter();
		f.setHealth(100);
		if (shielded) f.addDamageEffect();
		f.setWeapon(weapon);
		f.setPiloting(piloting, this);
		f.setTargetStrategy(strategy);
		f.launchIntoWorld(position.x, position.y);
		// Java's % keeps the sign: 450 becomes 90, and -30 stays -30.
		f.setHeading(heading % 360.0f);

		TurretAim aim = f.getSteering();
		// The steering point sits 50 units ahead of the hangar along its heading.
		aim.setPoint(MathUtils.cosDeg(heading) * 50.0f, MathUtils.sinDeg(heading) * 50.0f);
	    aim.aimAt(position.x, position.y);
		f.setOrigin(0.5f, 0.5f);

		f.setCarrier(this);
		fighters.add(f);
		if (ship.faction == Side.Blue) f.markInactive();

		if (blue) f.follow(ship);
		if (spawnListener != null) spawnListener.onFighter(f);
		f.applyBoost(bonusRange, bonusDamage, bonusSpeed);
		f.restoreHealth();
		if (controller != null) controller.addShip(f);
		return f;
	}

	public final void setBlue(boolean blue) {
		this.blue = blue;
		for (Fighter f : fighters) f.setAutoAttack(blue);
	} 

	public final void setCapacityLevel(int level) {
		bonus = level;
		recalcSpeed();
	}


	protected final void recalcSpeed() {
		if (ship == BaseStationScreen.currentStation) {
            float bonusPercent = (float) bonus / 70.0f;
            if (shielded)
                launchInterval = 16.0f;
            else
                launchInterval = 8.0f;

            // Example: a current station, unshielded, with bonus 35 gives 8 + 1 - 8 × 0.5 = 5 s.
            // Other ships use a fixed 6 s, or 12 s when shielded.
            launchInterval = launchInterval + 1.0f - launchInterval * bonusPercent;
        } else {
            if (shielded)
                launchInterval = 12.0f;
            else
                launchInterval = 6.0f;
        }
	}

	public void setShielded(boolean on) {
		this.shielded = on;
		recalcSpeed();
	}

	// Reads what saveExtra wrote: the readers of the modules are save (GameLoader, the station
	// save, and ShuttleBay's and Hangar's super.save), the writer is TurretBase.load.
	@Override
	public void save(XmlElement xml) {
		// Boolean.parseBoolean treats any text other than "true", in any case, as false. parseInt
		// and valueOf throw on text they can't read.
		autoLaunch = Boolean.parseBoolean(xml.getAttribute("a"));
		fighterCount = Integer.parseInt(xml.getAttribute("f"));
		shielded = Boolean.parseBoolean(xml.getAttribute("sh"));

		piloting = Hangar.Piloting.valueOf(xml.getAttribute("p"));
		weapon = Hangar.FighterWeapon.valueOf(xml.getAttribute("fw"));
		// Restoring the shared counter lets hangars created later continue after the loaded ids;
		// it defaults to 10 when absent.
		id = xml.getIntValue("id", 0);
		groupCounter = xml.getIntValue("gid", 10);
	}

	public void setPiloting(Hangar.Piloting pilot) {
		this.piloting = pilot;
		// Only launched fighters are updated here; stored ones pick up the piloting setting when
		// launched.
		for (Ship s : fighters) {
			if (s instanceof Fighter) {
				Fighter f = (Fighter)s;
				f.setPiloting(pilot, this);
			}	
		}
	}


	@Override
	public Item getItem() {
		return Item.Hangar;
	}


	@Override
	public void applyLevel(int level) {
		// Integer division: level 5 gives 5, and level 0 gives 3.
		capacity = level / 2 + 3;
	}

	public final void addBonusSpeed(int amount) {
		bonusDamage += amount;
	}

	public final void addBonusRange(int amount) {
		bonusRange += amount;
	}

	public final void addBonusDamage(int amount) {
		bonusSpeed += amount;
	}

	public final void removeFighter(Fighter fighter) {
		fighters.removeValue(fighter, true);
	}

	/**
	 * Sets how many fighters the hangar holds, stored and launched together, until the next
	 * level change.
	 */
	public final void setCapacity(int capacity) {
		this.capacity = capacity;
	}

	public final void resetCount() {
		// Sets the stored count to 3 regardless of capacity.
		fighterCount = 3;
	}

	public final Hangar.Command getCommand() {
		return command;
	}

	public final boolean isBlue() {
		return blue;
	}


	public final int getBonusDamage() {
		return bonusDamage;
	}

	public final float getLaunchInterval() {
		return launchInterval;
	}


	@Override
	public void draw(ScreenView screen) {
		screen.drawFrameRotated(weaponSprite, position.x, position.y, heading);
	}

	public final int getBonusRange() {
		return bonusRange;
	}
	public final boolean isShielded() {
		return shielded;
	}


	public final int getBonusSpeed() {
		return bonusSpeed;
	}

	public final Hangar.FighterWeapon getWeapon() {
		return weapon;
	}

	public final Array<Fighter> getFighters() {
		return fighters;
	}


	public final int getFighterCount() {
		return fighterCount;
	}


	public final int getId() {
		return id;
	}

	public final boolean isPaused() {
		return paused;
	}
	public final int getSlots() {
		return capacity;
	}

	public final Hangar.Piloting getPiloting() {
		return piloting;
	}

	public final boolean isRefillNeeded() {
		return refillNeeded;
	}

	@Override
	public boolean canTarget(TargetStrategy.AttackPriority priority) {
		// Only the Hangars attack priority can pick this module as a target.
		return priority == TargetStrategy.AttackPriority.Hangars;
	}

	public final boolean isFlagged() {
		return flagged;
	}

	public final void requestRefill() {
		refillNeeded = true;
	}

	public void setAutoLaunch(boolean on) {
		this.autoLaunch = on;
	}

	public void setWeapon(Hangar.FighterWeapon weapon) {
		this.weapon = weapon;
	}

	public final void setFlagged(boolean value) {
		flagged = value;
	}

	public void onAttach(Ship parent) {
		
	}

	/**
	 * The hangar settings a player picks: the standing order, the fighters' weapon and their
	 * piloting. Kept under the name Hangar so that `Hangar.Piloting` and the rest read as the A
	 * callers write them.
	 */
	public static final class Hangar {
		private Hangar() {
		}

		public enum Command {non, Attack, Defend}

		public enum FighterWeapon {
			Bolt, Laser, Missile, Orb
		}

		public enum Piloting {
			Evasive, Aggressive, Defensive
		}
	}

}
