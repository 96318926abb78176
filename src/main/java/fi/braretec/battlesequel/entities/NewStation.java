/*
 * Builds and manages a station's modules. createItem turns a buildable type into a configured
 * turret, hangar or utility module and places it by slot on a 3×3 layout around the station.
 * addModule wraps each new module in a Building construction site, unless building is set, in
 * which case it attaches the module directly and applies the engineer bonuses. Engineer counts
 * live in the static AssignedEngineers enum, which every station shares; the constructor zeroes
 * them and distributeEngineers deals them out. setController points every aiming turret at one
 * ship and stores a lock flag, which several accessors read back.
 */
package fi.braretec.battlesequel.entities;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.Station;
import battle.units.BolterTurret2;
import battle.units.Combatant;
import battle.units.GatlingTurret;
import com.lorvitro.battlestation.items.Item;
import battle.units.MissileTurret;
import battle.units.PlasmaTurret;

import fi.braretec.battlesequel.items.BuildController.ItemManager;
import fi.braretec.battlesequel.items.BuildController.ItemManager.Buildable;
import fi.braretec.battlesequel.items.BuildController.ItemManager.Buildable.Type;
import app.building.ShuttleBay;
import com.lorvitro.battlestation.entities.Ship;
import com.lorvitro.battlestation.entities.UpgradeStats;
import app.building.Building;
import app.building.FixerUnit;
import app.building.TractorTurret;
import app.combat.Controller;
import battle.units.AimingTurret;
import battle.units.BeamLaser;
import battle.units.HangarBase;
import battle.units.OrbTurret;
import battle.units.ShieldGenerator;
import battle.units.TurretBase;
import battle.units.TurretBase2;

public class NewStation extends Station {

	/**
	 * The ship every AimingTurret was last assigned through setController; getController and
	 * getSelectedUnit return it.
	 */
	Ship controller;
	/**
	 * One flag that is returned by isControllerLocked, isAutoMode and isReady alike.
	 */
	boolean controllerLocked;
	
	/**
	 * When true, addModule attaches modules directly; when false (the default), it places them as
	 * construction sites.
	 */
	public boolean building;
	/**
	 * Written by BuildingScanner on every tick.
	 */
	public boolean buildingFound;
	public float buildProgress;
	/**
	 * Fixed when the station is built, so getHealth can tell that a station built for Blue is no
	 * longer on the Blue side.
	 */
	private final boolean playerOwned;
	
	public NewStation(Side faction) {
		super(faction);
		setLabel("Battlestation");
		playerOwned = faction == Side.Blue;
		clearModules();

		// The counts are static on the enum constants, so without this reset a new station would
		// inherit the engineers of an earlier one.
		NewStation.AssignedEngineers.Repair.engis = 0;
		NewStation.AssignedEngineers.Hangars.engis = 0;
		NewStation.AssignedEngineers.Weapons.engis = 0;
		
		// This goes through the overriding addModule below; because building is still false here,
		// the starting shield is placed as a construction site in slot 4.
		addModule(Item.Shield, 4);
		getCrew().disableRepair();
		getCrew().addListener(new BuildingProgressTask(this));
		getCrew().addListener(new RepairPulse(this));
	}

	@Override
	public int getHealth() {
		// A station built for Blue that now belongs to another faction reports zero health.
		if (playerOwned && faction != Side.Blue){
			return 0;
		}
		return super.getHealth();
	}
	
	public Combatant build(app.building.BuildableItem buildable) {
		// Creates the module for slot 0 but does not add it to the station.
		return createItem(buildable.getType(), 0);
	}
	
	public Combatant buildAt(app.building.BuildableItem buildable, int position){
		// Unlike build, this adds the module through addModule, so it becomes a construction site
		// unless building is true.
		Combatant module = createItem(buildable.getType(), position);
		addModule(module);
		return module;
	}
	
	public Combatant createItem(ItemManager.Buildable.Type type, int position) {
		Combatant module = null;
		// The ring radius is 42 for turrets and 37 for the shield, hangar and shuttle bay types
		// after their 5 is subtracted.
		float radius = 42;
		
		switch (type) {
		case Shield: {
			module = new ShieldGenerator(this, 70);
			((ShieldGenerator) module).setIntensity(1);
			radius -= 5;
			break;
		}
		case Hangar: {
			module = new HangarBase(this);
			((HangarBase) module).autoLaunch = false;
			radius -= 5;
			break;
		}
		case ShuttleBay: {
			module = new ShuttleBay(this);
			radius -= 5;
			break;
		}
		case Bolter: {
			module = new BolterTurret2(this);
			break;
		}
		case Missile: {
			MissileTurret turret = new MissileTurret(this);
			turret.setRange(650);
			turret.setCooldown(2.2f);
			module = turret;
			break;
		}
		case Orb: {
			OrbTurret turret = new OrbTurret(this);
			turret.setRange(450);
			turret.setDamage(50);
			module = turret;
			break;
		}
		case Plasma: {
			PlasmaTurret turret = new PlasmaTurret(this);
			turret.setDamage(135);
			turret.setCooldown(2);
			module = turret;
			break;
		}
		case Gatling: {
			module = new GatlingTurret(this);
			break;
		}
		case Laser: {
			BeamLaser laser = new BeamLaser(this);
			laser.setRange(500);
			module = laser;
			break;
		}
		case Fixer: {
			FixerUnit fixer = new FixerUnit(this);
			fixer.setRange(150);
			module = fixer;
			break;
		}
		case Tractor: {
			module = new TractorTurret(this);
			break;
		}
		}
		
		((TurretBase) module).setAmmo(position);
		// Modules of type TurretBase2 get an aim tolerance of 360.
		if (module instanceof TurretBase2){
			((TurretBase2)module).setAimTolerance(360);
		}
		
		// Slot 4 keeps its default position, the other slots sit on a ring around the station
		if (position != 4) {
			// The slots form a 3×3 grid with slot 4 in the centre: 0, 1 and 2 are upper-left, up
			// and upper-right; 3 and 5 are left and right; 6, 7 and 8 are lower-left, down and
			// lower-right. Any other number keeps angle 0, the same as slot 5.
			float angle = 0;
			switch (position) {
			case 0:
				angle = 135;
				break;
			case 1:
				angle = 90;
				break;
			case 2:
				angle = 45;
				break;
			case 3:
				angle = 180;
				break;
			case 5:
				angle = 0;
				break;
			case 6:
				angle = 225;
				break;
			case 7:
				// An angle of -90 points the same way as 270.
				angle = 270 - 360;
				break;
			case 8:
				angle = 315 - 360;
				break;
			}
			// For slot 2 on a turret, this gives cos45 × 42 ≈ 29.7 on both axes; for slot 1 on a
			// shield, it gives (0, 37).
			module.aimAt(MathUtils.cosDeg(angle) * radius, MathUtils.sinDeg(angle) * radius, 0);
		}
		
		return module;
	}

	@Override
	public Combatant addModule(Item item, int position) {
		Combatant newItem = null;
		try {
			// valueOf requires the Item's string form to match a Type constant name exactly.
			newItem = createItem(ItemManager.Buildable.Type.valueOf(item.toString()), position);
			addModule(newItem);
		} catch (IllegalArgumentException e){
			// Items with no matching buildable type are added by the base Station instead.
			newItem = super.addModule(item, position);
		}
		return newItem;
	}
	
	@Override
	public void addModule(Combatant item) {
		if (building){
			super.addModule(item);
			// Directly attached items get the engineer bonuses immediately; construction sites get
			// them only through applyEngineers later.
			assignEngineer(item);
		} else {
			// The item is first placed as a construction site
			Building site = new Building(item);
			site.setCallback(new NewStationCallback(this, item, site));
			site.tick(item.getCost());
			// The site keeps the item's slot, which the station grid and the save read.
			site.setAmmo(item.getCost());
			site.aimAt(item.getHeading(), item.getRadius(), 0);
			super.addModule(site);
		}
	}
	
	/**
	 * Adds a finished item to the station itself, past the construction site addItem would make;
	 * NewStationCallback uses it once the site is done.
	 */
	static void prepareUnit(NewStation station, Combatant item) {
		// This calls the base addModule, skipping this class's override, so the item gets no
		// second site and no engineer bonus; applyEngineers has to be called separately.
		station.attach(item);
	}

	private void attach(Combatant item) {
		super.addModule(item);
	}

	/**
	 * Gives a finished item the engineer tier, as addItem does for items added directly.
	 */
	void applyEngineers(Combatant item) {
		assignEngineer(item);
	}

	private void assignEngineer(Combatant item) {
		// AimingTurret is checked first, so an item that is both types only gets the weapons
		// bonus. The Repair count is not used here, and other module types are left untouched.
		if (item instanceof AimingTurret) {
			((AimingTurret)item).setBonus(NewStation.AssignedEngineers.Weapons.engis);
		} else if (item instanceof HangarBase) {
			((HangarBase)item).setCapacityLevel(NewStation.AssignedEngineers.Hangars.engis);
		}
	}

	public void notifyObservers(Combatant item) {
		// Does nothing when no buffs are set.
		if (buffs != null){
			for (Controller buff: buffs){
				buff.accept(item);
			}
		}
	}
	
	public void distributeEngineers() {
		// Deals the repair crew out round-robin, so 5 engineers give Repair +2, Weapons +2 and
		// Hangars +1. The counts add to the existing ones without a reset, and existing modules
		// keep their old bonuses until reassignEngineers runs.
		int engis = crew.getRepair();
		while (engis > 0) {
			if (engis > 0) {
				NewStation.AssignedEngineers.Repair.engis++;
				engis--;
			}
			if (engis > 0) {
				NewStation.AssignedEngineers.Weapons.engis++;
				engis--;
			}
			if (engis > 0) {
				NewStation.AssignedEngineers.Hangars.engis++;
				engis--;
			}
		}
	}
	
	public Ship getController() {
		return controller;
	}
	
	public void setController(Ship controller, boolean locked) {
		this.controller = controller;
		controllerLocked = locked;
		Array<Combatant> items = getModules();
		// Only AimingTurret modules are retargeted; other modules keep their current behaviour.
		for (int i = 0; i < items.size; i++){
			Combatant item = items.get(i);
			if (item instanceof AimingTurret){
				((AimingTurret)item).assignTarget(controller);
			}
		}
	}
	
	public boolean isControllerLocked() {
		return controllerLocked;
	}

	/**
	 * The station's crew stats; their level gates the build screen's items button.
	 */
	public UpgradeStats getStats() {
		return crew;
	}

	/**
	 * Whether the station's turrets are locked on the unit set by setAutoMode.
	 */
	public boolean isAutoMode() {
		return controllerLocked;
	}

	/**
	 * Locks (or releases) every turret of the station on the given unit, as setController does.
	 */
	public void setAutoMode(Ship unit, boolean locked) {
		setController(unit, locked);
	}

	/**
	 * The unit the station's turrets were last pointed at.
	 */
	public Ship getSelectedUnit() {
		return controller;
	}

	/**
	 * True while the turrets stay on the selected unit.
	 */
	public boolean isReady() {
		return controllerLocked;
	}

	public void reassignEngineers() {
		// Reapplies the current shared counts to every module, for example after
		// distributeEngineers has changed them.
		for (Combatant item: modules){
			assignEngineer(item);
		}
	}
	

	/**
	 * Each constant is a single static instance, so its engis value is shared by every NewStation.
	 */
	public enum AssignedEngineers {
		Repair, Weapons, Hangars;
	
		int engis;
		public void setEngis(int amount) {
			this.engis = amount;
		}
		public int getEngis() {
			return engis;
		}
	}
}
