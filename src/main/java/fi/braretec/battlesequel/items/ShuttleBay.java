/*
 * Hangar that launches a boarding shuttle toward a chosen target ship, carrying marines taken from
 * the station crew, along with escort fighters. The marine level sets how many crew one shuttle
 * can carry. A same-faction host ship can be assigned, and launch, piloting, upgrade and weapon
 * settings are then copied to its hangars. The spawningShuttle flag tells createFighter which kind
 * to build during tryLaunch. When the shuttle returns or dies, the escorts are recalled and the
 * formation is cleared.
 */
package fi.braretec.battlesequel.items;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.Fighter;
import com.lorvitro.battlestation.entities.Formation;
import com.lorvitro.battlestation.items.BolterTurret2;
import com.lorvitro.battlestation.items.Combatant;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Hangar$FighterWeapon;
import com.lorvitro.battlestation.items.Hangar$Piloting;
import com.lorvitro.battlestation.items.Item;
import fi.braretec.battlesequel.entities.Shuttle;
import fi.braretec.battlesequel.screens.BattleScreen;
import fi.braretec.utils.XmlNode;

public class ShuttleBay extends Hangar {
	public void setScreen(BattleScreen screen) {
		this.screen = screen;
	}

	public ShuttleBay(BattleEntity owner) {
		super(owner);
		// Blue bays start at Medium marines and every other faction at Low; the Formation is later
		// led by the shuttle.
		autoLaunch = true;
		if (owner.faction == Side.Blue) {
			setMarines(ShuttleBay$Marines.Medium);
		} else {
			setMarines(ShuttleBay$Marines.Low);
		}
		setBlueSide(false);
		listener = new Formation();
	}

	public void setMarines(ShuttleBay$Marines marines) {
		this.marines = marines;
		// Capacity per shuttle: Low 8, Medium 16, High 24.
		switch (marines) {
		case Low:
			marineCapacity = 8;
			break;
		case Medium:
			marineCapacity = 16;
			break;
		case High:
			marineCapacity = 24;
			break;
		}
	}

	public ShuttleBay$Marines getMarines() {
		return marines;
	}

	@Override
	protected void saveExtra(XmlNode e){
		super.saveExtra(e);
		e.putString("marines", marines.toString());
	}
	@Override
	public void load(XmlNode e) {
		super.load(e);
		// Saves without a marines entry load as Low.
		String marinesName = e.getString("marines", ShuttleBay$Marines.Low.toString());
		setMarines(ShuttleBay$Marines.valueOf(marinesName));

	}

	@Override
	protected Fighter createFighter() {
		Fighter fighter;
		// tryLaunch sets this just before each launchFighter call, so escorts and the shuttle come
		// out as different types.
		if (spawningShuttle) {
			fighter = new Shuttle(owner.faction);
		} else {
			fighter = new Fighter(owner.faction);
			fighter.setHangar(this);
		}
		return fighter;
	}

	@Override
	public Item getItem() {
		return Item.ShuttleBay;
	}

	@Override
	public void setAutoLaunch(boolean autoLaunch) {
		super.setAutoLaunch(autoLaunch);
		if (hostShip != null) {
			// Copies the setting to every plain Hangar on the host ship; the other setters below
			// do the same.
			for (Combatant item : hostShip.getItems()) {
				if (item.getItem() == Item.Hangar) {
					((Hangar) item).setAutoLaunch(autoLaunch);
				}
			}
		}
	}

	@Override
	public void applyStats(int quality) {
		launchInterval = 20;
		capacity = 1;

	}

	@Override
	public void returnFighter(Fighter fighter) {
		super.returnFighter(fighter);
		// A returning shuttle hands its crew count back to the station before the escorts are
		// recalled.
		if (fighter instanceof Shuttle) {
			screen.getStation().getCrew().add(fighter.getCrew().getCount());

			releaseShuttle();
		}
	}

	private void releaseShuttle() {
		for (int i = 0; i < fighters.size; ++i) {
			Fighter fighter = fighters.get(i);
			fighter.recallTo(this);
		}
		activeShuttle = null;
		listener.clear();
	}

	/**
	 * sets a target ship for shuttle launches
	 * 
	 * @param targetShip
	 */
	public void setTargetShip(BattleEntity targetShip) {
		this.targetShip = targetShip;

		for (BattleEntity fighter : fighters) {
			if (fighter instanceof Shuttle) {
				Shuttle shuttle = (Shuttle) fighter;
				shuttle.attachTo(targetShip);
			}
		}
	}

	@Override
	protected void tryLaunch() {
		// Works in 0.45 s steps, and each step takes 0.45 off respawnTimer, so the no-marines
		// warning repeats at most once every 60/0.45, about 134, steps.
		if (fireTimer > 0.45f) {
			respawnTimer -= 0.45f;
			fireTimer = 0;
			if (targetShip != null && activeShuttle == null) {
				--fightersAvailable;
				// Capped by marine capacity: crew 10 with capacity 16 sends 10, and crew 30 sends
				// 16.
				int boarders = Math.min(screen.getStation().getCrew().getCount(), marineCapacity);
				if (boarders <= 0) {
					targetShip.clearListener(targetShip.getListener());
					if (respawnTimer<0){
					screen.warnNoMarines();
					respawnTimer = 60;
					}
					return;
				}
				spawningShuttle = false;
				// escorts fill the bay up to three fighters alongside the shuttle
				int escorts = 3 - fighters.size;
				// For example, one fighter already out means two escorts are launched; with three
				// or more, none are.
				for (int i = 0; i < escorts; ++i) {
					upgraded = true;
					launchFighter();
				}
				spawningShuttle = true;
				Shuttle shuttle = (Shuttle) launchFighter();
				activeShuttle = shuttle;
				listener.setLeader(shuttle);

				shuttle.attachTo(targetShip);
				shuttle.equipShield();
				shuttle.setHangar(this);
				shuttle.getCrew().marineBonus = owner.getCrew().marineBonus;
				if (owner.faction == Side.Blue) {
					BolterTurret2 turret = new BolterTurret2(shuttle);
					turret.setFiringArc(360);// omni turret
					shuttle.setWeapon(turret);
				}
				// The same count is subtracted from the station below, so the boarders move from
				// station to shuttle.
				shuttle.getCrew().setCount(boarders);
				shuttle.setStatus(new ShuttleBayListener(this, targetShip));
				BattleScreen.getInstance().refresh();
				screen.getStation().getCrew().add(-boarders);
				// Clearing the target means each later launch needs a new setTargetShip call.
				targetShip = null;
			}
			if (fightersAvailable == 0)
				recalled = false;
		}
	}

	@Override
	public void assignShip(BattleEntity battleEntity) {
		// Only ships of the bay's own faction can host it; assigning one also drops any pending
		// target.
		if (battleEntity.faction == owner.faction) {
			battleEntity.clearListener(battleEntity.getListener());
			hostShip = battleEntity;
			targetShip = null;
			BattleScreen.clearSelection();
			BattleScreen.getInstance().select(battleEntity);
		}
	}

	@Override
	public void setPiloting(Hangar$Piloting piloting) {
		super.setPiloting(piloting);
		if (hostShip != null) {
			for (Combatant item : hostShip.getItems()) {
				if (item.getItem() == Item.Hangar) {
					((Hangar) item).setPiloting(piloting);
				}
			}
		}
	}

	@Override
	public void setUpgraded(boolean upgraded) {
		super.setUpgraded(upgraded);
		if (hostShip != null) {
			for (Combatant item : hostShip.getItems()) {
				if (item.getItem() == Item.Hangar) {
					((Hangar) item).setUpgraded(upgraded);
				}
			}
		}
	}

	@Override
	public void setWeapon(Hangar$FighterWeapon weapon) {
		super.setWeapon(weapon);
		if (hostShip != null) {
			for (Combatant item : hostShip.getItems()) {
				if (item.getItem() == Item.Hangar) {
					((Hangar) item).setWeapon(weapon);
				}
			}
		}
	}

	@Override
	public void advance(float deltaTime) {
		super.advance(deltaTime);
		// Dead host, target and shuttle are dropped on each tick, and a dead shuttle also recalls
		// its escorts.
		if (hostShip != null && hostShip.getHealth() <= 0) {
			hostShip = null;
			BattleScreen.clearSelection();
		}
		if (targetShip != null && targetShip.getHealth() <= 0)
			targetShip = null;
		if (activeShuttle != null && activeShuttle.getHealth() <= 0) {
			releaseShuttle();
		}
	}

	private BattleScreen screen;
	private ShuttleBay$Marines marines;

	private int marineCapacity;
	private float respawnTimer;
	private boolean spawningShuttle;
	private BattleEntity targetShip;
	private Shuttle activeShuttle;

	private BattleEntity hostShip;
}
