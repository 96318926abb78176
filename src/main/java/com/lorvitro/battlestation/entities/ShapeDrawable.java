/*
 * Draws an entity's extra shapes when BattleEntity.drawShapes runs.
 */
package com.lorvitro.battlestation.entities;

import fi.braretec.framework.graphics.ShapeRenderer;

public interface ShapeDrawable {

  void drawShape(ShapeRenderer renderer);

}
