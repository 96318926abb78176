/*
 * Called by a tractor beam turret on each frame its beam hits an entity.
 */
package fi.braretec.battlesequel.items;

import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.entities.BattleEntity;

public interface BeamCallback {
    void onHit(BattleEntity target, Vector2 position, float delta);
}
