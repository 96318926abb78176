/*
 * Maps each race to a numeric id, which prefixes its ship sprite names, and to its faction Side.
 */
package fi.braretec.battlesequel.entities;

import com.lorvitro.battlestation.ai.Side;

public enum Races {
	/**
	 * The ids do not follow declaration order; Humans is 1, so their second ship is "1ship2".
	 */
	Race1(2), Race2(4), Race3(3), Humans(1), Race4(5);

	private final int raceId;

	Races(int raceId) {
		this.raceId = raceId;
	}
	
	public String getShip1Name() {
		return raceId + "ship1";
	}
	public String getShip2Name() {
		return raceId + "ship2";
	}
	public String getShip3Name() {
		return raceId + "ship3";
	}
	public String getShip4Name() {
		return raceId + "ship4";
	}
	public String getShip5Name() {
		// Race4 has no fifth ship name of its own and reuses its third, "5ship3".
		return this == Race4 ? this.getShip3Name() : raceId + "ship5";
	}
	public String getShip6Name() {
		return raceId + "ship6";
	}
	
	public Side toSide() {
		// Every constant has a case below, so null is never returned.
		Side faction = null;
		switch (this) {
		case Race1: faction = Side.Race1; break;
		case Race2: faction = Side.Race2; break;
		case Race3: faction = Side.Race3; break;
		case Race4: faction = Side.Race4; break;
		case Humans: faction = Side.Blue; break;
		}
		return faction;
	}
}
