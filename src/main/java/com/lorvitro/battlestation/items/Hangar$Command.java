package com.lorvitro.battlestation.items;

/**
 * Reordering these constants changes each one's ordinal() and values() position.
 */
public enum Hangar$Command {
        Attack, Defend, non
    }
