/*
 * Declares the figures an item reports to callers (angle, cost, max level, getRange2, damage,
 * power, speed), plus a setter for its target strategy.
 */
package com.lorvitro.battlestation.items;

import com.lorvitro.battlestation.ai.TargetStrategy;

public interface ItemStats extends Combatant {
    float getAngle();

    int getCost();

    int getMaxLevel();

    float getRange2();

    float getDamage();

    float getPower();

    float getSpeed();

    void setStrategy(TargetStrategy strategy);
}
