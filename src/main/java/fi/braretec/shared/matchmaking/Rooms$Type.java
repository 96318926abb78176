package fi.braretec.shared.matchmaking;

public enum Rooms$Type {
	
	JOIN, LEAVE, BROADCAST, TIMEDOUT;

}
