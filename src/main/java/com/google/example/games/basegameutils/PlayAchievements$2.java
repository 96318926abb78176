package com.google.example.games.basegameutils;

/**
 * Does nothing on login, so a score submitted before sign-in is not sent afterwards.
 */
class PlayAchievements$2 implements PlayAchievements$DoAfterLogin
{

    @Override
    public void onLoggedIn()
    {
    }
}
