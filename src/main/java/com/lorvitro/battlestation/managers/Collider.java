/*
 * Holds an origin point, a target point and two radii, and computes a gap between the points from
 * those values.
 */
package com.lorvitro.battlestation.managers;

import com.lorvitro.battlestation.entities.BattleEntity;

public class Collider {
    public float originX;
    public float originY;
    public float targetX;
    public float targetY;

    public float speed;

    public boolean visible;

    float radius1;
    float radius2;
    float startAngle;

    public BattleEntity target;
    float endAngle;
    float thickness;

    float maxLength;

    float minLength;

    /**
     * Subtracts sqrt(|radius1² − radius2²|) from the centre distance, and both branches give that
     * same value. Example: origin (0,0), target (6,8) and radii 5 and 3 give 10 − 4 = 6.
     */
    public float distanceBetweenEdges() {
        float dx = targetX - originX;
        float dy = targetY - originY;
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        if (radius1 < radius2) {
            return distance - (float) Math.sqrt(Math.abs(radius1 * radius1 - radius2 * radius2));
        } else {
            return distance - (float) Math.sqrt(radius1 * radius1 - radius2 * radius2);
        }
    }
}
