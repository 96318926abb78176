/*
 * Game-services operations the game calls through Battlestation.controller: connecting, submitting
 * scores, showing leaderboards, and unlocking and showing achievements.
 */
package fi.braretec.battlesequel;

import fi.braretec.battlesequel.MainGame.Battlestation;

public interface GameServices {
    void connect();
    void submitScore(int score, Battlestation.Leaderboard category);
    void showLeaderboard(Battlestation.Leaderboard category);
    boolean unlockAchievement(Battlestation.Achievement achievement);
    void showAchievements();

    boolean isConnected();
    void disconnect();
}
