package fi.braretec.battlesequel.entities;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.Buff;
import com.lorvitro.battlestation.entities.Station;
import com.lorvitro.battlestation.items.AbstractTurret;
import com.lorvitro.battlestation.items.BolterTurret;
import com.lorvitro.battlestation.items.BolterTurret2;
import com.lorvitro.battlestation.items.Combatant;
import com.lorvitro.battlestation.items.GatlingTurret;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.LaserTurret2;
import com.lorvitro.battlestation.items.MissileTurret;
import com.lorvitro.battlestation.items.PlasmaTurret;
import com.lorvitro.battlestation.items.Shield;
import com.lorvitro.battlestation.items.Turret;

import fi.braretec.battlesequel.items.BuildingItem;
import fi.braretec.battlesequel.items.FixerItem;
import fi.braretec.battlesequel.items.ItemManager.Buildable;
import fi.braretec.battlesequel.items.ItemManager.Buildable.Type;
import fi.braretec.battlesequel.items.ShuttleBay;
import fi.braretec.battlesequel.items.TractorBeamTurret;

/**
 * Items added while building is false become construction sites. Engineer counts live on shared
 * enum constants, so every station reads and writes the same values.
 */
public class NewStation extends Station {

	BattleEntity controller;
	boolean controllerLocked;
	
	public boolean building;
	public boolean buildingFound;
	public float buildProgress;
	private final boolean playerOwned;
	
	public NewStation(Side faction) {
		super(faction);
		setTag("Battlestation");
		// Fixed at construction, so it stays true even if the faction changes later.
		playerOwned = faction == Side.Blue;
		cleanup();

		// Engineer counts are shared by every station, so creating one resets them for all.
		NewStation.AssignedEngineers.Repair.engis = 0;
		NewStation.AssignedEngineers.Hangars.engis = 0;
		NewStation.AssignedEngineers.Weapons.engis = 0;
		
		// Slot 4 keeps the item's default position. With building still false, this shield starts
		// as a construction site.
		addModule(Item.Shield, 4);
		getCrew().setEnabled(false);
		getCrew().addTickListener(new BuildingScanner(this));
		getCrew().addTickListener(new RepairTask(this));
	}

	@Override
	public int getHealth() {
		// A station created for Blue reports zero health once its faction is anything else.
		if (playerOwned && faction != Side.Blue){
			return 0;
		}
		return super.getHealth();
	}
	
	/**
	 * Uses slot 0 and does not add the item; the caller must add it.
	 */
	public Combatant build(ItemManager.Buildable setBuilding) {
		return createItem(setBuilding.getType(), 0);
	}
	
	public Combatant buildAt(ItemManager.Buildable setBuilding, int position){
		Combatant m = createItem(setBuilding.getType(), position);
		addItem(m);
		return m;
	}
	
	/**
	 * The position is both the armor value and the ring slot. Shield, hangar and shuttle bay sit
	 * on a radius of 37; everything else sits on 42. A slot outside 0 to 8 falls through with
	 * angle 0, the same as slot 5.
	 */
	public Combatant createItem(ItemManager.Buildable.Type type, int position) {
		Combatant module = null;
		float radius = 42;
		
		switch (type) {
		case Shield: {
			module = new Shield(this, 70);
			((Shield) module).setScale(1);
			radius -= 5;
			break;
		}
		case Hangar: {
			module = new Hangar(this);
			((Hangar) module).autoLaunch = false;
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
			MissileTurret t = new MissileTurret(this);
			t.setRange(650);
			t.setBaseReload(2.2f);
			module = t;
			break;
		}
		case Orb: {
			BolterTurret t = new BolterTurret(this);
			t.setRange(450);
			t.setBaseDamage(50);
			module = t;
			break;
		}
		case Plasma: {
			PlasmaTurret t = new PlasmaTurret(this);
			t.setBaseDamage(135);
			t.setBaseReload(2);
			module = t;
			break;
		}
		case Gatling: {
			module = new GatlingTurret(this);
			break;
		}
		case Laser: {
			LaserTurret2 w = new LaserTurret2(this);
			w.setRange(500);
			module = w;
			break;
		}
		case Fixer: {
			FixerItem i = new FixerItem(this);
			i.setRange(150);
			module = i;
			break;
		}
		case Tractor: {
			module = new TractorBeamTurret(this, false, null);
			break;
		}
		}
		
		module.setArmor(position);
		// Turrets built here always get a full 360 degree arc.
		if (module instanceof Turret){
			((Turret)module).setArc(360);
		}
		
		// Slot 4 keeps its default position, the other slots sit on a ring around the station
		if (position != 4) {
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
				// Written as a negative angle (-90 and, below, -45).
				angle = 270 - 360;
				break;
			case 8:
				angle = 315 - 360;
				break;
			}
			module.setPosition(MathUtils.cosDeg(angle) * radius, MathUtils.sinDeg(angle) * radius, 0);
		}
		
		return module;
	}

	@Override
	public Combatant addModule(Item item, int position) {
		Combatant newItem = null;
		try {
			// valueOf throws IllegalArgumentException for any item whose name matches no Buildable
			// type, and those items go to the base class instead.
			newItem = createItem(ItemManager.Buildable.Type.valueOf(item.toString()), position);
			addItem(newItem);
		} catch (IllegalArgumentException e){
			newItem = super.addModule(item, position);
		}
		return newItem;
	}
	
	@Override
	public void addItem(Combatant item) {
		// The tier is applied only to items added directly. Items placed as sites get it through
		// reassignEngineers.
		if (building){
			super.addItem(item);
			assignEngineer(item);
		} else {
			// The item is first placed as a construction site
			BuildingItem site = new BuildingItem(item);
			site.setListener(new ItemRemovalCallback(this, item, site));
			// The site's progress starts at the item's own health.
			site.addProgress(item.getHealth());
			site.setPosition(item.getRange(), item.getSize(), 0);
			super.addItem(site);
		}
	}
	
	/**
	 * AbstractTurret is checked first. Other item kinds keep their tier.
	 */
	private void assignEngineer(Combatant item) {
		if (item instanceof AbstractTurret) {
			((AbstractTurret)item).setTier(NewStation.AssignedEngineers.Weapons.engis);
		} else if (item instanceof Hangar) {
			((Hangar)item).setTier(NewStation.AssignedEngineers.Hangars.engis);
		}
	}

	public void notifyObservers(Combatant item) {
		// Buffs may be null, and then nothing is applied.
		if (buffs != null){
			for (Buff b: buffs){
				b.appliesTo(item);
			}
		}
	}
	
	/**
	 * Hands out crew round-robin as Repair, Weapons, Hangars, on top of the current counts. For
	 * example, 7 crew adds 3, 2 and 2.
	 */
	public void distributeEngineers() {
		int engis = crew.getCount();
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
	
	public BattleEntity getController() {
		return controller;
	}
	
	/**
	 * Only turrets already on the station receive the controller.
	 */
	public void setController(BattleEntity controller, boolean locked) {
		this.controller = controller;
		controllerLocked = locked;
		Array<Combatant> items = getItems();
		for (int i = 0; i < items.size; i++){
			Combatant item = items.get(i);
			if (item instanceof AbstractTurret){
				((AbstractTurret)item).setController(controller);
			}
		}
	}
	
	public boolean isControllerLocked() {
		return controllerLocked;
	}

	/**
	 * Call this after engineer counts change to push the new tiers to existing items.
	 */
	public void reassignEngineers() {
		for (Combatant item: items){
			assignEngineer(item);
		}
	}
	

	/**
	 * Each constant's count is one static value shared by all stations.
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
