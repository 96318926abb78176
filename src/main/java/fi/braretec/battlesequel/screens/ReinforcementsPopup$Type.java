package fi.braretec.battlesequel.screens;

/**
 * Each kind has a fixed cost; e.g. Capital at 15000 is ten Marines.
 */
public enum ReinforcementsPopup$Type {
		Marines(1500),
		Pilots(1500),
		MissileShip(5500),
		Battleship(6500),
		Carrier(7000),
		Capital(15000);
		
		private final int cost;
		
		private ReinforcementsPopup$Type(int cost){
			this.cost = cost;
		}
		
		public final int getCost(){
			return this.cost;
		}
	}
