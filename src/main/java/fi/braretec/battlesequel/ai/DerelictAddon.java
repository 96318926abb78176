/*
 * Ties a derelict behaviour to one entity. It registers as the entity's state listener and hook,
 * picks the behaviour from its type, forwards activate and deactivate to it, and updates it on
 * each chain step. Deactivation runs once and stops further updates. writeTo saves the type in an
 * ai child node, and attach rebuilds the addon from such a node and adds it to the entity's chain.
 */
package fi.braretec.battlesequel.ai;

import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.DataWriter;
import com.lorvitro.battlestation.entities.ToggleListener;

import fi.braretec.framework.chain.ChainHandler;
import fi.braretec.utils.XmlNode;

public class DerelictAddon implements ToggleListener, DataWriter, ChainHandler<BattleEntity>{
	
	final BattleEntity owner;
	private boolean finished;
	private final DerelictAddon$Type type;
	private final DerelictBehavior behaviour;

	public DerelictAddon(BattleEntity unit, DerelictAddon$Type t) {
		unit.addStateListener(this);
		this.owner = unit;
		this.type = t;
		
		switch(type){
		case TrollTap: behaviour = new TrollTapAmbush(this); break;
		case CelestialTrap: behaviour = new CelestialTrapAmbush(this); break;
		case WandererTrap: behaviour = new TrapAmbush(this); break;
		default: behaviour = null;
		}
		// Only this constructor shows the intro; the restore constructor does not, so a loaded
		// derelict does not replay it.
		behaviour.showIntro();
		
		unit.setHook(this);
	}
	
	private DerelictAddon(XmlNode node, BattleEntity owner) {
		this.owner = owner;
		owner.addStateListener(this);
		
		// Reads the type name that writeTo stored under t, so enum constant names must match those
		// in saved data.
		this.type = DerelictAddon$Type.valueOf(node.getString("t"));
		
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
	
	@Override public void step(BattleEntity entity, float delta) {
		if(!finished)
			behaviour.update(delta);
	}
	
	@Override public void activate() {
		behaviour.activate();
	}

	@Override public void deactivate() {
		if(!finished){
			behaviour.deactivate();
			finished = true;
		}
	}

	@Override
	public void writeTo(XmlNode node) {
		XmlNode aiNode = node.createChild("ai");
		aiNode.set("de", 1);
		aiNode.setString("t", type.toString());
		behaviour.onEvent(aiNode);
	}
	
	public static void attach(BattleEntity entity, XmlNode aiNode){
		entity.getChain().addHandler(new DerelictAddon(aiNode, entity), entity);
	}

}
