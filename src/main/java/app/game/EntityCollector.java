/*
 * Callback interface that receives an array of ships through its single collect method.
 */
package app.game;

import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.entities.Ship;

public interface EntityCollector {
   void collect(Array<Ship> ships);
}
