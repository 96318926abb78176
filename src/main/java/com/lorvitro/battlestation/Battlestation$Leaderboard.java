package com.lorvitro.battlestation;

/**
 * Each constant stores its fixed leaderboard ID key in id.
 */
public enum Battlestation$Leaderboard {
    Level1("LEADERBOARD_ID_LEVEL1"),  Level2("LEADERBOARD_ID_LEVEL2");
    private final String id;
    
    private Battlestation$Leaderboard(String id) {
        this.id = id;
    }
}
