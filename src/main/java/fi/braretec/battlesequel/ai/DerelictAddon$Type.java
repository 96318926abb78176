package fi.braretec.battlesequel.ai;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.AlienBombarder;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.battlesequel.entities.Cruiser;
import fi.braretec.battlesequel.entities.Destroyer;
import fi.braretec.battlesequel.entities.Races;

/**
 * Each type fixes the side its entity joins; race-based types derive the side from the race.
 */
public enum DerelictAddon$Type{
	TrollTap(Races.Race1), CelestialTrap(Races.Race3), WandererTrap(Side.Red);
	
	private Side s;
	private Races race;
	
	/**
	 * Side-only types have no race, so race stays null.
	 */
	private DerelictAddon$Type(Side side){
		this.s = side;
		this.race = null;
	}
	
	private DerelictAddon$Type(Races race){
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
