package fi.braretec.framework.achievements;

/**
 * Asks the achievements service to unlock the achievement with this id.
 */
public interface UnlockRequest {

	public String getId();
}
