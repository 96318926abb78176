package fi.braretec.battlesequel.entities;

import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.ModeAi;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.Fighter;
import com.lorvitro.battlestation.items.Combatant;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Hangar.FighterWeapon;
import com.lorvitro.battlestation.items.Hangar.Piloting;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.ItemStats;
import com.lorvitro.battlestation.items.RepairModule;
import com.lorvitro.battlestation.items.TargetSystemModule;

import fi.braretec.battlesequel.items.ShuttleBay;
import fi.braretec.battlesequel.screens.BattleScreen;
import fi.braretec.utils.XmlNode;

/**
 * A boarding craft. It follows its controller and starts boarding when close enough, then hands
 * its crew to the boarded entity on docking.
 */
public class Shuttle extends Fighter {

	private boolean docked;
	private BattleEntity controller;
	ShuttleBay bay;
	private boolean engaging;
	private final String spriteName;
	
	public Shuttle(String s, Side side){
		super(s, side);
		spriteName = s;
		mainWeapon = new TargetSystemModule(this);
		tint = Side.makeColor(200, 200, 255, 255);
		setMovementSpeed(50);
		setItemsVisible(true);
		setAi(new ModeAi(this));
		maxHealth = 200;
		setHealth(maxHealth);
		setTag("Marine Shuttle");
	}
	
	@Override
	protected void configureCrew() {
		super.configureCrew();
		// Shuttle crew start unfriendly. Friendliness is set on the boarded entity when docking.
		crew.setFriendly(false);
	}
	
	@Override
	protected void save(XmlNode node) {
		super.save(node);
		node.putString("a", spriteName);
	}
	
	public Shuttle(Side side) {
		// Blue shuttles use "1ship2" with no rotation offset. Other sides use "alienfighter".
		this(side == Side.Blue ? "1ship2" : "alienfighter", side);
		if (side == Side.Blue){
			rotationOffset = 0;
		}
	}
	
	@Override
	protected void load(XmlNode node) {
		super.load(node);
		// A loaded shuttle always starts docked, so it returns to its bay instead of resuming an
		// attack.
		docked = true;
	}
	
	@Override
	protected void onUpdate(float delta) {
		super.onUpdate(delta);
		// docked starts false, so attachTo must run before the first update. A dead or detached
		// controller sends the shuttle home.
		if (!docked){
			secondaryWeapon.setTarget(controller, controller.getPosition(), null);
			if (controller.getHealth() <= 0 || controller.isDetached()){
				docked = true;
				controller = null;
			}
		} else {
			recallTo(bay);
		}
		
		Vector2 tgt1 = secondaryWeapon.getTargetPoint();
		// engaging is never cleared here, so boarding starts at most once per shuttle.
		if (tgt1 != null && !docked && tgt1.dst2(position) < 400 && !engaging) {
			if (!controller.isDetached()) {
				engaging = true;
				BattleScreen screen = BattleScreen.getInstance();
				screen.startBoarding(this, secondaryWeapon.getTarget(), new ShuttleCallback(this));
			}
		}
	}
	
	@Override
	public void setPiloting(Hangar.Piloting newSkill, Hangar hangar) {
		// We got none
	}
	
	/**
	 * onDock is always notified. Only a target of the same faction takes over the crew bonus.
	 * Without a bay, the code stops after the crew transfer. Otherwise every item gets the bay's
	 * settings, and a level 2 repair module is added if none exists.
	 */
	final void dockWithStation(){
		BattleEntity ai = secondaryWeapon.getTarget();
		ai.onDock(this, bay);
		if (ai.faction == this.faction){
			ai.getCrew().setCount(crew.getBonus());
			ai.getCrew().setFriendly(faction == Side.Blue);
			ai.setEnabled(true);
			crew.setCount(0);
			if (bay != null) {
				bay.setTargetShip(ai);
				// Blue targets stop updating on their own once taken over.
				if (faction == Side.Blue) ai.setUpdating(false);
			} else return;
			
			boolean hasRepair = false;
			for (Combatant item: ai.getItems()){
				
				if (item.getItem() == Item.Repair) {
					hasRepair = true;
				}
				
				if (item instanceof ItemStats){
					((ItemStats)item).setStrategy(bay.getStrategy());
				}
				
				if (item instanceof Hangar){
					Hangar h = (Hangar)item;
					h.setAutoLaunch(false);
					h.setPiloting(bay.getPiloting());
					h.setWeapon(bay.getWeapon());
					h.setUpgraded(bay.isUpgraded());
				}
			}
			if (!hasRepair){
				RepairModule repairModule = new RepairModule(ai);
				repairModule.setLevel(2);
				ai.addItem(repairModule);
			}
		}
	}
	
	public void setBay(ShuttleBay bay){
		this.bay = bay;
	}
	
	@Override
	public void setWeapon(Hangar.FighterWeapon weapon){
		// We got none
	}

	@Override
	public void onAttach(BattleEntity entity) {
		// Noop		
	}
	
	public void attachTo(BattleEntity ai){
		controller = ai;
		secondaryWeapon.setTarget(ai, ai.getPosition(), null);
	}

	public void assignBay() {
		if (bay == null){
			// If the player has several ShuttleBays, the last one found wins. With none, recallTo
			// gets null.
			for (Combatant item: PlayScreen.player.getItems()){
				if (item instanceof ShuttleBay){
					bay = (ShuttleBay) item;
				}
			}
		}
		recallTo(bay);
	}
}
