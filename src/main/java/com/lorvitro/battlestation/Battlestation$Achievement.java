package com.lorvitro.battlestation;

/**
 * Each constant stores its fixed ID key in id; names differ from keys, e.g. MRBolt holds
 * ACHIEVEMENT_ID_MR_BOLT.
 */
public enum Battlestation$Achievement {
    Beginner("ACHIEVEMENT_ID_BEGINNER"),  
    Master("ACHIEVEMENT_ID_MASTER"),  
    KillBoss("ACHIEVEMENT_ID_KILL_BOSS"),  
    ShieldlMastery("ACHIEVEMENT_ID_SHIELD_MASTERY"),  
    HangarMastery("ACHIEVEMENT_ID_HANGAR_MASTERY"),  
    RepairDespair("ACHIEVEMENT_ID_REPAIR_DESPAIR"),  
    MRBolt("ACHIEVEMENT_ID_MR_BOLT"),  
    GettingStarted("ACHIEVEMENT_ID_GETTING_STARTED"),  
    Impressive("ACHIEVEMENT_ID_IMPRESSIVE"),  
    OutOfThisWorld("ACHIEVEMENT_ID_OUT_OF_THIS_WORLD");
    
    private final String id;
    
    private Battlestation$Achievement(String id) {
        this.id = id;
    }
}
