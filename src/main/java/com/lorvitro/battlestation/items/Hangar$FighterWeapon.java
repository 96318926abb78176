package com.lorvitro.battlestation.items;

/**
 * Constant order fixes each weapon's ordinal() and its place in values().
 */
public enum Hangar$FighterWeapon {
        Bolt, Laser, Missile, Orb
    }
