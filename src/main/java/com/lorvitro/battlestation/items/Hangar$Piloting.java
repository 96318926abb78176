package com.lorvitro.battlestation.items;

/**
 * Declaration order decides ordinal(); Evasive is 0 and Defensive is 2.
 */
public enum Hangar$Piloting {
        Evasive, Aggressive, Defensive
    }
