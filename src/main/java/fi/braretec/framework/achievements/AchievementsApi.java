package fi.braretec.framework.achievements;

/**
 * The game's achievements service: sign-in, unlocking and stepping achievements, and the screens
 * that show them. PlayAchievements is the Play Games one.
 */
public interface AchievementsApi {

	public boolean unlockAchievement(UnlockRequest unlockRequest);

	public void startSignIn();

	public boolean isSignedIn();

	public void showAchievements();

	public void setAchievementSteps(int increment, AchievementRef achievement);

	public void showAchievement(AchievementRef achievement);
}
