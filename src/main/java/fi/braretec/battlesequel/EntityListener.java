package fi.braretec.battlesequel;

import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.entities.BattleEntity;

/**
 * Callback that receives the entities from one spawn.
 */
public interface EntityListener {
    void onSpawn(Array<BattleEntity> entities);
}
