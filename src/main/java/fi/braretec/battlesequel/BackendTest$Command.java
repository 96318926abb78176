package fi.braretec.battlesequel;

public enum BackendTest$Command {
	register, close, ping, test, put, load, ack;
}
