package com.google.example.games.basegameutils;

import crypto.Leaderboard2;

/**
 * Replays showLeaderboard for the captured leaderboard once sign-in succeeds.
 */
class PlayAchievements$3 implements PlayAchievements$DoAfterLogin
{
    final PlayAchievements achievements;
    final Leaderboard2 leaderboard;

    PlayAchievements$3(PlayAchievements achievements, Leaderboard2 leaderboard)
    {
        this.achievements = achievements;
        this.leaderboard = leaderboard;
    }

    @Override
    public void onLoggedIn()
    {
        achievements.showLeaderboard(leaderboard);
    }
}
