/*
 * Lifecycle of a wave: it is entered, updated each frame until isDone reports true, and given
 * entities through onEntity.
 */
package fi.braretec.battlesequel.ai;

import com.lorvitro.battlestation.entities.BattleEntity;

interface State {

    void update(float dt);

    void enter();

    boolean isDone();

    void onEntity(BattleEntity entity);
}
