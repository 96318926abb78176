/*
 * Platform hooks for score submission, leaderboards, achievement checks and sign-in, keyed by
 * Battlestation's Leaderboard and Achievement enums.
 */
package com.lorvitro.battlestation;

public interface GameServices {

	public void submitScore(int score, Battlestation.Leaderboard id);

	public void showLeaderboard(Battlestation.Leaderboard id);

	public boolean isSignedIn();

	public boolean isAchievementUnlocked(Battlestation.Achievement achievementId);

	public void signIn();

	public void signOut();
}
