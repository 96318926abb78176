package fi.braretec.battlesequel;

import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.entities.Ship;

/**
 * Callback that receives the ships from one spawn.
 */
public interface EntityListener {
    void onSpawn(Array<Ship> entities);
}
