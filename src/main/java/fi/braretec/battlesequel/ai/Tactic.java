/*
 * Contract for a tactic: it collects entities, reports whether it should trigger and whether it is
 * cooling down, is started and updated, and creates the State to run.
 */
package fi.braretec.battlesequel.ai;

import com.lorvitro.battlestation.entities.BattleEntity;

interface Tactic {

    boolean shouldTrigger();

    boolean isCoolingDown();

    State createState();

    void update(float dt);

    void start();

    void onEntity(BattleEntity entity);
}
