/*
 * Marker type for the commands that Room.post hands to the Rooms listener.
 */
package fi.braretec.shared.matchmaking;

public interface Command {

	
}
