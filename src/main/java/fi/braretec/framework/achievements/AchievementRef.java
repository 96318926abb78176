package fi.braretec.framework.achievements;

/**
 * Names one achievement of the achievements service by its id.
 */
public interface AchievementRef {

	public String getId();
}
