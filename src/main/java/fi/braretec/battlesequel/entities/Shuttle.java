/*
 * A boarding shuttle. While not docked, it keeps its secondary weapon fixed on its controller
 * ship, and on coming within 20 units it opens a battle view with a ShuttleCallback. boardTarget
 * captures the target; when the captured ship ends up on the shuttle's side and a bay is known, it
 * hands the ship to that bay, copies the bay's AI and hangar settings onto its modules, and adds a
 * repair module if it has none. Once docked, the shuttle recalls itself to its ShuttleBay on every
 * update.
 */
package fi.braretec.battlesequel.entities;

import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.BaseStationScreen;
import ai.SwitchingBehavior;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.Fighter;
import battle.units.Combatant;
import battle.units.HangarBase.Hangar;
import com.lorvitro.battlestation.items.Item;

import app.building.ShuttleBay;
import fi.braretec.battlesequel.screens.BattleScreens.BattleScreen;
import fi.braretec.utils.XmlNode;
import fi.braretec.utils.XmlElement;
import com.lorvitro.battlestation.entities.Ship;
import battle.units.AimingTurret;
import battle.units.HangarBase;
import battle.units.MultiTurret;
import battle.units.RepairTurret;

public class Shuttle extends Fighter {

	/**
	 * Set to true on load and when the controller dies or is captured; nothing in this class sets
	 * it back to false.
	 */
	private boolean docked;
	private Ship controller;
	ShuttleBay bay;
	/**
	 * Makes sure the battle view opens only once; nothing here resets it.
	 */
	private boolean engaging;
	/**
	 * Kept so that saveExtra can write the sprite under attribute "a".
	 */
	private final String spriteName;
	
	public Shuttle(String pic, Side side){
		super(pic, side);
		spriteName = pic;
		mainWeapon = new MultiTurret(this, 3);
		tint = Side.makeColor(200, 200, 255, 255);
		setSpeed(50);
		setHullVisible(true);
		setReturnNode(new SwitchingBehavior(this));
		maxHealth = 200;
		setHealth(maxHealth);
		setLabel("Marine Shuttle");
	}
	
	@Override
	protected void setupCrew() {
		super.setupCrew();
		// This runs after the base setup, so the shuttle's crew ends up unfriendly whatever the
		// base class set.
		crew.setFriendly(false);
	}
	
	@Override
	protected void saveExtra(XmlElement node) {
		super.saveExtra(node);
		node.setAttribute("a", spriteName);
	}
	
	public Shuttle(Side side) {
		// A Blue shuttle uses "1ship2", the same name Races.Humans gives its second ship.
		this(side == Side.Blue ? "1ship2" : "alienfighter", side);
		if (side == Side.Blue){
			rotationOffset = 0;
		}
	}
	
	@Override
	protected void loadExtra(XmlElement node) {
		super.loadExtra(node);
		// Loaded shuttles start docked, so onUpdate never reads a controller that loading does not
		// set here.
		docked = true;
	}
	
	@Override
	protected void onUpdate(float delta) {
		super.onUpdate(delta);
		if (!docked){
			// The target is re-fixed every frame so it follows the controller's current position.
			secondaryWeapon.setFixedTarget(controller, controller.getPosition());
			if (controller.getHealth() <= 0 || controller.isCaptured()){
				docked = true;
				controller = null;
			}
		} else {
			recall(bay);
		}
		
		Vector2 tgt1 = secondaryWeapon.getTargetPos();
		// dst2 is the squared distance, so a value under 400 means within 20 units. The !docked
		// check keeps controller from being read after it was cleared above.
		if (tgt1 != null && !docked && tgt1.dst2(position) < 400 && !engaging) {
			if (!controller.isCaptured()) {
				engaging = true;
				BattleScreen screen = BattleScreen.getInstance();
				screen.openBattleView(this, secondaryWeapon.getTargetShip(), new ShuttleCallback(this));
			}
		}
	}
	
	@Override
	public void setPiloting(Hangar.Piloting newSkill, HangarBase hangar) {
		// We got none
	}
	
	final void boardTarget(){
		Ship target = secondaryWeapon.getTargetShip();
		target.capture(this, bay);
		// Capture may leave the target on another faction; in that case nothing else happens.
		if (target.faction == this.faction){
			// Moves the shuttle's ammo to the captured ship and empties the shuttle's own.
			target.getCrew().setAmmo(crew.getAmmo());
			target.getCrew().setFriendly(faction == Side.Blue);
			target.setPowered(true);
			crew.setAmmo(0);
			if (bay != null) {
				// The bay takes the captured ship as its host, as a loaded game docks it (DockTask),
				// and sends no shuttle after it.
				bay.onAttach(target);
				// Blue targets stop updating on their own once taken over, and join the player's
				// ship list.
				if (faction == Side.Blue) {
					target.stopUpdating();
					BattleScreen.getInstance().addShip(target);
				}
			} else return;
			
			boolean hasRepair = false;
			// Every AimingTurret takes the bay's AI, and every HangarBase copies the bay's
			// piloting, weapon and shield settings with auto-launch turned off.
			for (Combatant item: target.getModules()){
				
				if (item.getItem() == Item.Repair) {
					hasRepair = true;
				}
				
				if (item instanceof AimingTurret){
					((AimingTurret)item).setStrategy(bay.getAi());
				}
				
				if (item instanceof HangarBase){
					HangarBase h = (HangarBase)item;
					h.setAutoLaunch(false);
					h.setPiloting(bay.getPiloting());
					h.setWeapon(bay.getWeapon());
					h.setShielded(bay.isShielded());
				}
			}
			// A level-2 repair module is added only when the target has no Repair item.
			if (!hasRepair){
				RepairTurret repairModule = new RepairTurret(target);
				repairModule.applyLevel(2);
				target.addModule(repairModule);
			}
		}
	}
	
	public void setMothership(ShuttleBay bay){
		this.bay = bay;
	}

	/**
	 * Readies a shuttle leaving its bay: it gets the fighters' damage shield.
	 */
	public void prepareLaunch() {
		addDamageEffect();
	}
	
	@Override
	public void setWeapon(Hangar.FighterWeapon weapon){
		// We got none
	}

	public void onAttach(Ship entity) {
		// Noop		
	}
	
	public void setTarget(Ship target){
		controller = target;
		// The target must not be null, because its position is read right away.
		secondaryWeapon.setFixedTarget(target, target.getPosition());
	}

	public void findMothership() {
		if (bay == null){
			// The loop does not break, so the last ShuttleBay among the station's modules is the
			// one kept.
			for (Combatant item: BaseStationScreen.currentStation.getModules()){
				if (item instanceof ShuttleBay){
					bay = (ShuttleBay) item;
				}
			}
		}
		// recall is called with whatever bay is set, which is null if none was found.
		recall(bay);
	}
}
