package fi.braretec.battlesequel;

import java.io.Serializable;

public class BackendTest$Message implements Serializable {
	private static final long serialVersionUID = -3858872944283652676L;
	public BackendTest$Command command;
	public String data;
	public int packet;
	public transient long sentAt;
}
