package fi.braretec.battlesequel.ai;

import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.DataWriter;
import com.lorvitro.battlestation.entities.ToggleListener;

import fi.braretec.framework.chain.ChainHandler;
import fi.braretec.utils.XmlNode;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.AlienBombarder;
import fi.braretec.battlesequel.entities.Cruiser;
import fi.braretec.battlesequel.entities.Destroyer;
import fi.braretec.battlesequel.entities.Races;

/**
 * Hooks derelict behaviour onto an entity as state listener, save writer and chain handler; the
 * behaviour class follows the type.
 */
public class DerelictAddon implements ToggleListener, DataWriter, ChainHandler<BattleEntity>{
	
	final BattleEntity owner;
	private boolean finished;
	private final DerelictAddon.Type type;
	private final DerelictBehavior behaviour;

	/**
	 * Creates a fresh derelict and shows the behaviour's intro at once, unlike the XML
	 * constructor.
	 */
	public DerelictAddon(BattleEntity unit, DerelictAddon.Type t) {
		unit.addStateListener(this);
		this.owner = unit;
		this.type = t;
		
		switch(type){
		case TrollTap: behaviour = new TrollTapAmbush(this); break;
		case CelestialTrap: behaviour = new CelestialTrapAmbush(this); break;
		case WandererTrap: behaviour = new TrapAmbush(this); break;
		default: behaviour = null;
		}
		behaviour.showIntro();
		
		unit.setHook(this);
	}
	
	/**
	 * Restores from data written by writeTo without replaying the intro; an unknown "t" value
	 * makes valueOf throw.
	 */
	private DerelictAddon(XmlNode node, BattleEntity owner) {
		this.owner = owner;
		owner.addStateListener(this);
		
		this.type = DerelictAddon.Type.valueOf(node.getString("t"));
		
		owner.setHook(this);
		
		switch(type){
		case TrollTap: behaviour = new TrollTapAmbush(this); break;
		case CelestialTrap: behaviour = new CelestialTrapAmbush(this); break;
		case WandererTrap: behaviour = new TrapAmbush(this); break;
		default: behaviour = null;
		}
	}

	@Override public void begin(BattleEntity entity) {}
	@Override public void end(BattleEntity entity) {}
	
	/**
	 * Once the trap has fired, the behaviour is no longer updated.
	 */
	@Override public void step(BattleEntity entity, float delta) {
		if(!finished)
			behaviour.update(delta);
	}
	
	@Override public void activate() {
		behaviour.activate();
	}

	/**
	 * Triggers only on the first deactivate; later calls do nothing.
	 */
	@Override public void deactivate() {
		if(!finished){
			behaviour.trigger();
			finished = true;
		}
	}

	/**
	 * "t" holds the enum name and is read back with valueOf, so renaming a constant breaks older
	 * saves.
	 */
	@Override
	public void writeTo(XmlNode node) {
		XmlNode xd = node.createChild("ai");
		xd.set("de", 1);
		xd.setString("t", type.toString());
		behaviour.onEvent(xd);
	}
	
	public static void attach(BattleEntity entity, XmlNode xd){
		entity.getChain().addHandler(new DerelictAddon(xd, entity), entity);
	}

	/**
	 * Each type fixes the side its entity joins; race-based types derive the side from the race.
	 */
	public enum Type{
		TrollTap(Races.Race1), CelestialTrap(Races.Race3), WandererTrap(Side.Red);
	
		private Side s;
		private Races race;
	
		/**
		 * Side-only types have no race, so race stays null.
		 */
		private Type(Side side){
			this.s = side;
			this.race = null;
		}
	
		private Type(Races race){
			this.s = race.toSide();
			this.race = race;
		}
	
		public BattleEntity createEntity(){
			switch(this){
			case TrollTap: return new Cruiser(race, s);
			case CelestialTrap: return new Destroyer(race, s);
			// WandererTrap ignores race, which is null for it.
			case WandererTrap: return new AlienBombarder();
			default: return null;
			}
		}
	};
}
