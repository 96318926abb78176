package fi.braretec.battlesequel.entities;

/**
 * Each constant's count is one static value shared by all stations.
 */
public enum NewStation$AssignedEngineers {
	Repair, Weapons, Hangars;
	
	int engis;
	public void setEngis(int amount) {
		this.engis = amount;
	}
	public int getEngis() {
		return engis;
	}
}
